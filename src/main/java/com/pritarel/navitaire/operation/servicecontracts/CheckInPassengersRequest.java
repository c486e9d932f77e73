/*
 * Wraps a multi-passenger check-in payload for sending: toXMLElement creates the
 * ns24:CheckInPassengersRequest element, and fillXML adds the payload under it.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInMultiplePassengersRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInPassengersRequest extends WSObject {
    public CheckInMultiplePassengersRequest checkInMultiplePassengersRequest;
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // When the payload is null nothing is added, so the request goes out as an empty wrapper.
        if (checkInMultiplePassengersRequest != null) helper.addChildNode(parent, "ns11:CheckInMultiplePassengersRequest", null, checkInMultiplePassengersRequest);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns24:CheckInPassengersRequest");
        fillXML(helper, elm);
        return elm;
    }
}
