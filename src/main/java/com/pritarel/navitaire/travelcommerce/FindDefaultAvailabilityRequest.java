/*
 * Wraps a DefaultAvailabilityRequest in an n30:FindDefaultAvailabilityRequest element; the nested
 * object serializes itself through addChildNode under the n17 prefix.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindDefaultAvailabilityRequest extends WSObject {
    public DefaultAvailabilityRequest defaultAvailabilityRequest;

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n30:FindDefaultAvailabilityRequest");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // When no request is set, the root is sent with no children.
        if (this.defaultAvailabilityRequest != null) {
            helper.addChildNode(root, "n17:DefaultAvailabilityRequest", null, this.defaultAvailabilityRequest);
        }
    }
}
