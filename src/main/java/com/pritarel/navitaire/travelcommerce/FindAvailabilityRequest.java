/*
 * Wraps an ItemAvailabilityFind in an n30:FindAvailabilityRequest element for sending.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindAvailabilityRequest extends WSObject {
    public ItemAvailabilityFind itemAvailabilityFind;

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        // The root uses the n30 prefix while its child uses n17.
        Element root = helper.createElement("n30:FindAvailabilityRequest");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // A null payload produces an empty request element rather than an error.
        if (this.itemAvailabilityFind != null) {
            helper.addChildNode(root, "n17:ItemAvailabilityFind", null, this.itemAvailabilityFind);
        }
    }
}
