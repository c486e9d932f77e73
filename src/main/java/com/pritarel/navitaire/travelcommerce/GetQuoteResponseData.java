/*
 * Reads the quoted OrderItem child into a TCOrderItem through TCOrderItem.loadFromNS.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetQuoteResponseData {
    public TCOrderItem orderItem;

    protected void load(Element e) {
        this.orderItem = TCOrderItem.loadFromNS(WSHelper.getElement(e, "OrderItem"));
    }

    public static GetQuoteResponseData loadFrom(Element e) {
        if (e == null) {
            return null;
        }
        // Null in gives null out; otherwise the order item is loaded from the OrderItem child.
        GetQuoteResponseData obj = new GetQuoteResponseData();
        obj.load(e);
        return obj;
    }
}
