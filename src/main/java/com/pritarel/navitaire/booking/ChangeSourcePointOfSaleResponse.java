/*
 * Parses the reply to a source point-of-sale change: loadFrom returns null for a null element, and
 * otherwise load reads the BookingUpdateResponseData child through that type's loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ChangeSourcePointOfSaleResponse extends ServiceMessage {

    /**
     * Public as well as reachable through the getter and setter, so code may read or replace it
     * directly.
     */
    public BookingUpdateResponseData _BookingUpdateResponseData;

    public static ChangeSourcePointOfSaleResponse loadFrom(final Element elem) {
        final ChangeSourcePointOfSaleResponse res;

        if (elem == null) {
            res = null;
        } else {
            res = new ChangeSourcePointOfSaleResponse();
            res.load(elem);
        }

        return res;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return _BookingUpdateResponseData;
    }

    @Override
    protected void load(final Element elem) {
        // A null result from the lookup makes BookingUpdateResponseData.loadFrom return null,
        // which leaves this field null.
        _BookingUpdateResponseData = BookingUpdateResponseData
                .loadFrom(WSHelper.getElement(elem, "BookingUpdateResponseData"));
    }

    public void setBookingUpdateResponseData(
            final BookingUpdateResponseData _BookingUpdateResponseData) {
        this._BookingUpdateResponseData = _BookingUpdateResponseData;
    }
}
