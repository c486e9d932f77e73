/*
 * Request wrapper that puts one ServiceCancelRequest from the travelcommerce package inside a
 * book:TravelCommerceCancelServiceRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;
import com.pritarel.navitaire.travelcommerce.ServiceCancelRequest;

import org.w3c.dom.Element;

public class TravelCommerceCancelServiceRequest extends WSObject {
    public ServiceCancelRequest serviceCancelRequest;

    @Override
    public void fillXML(final WSHelper helper, final Element el) {
        // When the field is null, no child is added and the request element is sent empty. The
        // child uses the n17 prefix rather than ns9.
        if (serviceCancelRequest != null) {
            helper.addChildNode(el, "n17:ServiceCancelRequest", null, serviceCancelRequest);
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parentEl) {
        Element el = helper.createElement("book:TravelCommerceCancelServiceRequest");
        fillXML(helper, el);
        return el;
    }
}
