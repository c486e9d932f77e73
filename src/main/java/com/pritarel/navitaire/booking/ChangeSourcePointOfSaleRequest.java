/*
 * Wraps an UpdateSourcePointOfSaleRequest for sending. fillXML adds it as an
 * ns9:UpdateSourcePointOfSaleRequest child when it is set, and toXMLElement places that output in
 * a new element named book:ChangeSourcePointOfSaleRequest.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ChangeSourcePointOfSaleRequest extends WSObject {

    private UpdateSourcePointOfSaleRequest updateSourcePointOfSaleRequest;

    @Override
    public void fillXML(WSHelper h, Element elem) {
        if(updateSourcePointOfSaleRequest != null) {
            h.addChildNode(elem, "ns9:UpdateSourcePointOfSaleRequest", null, updateSourcePointOfSaleRequest);
        }
    }

    public UpdateSourcePointOfSaleRequest getUpdateSourcePointOfSaleRequest() {
        return updateSourcePointOfSaleRequest;
    }

    public void setUpdateSourcePointOfSaleRequest(UpdateSourcePointOfSaleRequest updateSourcePointOfSaleRequest) {
        this.updateSourcePointOfSaleRequest = updateSourcePointOfSaleRequest;
    }

    /**
     * The root element is created with the book prefix, while fillXML names its child with the ns9
     * prefix.
     */
    public Element toXMLElement(WSHelper h, Element parent) {
        Element res = h.createElement("book:ChangeSourcePointOfSaleRequest");
        fillXML(h, res);
        return res;
    }

}
