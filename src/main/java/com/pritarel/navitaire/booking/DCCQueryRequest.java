/*
 * Builds the outgoing book:DCCQueryRequest element, placing the request data under a
 * book:DCCQueryRequestData child; it has no load step.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DCCQueryRequest extends WSObject {
    public DCCQueryRequestData dccQueryRequestData;

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // With no data set, the request element is created with no children.
        if (dccQueryRequestData != null) {
            helper.addChildNode(parent, "book:DCCQueryRequestData", null, dccQueryRequestData);
        }
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("book:" + "DCCQueryRequest");
        fillXML(helper, element);
        return element;
    }
}
