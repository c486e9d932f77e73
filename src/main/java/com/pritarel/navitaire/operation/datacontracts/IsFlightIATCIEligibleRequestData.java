/*
 * Builds the ns11 request-data element for the eligibility request from two optional booking
 * segments, the last host segment and the other airline segment.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class IsFlightIATCIEligibleRequestData extends WSObject {
	
	public Segment lastHostSegment;
	public Segment otherAirlineSegment;
	
    @Override
    public void fillXML(WSHelper helper, Element e) {
    	
		// Each segment is written only when set, so either may be left out; with both null the
		// element is empty.
		if (lastHostSegment != null) {
	    	helper.addChildNode(e, "ns11:LastHostSegment", null, lastHostSegment);
		}
		
		if (otherAirlineSegment != null) {
	    	helper.addChildNode(e, "ns11:OtherAirlineSegment", null, otherAirlineSegment);
		}
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
    	Element node = helper.createElement("ns11:IsFlightIATCIEligibleRequestData");
    	fillXML(helper, node);
    	return node;
    }
    
}
