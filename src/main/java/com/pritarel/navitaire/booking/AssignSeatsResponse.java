/*
 * Parses a seat-assignment reply into a ServiceMessage subtype that holds its
 * BookingUpdateResponseData, built by BookingUpdateResponseData.loadFrom from the child of that
 * name.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AssignSeatsResponse extends ServiceMessage {
    /**
     * The field is public as well as exposed through the getter and setter, so code can also read
     * or replace it directly.
     */
    public BookingUpdateResponseData _BookingUpdateResponseData;

    public AssignSeatsResponse() {
    }

    /**
     * A null element gives null rather than an empty response.
     */
    public static AssignSeatsResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            AssignSeatsResponse ret = new AssignSeatsResponse();
            ret.load(element);
            return ret;
        }
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return this._BookingUpdateResponseData;
    }

    protected void load(Element element) {
        this.setBookingUpdateResponseData(BookingUpdateResponseData.loadFrom(WSHelper.getElement(element, "BookingUpdateResponseData")));
    }

    public void setBookingUpdateResponseData(BookingUpdateResponseData bookingUpdateResponseData) {
        this._BookingUpdateResponseData = bookingUpdateResponseData;
    }
}
