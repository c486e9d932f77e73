/*
 * Represents a signature as an element whose own text is the value, not as a child element the way
 * LogonResponse reads it. fillXML sets that text, and load passes no child name to getString to
 * read it back.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Signature extends WSObject {
	
	private String _Signature;

	protected void load(Element node) {
		setSignature(WSHelper.getString(node, null, false));
	}	
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element wsnode) {
		Element node = wsh.createElement("Signature");
		fillXML(wsh, node);
		return node;
	}	
	
	@Override
	public void fillXML(WSHelper wsh, Element wsnode) {
		// An unset signature is written as the text null.
		wsh.setText(wsnode, String.valueOf(_Signature));
	}	
	
	public String getSignature() {
		return _Signature;
	}
	
	public static Signature loadFrom(Element wsNode) {
		if (wsNode == null) return null;
		Signature o = new Signature();
		o.load(wsNode);
		return o;
	}

	public void setSignature(String par) {
		_Signature = par;
	}

}
