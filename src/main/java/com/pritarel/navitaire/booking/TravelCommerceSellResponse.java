package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Parses the reply to a travel-commerce sell call into its single BookingUpdateResponseData field.
 * It is read-only and not a WSObject.
 */
public class TravelCommerceSellResponse {
    public BookingUpdateResponseData bookingUpdateResponseData;

    public static TravelCommerceSellResponse loadFrom(Element xml) {
        // A null element gives null.
        if (xml == null) {
            return null;
        }

        TravelCommerceSellResponse result = new TravelCommerceSellResponse();
        result.load(xml);
        return result;
    }

    protected void load(Element el) {
        bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
    }
}
