/*
 * Wraps a baggage-processing payload for sending: toXMLElement creates the
 * ns24:ProcessBaggageRequest element, and fillXML adds the flightInformationRequestData field
 * under ns11:ProcessBaggageRequestData.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.ProcessBaggageRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ProcessBaggageRequest extends WSObject {
    public ProcessBaggageRequestData flightInformationRequestData;
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // When flightInformationRequestData is null, the wrapper is sent with no children.
        if (flightInformationRequestData != null) helper.addChildNode(parent, "ns11:ProcessBaggageRequestData", null, flightInformationRequestData);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns24:ProcessBaggageRequest");
        fillXML(helper, elm);
        return elm;
    }
}
