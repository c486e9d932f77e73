/*
 * Parses a find-default-availability reply; it reads the same AvailabilityResponseData child as
 * FindAvailabilityResponse.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class FindDefaultAvailabilityResponse {
    public AvailabilityResponseData availabilityResponseData;

    protected void load(Element e) {
        // A null result from getElement leaves the field null, since
        // AvailabilityResponseData.loadFrom returns null for null.
        this.availabilityResponseData = AvailabilityResponseData.loadFrom(WSHelper.getElement(e, "AvailabilityResponseData"));
    }

    public static FindDefaultAvailabilityResponse loadFrom(Element e) {
        if (e == null) {
            return null;
        }
        FindDefaultAvailabilityResponse obj = new FindDefaultAvailabilityResponse();
        obj.load(e);
        return obj;
    }
}
