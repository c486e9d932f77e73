/*
 * Holds one BookingUpdateResponseData read from the child of that name in a service response
 * element. loadFrom creates the instance and runs load on it, and a null element gives null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class RemovePaymentFromBookingResponse extends ServiceMessage {

	/**
	 * The field is public and also has a getter and setter, so it can be read or replaced either
	 * way.
	 */
	public BookingUpdateResponseData _BookingUpdateResponseData;

	public static RemovePaymentFromBookingResponse loadFrom(Element el) {
		if (el == null) return null;

		RemovePaymentFromBookingResponse ret = new RemovePaymentFromBookingResponse();
		ret.load(el);
		return ret;
	}

	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return _BookingUpdateResponseData;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.ServiceMessage#load(org.w3c.dom.Element)
	 */
	@Override
	protected void load(Element el) {
		// The field takes whatever BookingUpdateResponseData.loadFrom returns for the child that
		// WSHelper.getElement finds by name; no other child is read here.
		this._BookingUpdateResponseData = BookingUpdateResponseData.loadFrom( WSHelper.getElement(el, "BookingUpdateResponseData"));
    }

	public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
		_BookingUpdateResponseData = value;
	}

}
