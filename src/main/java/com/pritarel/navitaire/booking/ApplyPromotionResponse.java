/*
 * Reads a promotion-application reply. loadFrom returns null for a null element; otherwise load
 * finds the BookingUpdateResponseData child and stores what BookingUpdateResponseData.loadFrom
 * builds from it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ApplyPromotionResponse {
    /**
     * Nothing here writes XML; the class only carries the parsed update data, read through the
     * getter.
     */
    private BookingUpdateResponseData _BookingUpdateResponseData;

    public ApplyPromotionResponse() {
    }

    public static ApplyPromotionResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            ApplyPromotionResponse ret = new ApplyPromotionResponse();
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
