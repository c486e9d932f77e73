/*
 * Payload of a travel-commerce sell call. It holds the order items to sell and a culture code, and
 * is only written to XML, inside an ns9:TravelCommerceSellRequestData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class TravelCommerceSellRequestData extends WSObject {
	public List<TCOrderItem> orderItemList;
	public String cultureCode;
    @Override
	public void fillXML(WSHelper helper, Element el) {

        // The item list is optional and is skipped when null. CultureCode is written in every
        // case, as the text null when cultureCode is unset.
        if (orderItemList != null) {
            helper.addChildArray(el, "ns9:OrderItemList", orderItemList);
        }
        helper.addChild(el, "ns9:CultureCode", String.valueOf(cultureCode), false);

	}

    @Override
    public Element toXMLElement(WSHelper helper, Element parentEl) {
        Element el = helper.createElement("ns9:TravelCommerceSellRequestData");
        fillXML(helper, el);

        return el;
    }
}
