/*
 * Wraps one IsFlightIATCIEligibleRequestData in an ns24 IsFlightIATCIEligibleRequest element for
 * sending; the class only writes XML and has no load path.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class IsFLightIATCIEligibleRequest extends WSObject {
	
	public IsFlightIATCIEligibleRequestData isFlightIATCIEligibleRequestData;
	
    @Override
    public void fillXML(WSHelper helper, Element e) {
    	
		// With no data set, the request element is emitted with no children.
		if (isFlightIATCIEligibleRequestData != null) {
	    	helper.addChildNode(e, "ns11:IsFlightIATCIEligibleRequestData", null, isFlightIATCIEligibleRequestData);
		}
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
    	Element node = helper.createElement("ns24:IsFlightIATCIEligibleRequest");
    	fillXML(helper, node);
    	return node;
    }
    
}
