/*
 * Wraps the list of low-fare availability responses for a trip query and copies it between a field
 * and ns9 DOM elements. loadFrom rejects null or nil input, load appends one
 * LowFareAvailabilityResponse for each child of LowFareAvailabilityResponseList, and toXMLElement
 * with fillXML writes the list back under ns9:LowFareTripAvailabilityResponse.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareTripAvailabilityResponse extends WSObject {

	/**
	 * Starts empty, so a response without the list element loads as an empty list rather than
	 * null.
	 */
	public List<LowFareAvailabilityResponse> lowFareAvailabilityResponseList = new ArrayList<LowFareAvailabilityResponse>();
	
	public static LowFareTripAvailabilityResponse loadFrom(Element e) {
		if(e == null || WSHelper.getBooleanNS(e, "nil", true))
			return null;
		LowFareTripAvailabilityResponse c = new LowFareTripAvailabilityResponse();
		c.load(e);
		return c;
	}
	@Override
	public void fillXML(WSHelper h, Element e) {
		if(lowFareAvailabilityResponseList != null) h.addChildArray(e, "ns9:LowFareAvailabilityResponseList", lowFareAvailabilityResponseList);			
	}

	protected void load(Element e) {
		NodeList lowfareresponse = WSHelper.getElementChildren(e, "LowFareAvailabilityResponseList");
		if (lowfareresponse != null) {
			for (int i = 0; i < lowfareresponse.getLength(); i++) {
				Element child = (Element) lowfareresponse.item(i);
				lowFareAvailabilityResponseList.add(LowFareAvailabilityResponse.loadFrom(child));
			}
		}
	}

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:LowFareTripAvailabilityResponse");
		fillXML(h, e);
		return e;
	}
}
