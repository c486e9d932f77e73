/*
 * Parses a find-availability reply by handing its AvailabilityResponseData child to
 * AvailabilityResponseData.loadFrom.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class FindAvailabilityResponse {
    public AvailabilityResponseData availabilityResponseData;

    protected void load(Element e) {
        // Parsing of the child is delegated wholly; when getElement gives null the field stays
        // null.
        this.availabilityResponseData = AvailabilityResponseData.loadFrom(WSHelper.getElement(e, "AvailabilityResponseData"));
    }

    public static FindAvailabilityResponse loadFrom(Element e) {
        if (e == null) {
            return null;
        }
        FindAvailabilityResponse obj = new FindAvailabilityResponse();
        obj.load(e);
        return obj;
    }
}
