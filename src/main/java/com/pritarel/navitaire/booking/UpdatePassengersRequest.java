/*
 * Wraps an UpdatePassengersRequestData in a book:UpdatePassengersRequest element. toXMLElement
 * creates the wrapper and fillXML adds the data as its only child, or leaves the wrapper empty
 * when no data is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdatePassengersRequest extends WSObject {
	
	private UpdatePassengersRequestData updatePassengersRequestData;
	public UpdatePassengersRequestData getUpdatePassengerRequestData() {
		return updatePassengersRequestData;
	}
	public void setUpdatePassengerRequestData(
			UpdatePassengersRequestData updatePassengerRequestData) {
		this.updatePassengersRequestData = updatePassengerRequestData;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// The data goes to addChildNode under the lowercase name book:updatePassengersRequestData
		// rather than through the data object's own toXMLElement.
		if (updatePassengersRequestData != null)
			wsHelper.addChildNode(parent, "book:updatePassengersRequestData", null, updatePassengersRequestData);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("book:UpdatePassengersRequest");
		fillXML(wsHelper, element);
		return element;
	}
	
}
