/*
 * Parses a quote reply by passing its GetQuoteResponseData child to GetQuoteResponseData.loadFrom;
 * a null element gives null.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetQuoteResponse {
    public GetQuoteResponseData getQuoteResponseData;

    protected void load(Element e) {
        // A null child leaves the field null.
        this.getQuoteResponseData = GetQuoteResponseData.loadFrom(WSHelper.getElement(e, "GetQuoteResponseData"));
    }

    public static GetQuoteResponse loadFrom(Element e) {
        if (e == null) {
            return null;
        }
        GetQuoteResponse obj = new GetQuoteResponse();
        obj.load(e);
        return obj;
    }
}
