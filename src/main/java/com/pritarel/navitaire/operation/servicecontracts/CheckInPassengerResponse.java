/*
 * Reads a single-passenger check-in reply: loadFrom returns null for a null element, and otherwise
 * load hands the checkInResponse child to CheckInResponseData for parsing.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CheckInPassengerResponse {

    public CheckInResponseData checkInResponse;
    
    protected void load(Element element) {
        // The child is looked up by plain name, not by namespace.
        checkInResponse = CheckInResponseData.loadFrom(WSHelper.getElement(element, "checkInResponse"));
    }

    public static CheckInPassengerResponse loadFrom(Element element) {
        if (element == null)
            return null;
        CheckInPassengerResponse elm = new CheckInPassengerResponse();
        elm.load(element);
        return elm;
    }
}
