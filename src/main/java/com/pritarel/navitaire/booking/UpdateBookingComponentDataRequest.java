/*
 * Request wrapper that nests one UpdateBookingComponentDataRequestData inside a
 * book:UpdateBookingComponentDataRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateBookingComponentDataRequest extends WSObject {
    public UpdateBookingComponentDataRequestData updateBookingComponentDataRequestData;

    @Override
    public void fillXML(final WSHelper helper, final Element el) {
        // If the data is null, the child is left out and the request element has no content.
        if (updateBookingComponentDataRequestData != null) {
            helper.addChildNode(el, "ns9:UpdateBookingComponentDataRequestData", null, updateBookingComponentDataRequestData);
        }

    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parentEl) {
        Element el = helper.createElement("book:UpdateBookingComponentDataRequest");
        fillXML(helper, el);

        return el;
    }
}
