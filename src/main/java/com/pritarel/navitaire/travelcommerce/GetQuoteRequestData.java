/*
 * Middle layer of a quote request: writes its QuoteRequest as an n17 child inside an
 * n17:GetQuoteRequestData root.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetQuoteRequestData extends WSObject {
    public QuoteRequest quoteRequest;

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n17:GetQuoteRequestData");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // A null QuoteRequest leaves the data element empty.
        if (this.quoteRequest != null) {
            helper.addChildNode(root, "n17:QuoteRequest", null, this.quoteRequest);
        }
    }
}
