/*
 * Builds the XML body for a service-cancel call: toXMLElement creates an n17:ServiceCancelRequest
 * element, and fillXML writes both lists into it through addChildArray.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ServiceCancelRequest extends WSObject {

	public List<String> itemIDList = new ArrayList<String>();
	public List<ServiceCancelRequestItem> requestItems = new ArrayList<ServiceCancelRequestItem>();
	
	public ServiceCancelRequest() {
        
    }

	@Override
	public Element toXMLElement(WSHelper wsh, Element root) {
		Element el = wsh.createElement("n17:ServiceCancelRequest");
    	fillXML(wsh, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper w, Element el) {
		// A null list leaves out its wrapper element, while an empty list is still passed on. Item
		// IDs use the ns4 prefix, which TravelCommerceManager declares on the envelope root.
		if (itemIDList != null) w.addChildArray(el,"n17:ItemIDList","ns4:string", itemIDList);
		if (requestItems != null) w.addChildArray(el,"n17:RequestItems", requestItems);
	}

}
