/*
 * Holds three optional flags, None, Payments and Participants, that load from a reply element and
 * serialise back as ns9 children of ns9:UpdateType. loadFrom returns null for a missing element or
 * one whose nil value from getBooleanNS is true. Otherwise it fills a new instance through load.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateType extends WSObject {
	
	public Boolean none;
	public Boolean payments;
	public Boolean participants;
	
	
	
	public static UpdateType loadFrom(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		UpdateType result = new UpdateType();
		result.load(data);
		return result;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// Each flag is written only when non-null, so an unset flag adds no child.
		if (none != null) 
			wsHelper.addChild(parent, "ns9:None", (none ? "true" : "false"), false);
		if (payments != null) 
			wsHelper.addChild(parent, "ns9:Payments", (payments ? "true" : "false"), false);
		if (participants != null) 
			wsHelper.addChild(parent, "ns9:Participants", (participants ? "true" : "false"), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns9:UpdateType");
		fillXML(wsHelper, element);
		return element;
	}
	
	/**
	 * Reads the children by their unprefixed names, while fillXML writes them with the ns9 prefix.
	 */
	protected void load(Element data) {
		none = WSHelper.getBoolean(data, "None", false);
		payments = WSHelper.getBoolean(data, "Payments", false);
		participants = WSHelper.getBoolean(data, "Participants", false);
	}
}
