/*
 * Parses a payment response out of a DOM tree. loadFrom turns a null element into null. Otherwise
 * it builds an instance and lets load step into the AddInProcessPaymentToBookingResponse child,
 * then hands that child's BookingPaymentResponse element to BookingPaymentResponse.loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AddInProcessPaymentToBookingResponse {
    private BookingPaymentResponse mBookingPaymentResponse;

    public AddInProcessPaymentToBookingResponse() {
    }

    public static AddInProcessPaymentToBookingResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            AddInProcessPaymentToBookingResponse ret = new AddInProcessPaymentToBookingResponse();
            ret.load(element);
            return ret;
        }
    }

    public BookingPaymentResponse getBookingPaymentResponse() {
        return this.mBookingPaymentResponse;
    }

    protected void load(Element element) {
        // The element passed in is expected to contain the response element, so the lookup steps
        // down one level before the nested payment is read.
        element = WSHelper.getElement(element, "AddInProcessPaymentToBookingResponse");
        this.setBookingPaymentResponse(BookingPaymentResponse.loadFrom(WSHelper.getElement(element, "BookingPaymentResponse")));
    }

    public void setBookingPaymentResponse(BookingPaymentResponse bookingPaymentResponse) {
        this.mBookingPaymentResponse = bookingPaymentResponse;
    }
}
