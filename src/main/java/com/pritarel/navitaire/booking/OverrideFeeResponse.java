/*
 * Reads the Booking returned for a fee override from a DOM element. Unlike the other classes it
 * does not extend WSObject and cannot write itself to XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class OverrideFeeResponse {


    private Booking booking;

    public Booking getBooking() {
        return booking;
    }

    protected void load(Element e) {
        booking = Booking.loadFrom(WSHelper.getElement(e, "Booking"));
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

	public static OverrideFeeResponse loadFrom(Element e) {
		// Only a null element gives null; no nil check is made.
		if (e == null)
			return null;
		OverrideFeeResponse b = new OverrideFeeResponse();
		b.load(e);
		return b;
	}
}
