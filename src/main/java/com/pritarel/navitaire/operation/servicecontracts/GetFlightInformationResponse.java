/*
 * Reads a flight-information reply: loadFrom returns null for a null element, and otherwise load
 * parses the FlightInformationResponseData child into the public field.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.FlightInformationResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetFlightInformationResponse {
    public FlightInformationResponseData flightInformationResponseData;
    
    protected void load(Element element) {
        // The child is located by a plain-name lookup only, without namespace matching.
        flightInformationResponseData = FlightInformationResponseData.loadFrom(WSHelper.getElement(element, "FlightInformationResponseData"));
    }

    public static GetFlightInformationResponse loadFrom(Element element) {
        if (element == null)
            return null;
        GetFlightInformationResponse elm = new GetFlightInformationResponse();
        elm.load(element);
        return elm;
    }

}
