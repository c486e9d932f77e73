/*
 * Stores a SellSeatRequest behind a getter and setter. toXMLElement creates an
 * ns9:SeatAvailabilityRequest element, and fillXML adds no children to it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UnassignSeatRequest extends WSObject {
	private SellSeatRequest mSellSeatRequest;

	public SellSeatRequest getSellSeatRequest() {
		return mSellSeatRequest;
	}

	public void setSellSeatRequest(SellSeatRequest sellSeatRequest) {
		this.mSellSeatRequest = sellSeatRequest;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		// parentEl is unused; the element is returned to the caller.
		Element el = helper.createElement("ns9:SeatAvailabilityRequest");
		fillXML(helper, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
	}

}
