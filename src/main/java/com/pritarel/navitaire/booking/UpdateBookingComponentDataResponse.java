package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Parses the reply to a booking-component update into one BookingUpdateResponseData field. It only
 * reads XML.
 */
public class UpdateBookingComponentDataResponse {
    public BookingUpdateResponseData bookingUpdateResponseData;

    public static UpdateBookingComponentDataResponse loadFrom(Element xml) {
        // A null element gives null.
        if (xml == null) {
            return null;
        }

        UpdateBookingComponentDataResponse result = new UpdateBookingComponentDataResponse();
        result.load(xml);
        return result;
    }

    protected void load(Element el) {
        bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
    }
}
