/*
 * Parses a multi-passenger check-in reply by passing the CheckInPassengersResponseData child to
 * that type's own loader; a null element gives a null response.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInPassengersResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CheckInPassengersResponse {

    public CheckInPassengersResponseData checkInPassengersResponseData;

    protected void load(Element element) {
        // Only the plain-name lookup is tried here; this class has no namespace-aware loading
        // path.
        checkInPassengersResponseData = CheckInPassengersResponseData.loadFrom(WSHelper.getElement(element, "CheckInPassengersResponseData"));
    }

    public static CheckInPassengersResponse loadFrom(Element element) {
        if (element == null)
            return null;
        CheckInPassengersResponse elm = new CheckInPassengersResponse();
        elm.load(element);
        return elm;
    }

}
