/*
 * Reads the eligibility response into a single Segment taken from its OtherAirlineSegment child;
 * the class has no fillXML, so it is only parsed and never written.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class IsFlightIATCIEligibleResponse {
	
	public Segment OtherAirlineSegment;
	
    protected void load(Element e) {
    	OtherAirlineSegment = Segment.loadFrom(WSHelper.getElement(e, "OtherAirlineSegment"));
    }

	public static IsFlightIATCIEligibleResponse loadFrom(Element e) {
		// The nil check runs before construction, so load never runs on a nil element.
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
		IsFlightIATCIEligibleResponse obj = new IsFlightIATCIEligibleResponse();
		obj.load(e);
		return obj;
	}
	
}
