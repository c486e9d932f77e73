/*
 * Parses the reply to a cancel-service call. It only reads XML, does not extend WSObject, and
 * stores the nested BookingUpdateResponseData in a public field.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class TravelCommerceCancelServiceResponse {
    public BookingUpdateResponseData bookingUpdateResponseData;

    public static TravelCommerceCancelServiceResponse loadFrom(Element xml) {
        // A missing reply element gives null.
        if (xml == null) {
            return null;
        }

        TravelCommerceCancelServiceResponse result = new TravelCommerceCancelServiceResponse();
        result.load(xml);
        return result;
    }

    protected void load(Element el) {
        // The nested object is looked up by its unprefixed child name and handed to its own
        // loadFrom.
        bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
    }
}
