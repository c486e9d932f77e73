/*
 * Holds three MCC values, an in-use flag, a collected currency code and a collected amount, and
 * copies them between fields and ns9 child elements.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class MCCRequest extends WSObject {

	public Boolean mccInUse;
	public String collectedCurrencyCode;
	public BigDecimal collectedAmount;
	
	public static MCCRequest loadFrom(Element e) {
		// Only a null element gives null; unlike the trip request, no nil check is made.
		if(e == null)
			return null;
		MCCRequest c = new MCCRequest();
		c.load(e);
		return c;
	}
	@Override
	public void fillXML(WSHelper h, Element e) {
		if(mccInUse != null) h.addChild(e, "ns9:MCCInUse", ((mccInUse == true) ? "true" : "false"), false);
		h.addChild(e, "ns9:CollectedCurrencyCode", String.valueOf(collectedCurrencyCode), false);
		// The amount text comes from BigDecimal.toString, so the scale is kept: 12.50 is written
		// as "12.50", and a null amount is written as "null".
		h.addChild(e, "ns9:CollectedAmount", String.valueOf(collectedAmount), false);
	}	
	protected void load(Element e) {
		mccInUse = WSHelper.getBoolean(e, "MCCInUse", false);
		collectedCurrencyCode = WSHelper.getString(e, "CollectedCurrencyCode", false);
		collectedAmount = WSHelper.getBigDecimal(e, "CollectedAmount", false);
	 }

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:MCCRequest");
		fillXML(h, e);
		return e;
	}
}
