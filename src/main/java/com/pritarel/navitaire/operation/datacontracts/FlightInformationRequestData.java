/*
 * Builds the XML for a flight-information query: carrier, flight number, operational suffix,
 * departure date, stations and an hours-forward window. It is outbound only, with no load method,
 * so instances are filled by setting the public fields directly. toXMLElement wraps fillXML's
 * children in an ns11:flightInformationRequest element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class FlightInformationRequestData extends WSObject {
    public String CarrierCode;
    public String FlightNumber;
    public String OpSuffix;
    public Date DepartureDate;
    public String DepartureStation;
    public String ArrivalStation;
    public Integer HoursForward;
    
    public FlightInformationRequestData() {
        super();
    }

    @Override
    public void fillXML(WSHelper doc, Element element) {
        doc.addChild(element, "ns11:CarrierCode", String.valueOf(CarrierCode), false);
        doc.addChild(element, "ns11:FlightNumber", String.valueOf(FlightNumber), false);
        doc.addChild(element, "ns11:OpSuffix", String.valueOf(OpSuffix), false);
        // The date is formatted by WSHelper.stringValueOf, so the text sent for DepartureDate
        // depends on that helper, not on Date.toString.
        doc.addChild(element, "ns11:DepartureDate", doc.stringValueOf(this.DepartureDate), false);
        doc.addChild(element, "ns11:DepartureStation", String.valueOf(this.DepartureStation), false);
        doc.addChild(element, "ns11:ArrivalStation", String.valueOf(this.ArrivalStation), false);
        doc.addChild(element, "ns11:HoursForward", String.valueOf(HoursForward), false);
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        // The wrapper element name starts in lower case, unlike the other contracts here. The
        // parent argument is ignored.
        Element retVal = doc.createElement("ns11:flightInformationRequest");
        fillXML(doc, retVal);
        return retVal;
    }
    
}
