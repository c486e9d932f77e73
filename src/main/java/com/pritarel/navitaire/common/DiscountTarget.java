/*
 * Holds four Boolean flags, ListPrice, Fees, Taxes and Personalizations, loaded from reply XML and
 * written as ns8 children of ns8:DiscountTarget. loadFrom and loadFromNS both return null for a
 * missing or nil element. They differ only in whether load or loadNS then reads the children into
 * a new instance.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DiscountTarget extends WSObject {
	
	public Boolean listPrice;
	public Boolean fees;
	public Boolean taxes;
	public Boolean personalizations;
	
	public static DiscountTarget loadFrom(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		DiscountTarget result = new DiscountTarget();
		result.load(data);
		return result;
	}
	
	public static DiscountTarget loadFromNS(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		DiscountTarget result = new DiscountTarget();
		result.loadNS(data);
		return result;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// All four flags are unboxed without null checks, so each must be set before serialising;
		// a null flag throws NullPointerException here.
		wsHelper.addChild(parent, "ns8:ListPrice", (listPrice ? "true" : "false"), false);
		wsHelper.addChild(parent, "ns8:Fees", (fees ? "true" : "false"), false);
		wsHelper.addChild(parent, "ns8:Taxes", (taxes ? "true" : "false"), false);
		wsHelper.addChild(parent, "ns8:Personalizations", (personalizations ? "true" : "false"), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns8:DiscountTarget");
		fillXML(wsHelper, element);
		return element;
	}
	
	protected void load(Element data) {
		listPrice = WSHelper.getBoolean(data, "ListPrice", false);
		fees = WSHelper.getBoolean(data, "Fees", false);
		taxes = WSHelper.getBoolean(data, "Taxes", false);
		personalizations = WSHelper.getBoolean(data, "Personalizations", false);
	}
	
	/**
	 * Mirrors load through the NS getters, so both methods must read the same four children.
	 */
	protected void loadNS(Element data) {
		listPrice = WSHelper.getBooleanNS(data, "ListPrice", false);
		fees = WSHelper.getBooleanNS(data, "Fees", false);
		taxes = WSHelper.getBooleanNS(data, "Taxes", false);
		personalizations = WSHelper.getBooleanNS(data, "Personalizations", false);
	}

}
