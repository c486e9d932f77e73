/*
 * Outer n30 quote request element; it nests GetQuoteRequestData, which in turn nests a
 * QuoteRequest, each written through addChildNode.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetQuoteRequest extends WSObject {
    public GetQuoteRequestData getQuoteRequestData;

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n30:GetQuoteRequest");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // Omitted when null, leaving an empty GetQuoteRequest element with no data child.
        if (this.getQuoteRequestData != null) {
            helper.addChildNode(root, "n17:GetQuoteRequestData", null, this.getQuoteRequestData);
        }
    }
}
