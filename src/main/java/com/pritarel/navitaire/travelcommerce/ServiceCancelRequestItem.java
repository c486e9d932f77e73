/*
 * Writes one cancel item, an order ID plus an item sequence, as an n17:ServiceCancelRequestItem
 * element; the class has no loadFrom, so it only produces XML.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ServiceCancelRequestItem extends WSObject {

	public String orderID;
	public Integer itemSequence;
	
	public ServiceCancelRequestItem() {
        
    }

	@Override
	public Element toXMLElement(WSHelper wsh, Element root) {
		Element el = wsh.createElement("n17:ServiceCancelRequestItem");
    	fillXML(wsh, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper w, Element el) {
		// String.valueOf turns a null orderID or itemSequence into the text "null".
		w.addChild(el,"n17:OrderID",String.valueOf(orderID), false);
		w.addChild(el,"n17:ItemSequence",String.valueOf(itemSequence), false);
	}

}
