/*
 * Writes a code and a value as ns9:Code and ns9:Value under ns9:OptimizationInputParameter; with
 * no load method it is only ever written to XML, and a null field becomes the text "null".
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OptimizationInputParameter extends WSObject {

	public String _Code;
	public String _Value;
	

	@Override
	public void fillXML(WSHelper h, Element e) {
		h.addChild(e, "ns9:Code", String.valueOf(_Code), false);
		h.addChild(e, "ns9:Value", String.valueOf(_Value), false);
	}

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:OptimizationInputParameter");
		fillXML(h, e);
		return e;
	}
}
