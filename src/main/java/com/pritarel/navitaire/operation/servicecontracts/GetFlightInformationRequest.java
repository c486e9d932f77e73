/*
 * Wraps a flight-information query for sending: toXMLElement makes the
 * ns24:GetFlightInformationRequest element, and fillXML places the payload inside it.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.FlightInformationRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFlightInformationRequest extends WSObject {
    public FlightInformationRequestData flightInformationRequestData;
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // The payload goes under ns11:flightInformationRequest and is left out when null.
        if (flightInformationRequestData != null) helper.addChildNode(parent, "ns11:flightInformationRequest", null, flightInformationRequestData);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns24:GetFlightInformationRequest");
        fillXML(helper, elm);
        return elm;
    }
}
