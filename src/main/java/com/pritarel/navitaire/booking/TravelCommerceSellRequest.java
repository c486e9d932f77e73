/*
 * Request wrapper that nests one TravelCommerceSellRequestData as an ns9 child inside a
 * book:TravelCommerceSellRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TravelCommerceSellRequest extends WSObject {
    public TravelCommerceSellRequestData travelCommerceSellRequestData;

    @Override
    public void fillXML(final WSHelper helper, final Element el) {
        // If the data is unset, no child is written and the outer element is empty.
        if (travelCommerceSellRequestData != null) {
            helper.addChildNode(el, "ns9:TravelCommerceSellRequestData", null, travelCommerceSellRequestData);
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parentEl) {
        Element el = helper.createElement("book:TravelCommerceSellRequest");
        fillXML(helper, el);
        return el;
    }
}
