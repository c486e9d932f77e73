/*
 * Reads the Booking out of a pricing response and works only inbound: fillXML adds nothing and
 * toXMLElement returns null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PriceItineraryResponse extends WSObject {

	private Booking _Booking;

	
	public static PriceItineraryResponse loadFrom(Element source) {
		if (source == null)
			return null;
		PriceItineraryResponse result = new PriceItineraryResponse();
		result.load(source);
		return result;
	}


	public void fillXML(WSHelper helper,Element destination) {
	}


	public Booking getBooking() {
		return _Booking;
	}

	public void setBooking(Booking value) {
		_Booking = value;
	}

	/**
	 * The given source must be the element that contains PriceItineraryResponse, not that element
	 * itself, because the lookup goes two levels down to reach its Booking child.
	 */
	protected void load(Element source)
	{
		
		// The booking is nested inside a PriceItineraryResponse element.
		setBooking(Booking.loadFrom(WSHelper.getElement(WSHelper.getElement(source, "PriceItineraryResponse"), "Booking")));
	}


	public Element toXMLElement(WSHelper helper,Element destination) {
		return null;
	}
	
}
