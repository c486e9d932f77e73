/*
 * Wraps one record locator for a send-itinerary call. Both fillXML and load use the child name
 * RecordLocatorReqData, so an object read by loadFrom writes back the same child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SendItineraryRequest extends WSObject {
	private String _RecordLocator;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The child has no namespace prefix even though the wrapper element uses book:, and it is
		// written whether or not the locator is set.
		helper.addChild(element, "RecordLocatorReqData", String.valueOf(this._RecordLocator), false);
	}

	public String getRecordLocator() {
		return this._RecordLocator;
	}

	protected void load(Element element) {
		this.setRecordLocator(WSHelper.getString(element, "RecordLocatorReqData", false));
	}

	public void setRecordLocator(String value) {
		this._RecordLocator = value;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		// The wrapper uses the book: prefix, unlike the ns9 elements used elsewhere in this
		// package.
		Element result = helper.createElement("book:SendItineraryRequest");
		this.fillXML(helper, result);
		return result;
	}

	public static SendItineraryRequest loadFrom(Element element) {
		// A null element gives null; otherwise a new request is filled from the
		// RecordLocatorReqData child.
		if(element == null) {
			return null;
		} else {
			SendItineraryRequest request = new SendItineraryRequest();
			request.load(element);
			return request;
		}
	}
}
