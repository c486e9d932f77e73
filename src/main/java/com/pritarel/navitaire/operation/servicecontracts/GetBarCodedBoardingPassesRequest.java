/*
 * Wraps a boarding-pass request payload for sending: toXMLElement creates the ns24 wrapper, and
 * fillXML nests the payload under ns11:BoardingPassRequest.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.BoardingPassRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBarCodedBoardingPassesRequest extends WSObject {
    public BoardingPassRequest boardingPassRequest;
    
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // A null boardingPassRequest is skipped, which leaves the wrapper with no children.
        if (boardingPassRequest != null) helper.addChildNode(parent, "ns11:BoardingPassRequest", null, boardingPassRequest);
    }
    
    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns24:GetBarCodedBoardingPassesRequest");
        fillXML(helper, elm);
        return elm;
    }
}
