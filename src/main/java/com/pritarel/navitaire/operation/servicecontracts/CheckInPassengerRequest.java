/*
 * Wraps one check-in request payload for sending: toXMLElement builds the ns24 wrapper element,
 * and fillXML nests the payload inside it under ns11:checkInRequest.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInPassengerRequest extends WSObject {
    public CheckInRequestData checkInRequest;
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // If the payload is null, the wrapper element stays empty.
        if (checkInRequest != null) helper.addChildNode(parent, "ns11:checkInRequest", null, checkInRequest);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns24:CheckInPassengerRequest");
        fillXML(helper, elm);
        return elm;
    }
}
