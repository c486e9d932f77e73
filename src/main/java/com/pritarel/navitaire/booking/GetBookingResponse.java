package com.pritarel.navitaire.booking;

import org.w3c.dom.Element;

public class GetBookingResponse extends ServiceMessage {
	public Booking _Booking;

	public static GetBookingResponse loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		GetBookingResponse oRet = new GetBookingResponse();
		oRet.load(a_oRoot);

		return oRet;
	}

	/**
	 * Returns the booking
	 */
	public Booking getBooking() {
		return _Booking;
	}

	@Override
	protected void load(Element a_oRoot) {
		// Only the first child node is read, and it is cast to Element, so a leading text or
		// whitespace node makes this throw; an empty root gives null and a NullPointerException
		// below.
		Element oFirstChild = (Element) a_oRoot.getFirstChild();

		{
			// A child marked nil, with or without the "i:" prefix, leaves _Booking null instead of
			// building an empty Booking.
			if (!"true".equals(oFirstChild.getAttribute("nil")) && !"true".equals(oFirstChild.getAttribute("i:nil"))) {
				_Booking = Booking.loadFrom(oFirstChild);
			}
		}

	}

	/**
	 * Sets the booking
	 */
	public void setBooking(Booking a_addedObj) {
		_Booking = a_addedObj;
	}

}
