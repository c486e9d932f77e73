package com.pritarel.navitaire.booking;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
		// The first element child is read, skipping text and whitespace nodes; a root with no
		// element child leaves _Booking null.
		Node oNode = a_oRoot.getFirstChild();
		while (oNode != null && oNode.getNodeType() != Node.ELEMENT_NODE)
			oNode = oNode.getNextSibling();
		Element oFirstChild = (Element) oNode;

		if (oFirstChild != null) {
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
