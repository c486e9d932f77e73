/*
 * Wraps a single OrderItemData string and copies it between a field and an ns9:OrderItem element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItem extends WSObject {

	public String orderItemData;
	
	public OrderItem() {
	}
	
	public static OrderItem loadFrom(Element e) {
	
		// A null element, or one that WSHelper.getBooleanNS reports as nil, gives null rather than
		// an OrderItem with empty data.
		if(e == null || WSHelper.getBooleanNS(e, "nil", true))
			return null;
		OrderItem c = new OrderItem();
		c.load(e);
		return c;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {
		// Always written, so a null orderItemData becomes the text "null".
		h.addChild(e, "ns9:OrderItemData", String.valueOf(orderItemData), false);
	}
	protected void load(Element e) {
		orderItemData = WSHelper.getString(e, "OrderItemData", false);
	}

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:OrderItem");
		fillXML(h, e);
		return e;
	}
}
