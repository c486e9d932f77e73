/*
 * Builds the outer pre-cancel request element, n30:PreCancelServiceRequest, holding a single
 * n17:ServiceCancelRequest child built from the serviceCancelRequest field.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PreCancelServiceRequest extends WSObject {

    public ServiceCancelRequest serviceCancelRequest;

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // When serviceCancelRequest is null, the request element is still produced, but empty.
        if ( serviceCancelRequest != null) {
            helper.addChildNode ( parent, "n17:ServiceCancelRequest", null, serviceCancelRequest );
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The wrapper uses the n30 prefix, while its child and every other element in these
        // classes use n17.
        Element element = helper.createElement("n30:PreCancelServiceRequest");
        fillXML(helper, element);
        return element;
    }
}
