/*
 * Maps one flight leg: stations, the Sta and Std dates, carrier, flight number, operating carrier,
 * equipment and a list of booking class counts. loadFrom returns null for a missing or nil-flagged
 * element. Otherwise load reads the scalar children and appends one DateFlightBookingClass per
 * list item to the list created at construction. fillXML writes the same children in the same
 * order, and toXMLElement wraps them in ns9:DateFlightLeg.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightLeg extends WSObject {
    public String departureStation;
    public String arrivalStation;
    public Date sta;
    public Date std;
    public String carrierCode;
    public String flightNumber;
    public String operatingCarrier;
    public String equipmentType;
    /**
     * Starts empty rather than null because load appends to it; a null set from outside makes
     * fillXML skip it and makes load fail on its first item.
     */
    public List<DateFlightBookingClass> dateFlightBookingClassList = new ArrayList<DateFlightBookingClass>();

    public static DateFlightLeg loadFrom(Element docElm) {
        if (docElm == null || WSHelper.getBooleanNS(docElm, "nil", true)) return null;
        DateFlightLeg obj = new DateFlightLeg();
        obj.load(docElm);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        helper.addChild(parent, "ns9:DepartureStation", String.valueOf(departureStation), false);
        helper.addChild(parent, "ns9:ArrivalStation", String.valueOf(arrivalStation), false);
        // Both dates are written through helper.stringValueOf, while load reads them with
        // WSHelper.getDate, so the helper controls their text form in each direction.
        helper.addChild(parent, "ns9:Sta", helper.stringValueOf(sta), false);
        helper.addChild(parent, "ns9:Std", helper.stringValueOf(std), false);
        helper.addChild(parent, "ns9:CarrierCode", String.valueOf(carrierCode), false);
        helper.addChild(parent, "ns9:FlightNumber", String.valueOf(flightNumber), false);
        helper.addChild(parent, "ns9:OperatingCarrier", String.valueOf(operatingCarrier), false);
        helper.addChild(parent, "ns9:EquipmentType", String.valueOf(equipmentType), false);
        if (dateFlightBookingClassList != null) {
            helper.addChildArray(parent, "ns9:DateFlightBookingClassList", dateFlightBookingClassList);
        }
    }

    protected void load(Element docElm) {
        departureStation = WSHelper.getString(docElm, "DepartureStation", false);
        arrivalStation = WSHelper.getString(docElm, "ArrivalStation", false);
        sta = WSHelper.getDate(docElm, "Sta", false);
        std = WSHelper.getDate(docElm, "Std", false);
        carrierCode = WSHelper.getString(docElm, "CarrierCode", false);
        flightNumber = WSHelper.getString(docElm, "FlightNumber", false);
        operatingCarrier = WSHelper.getString(docElm, "OperatingCarrier", false);
        equipmentType = WSHelper.getString(docElm, "EquipmentType", false);

        // Each item node is cast to Element and passed to DateFlightBookingClass.loadFrom, which
        // yields null for a nil-flagged item, so the list may contain nulls.
        NodeList nlDateFlightBookingClassList = WSHelper.getElementChildren(docElm, "DateFlightBookingClassList");
        if (nlDateFlightBookingClassList != null) {
            for (int i = 0; i < nlDateFlightBookingClassList.getLength(); i++) {
                Element elm = (Element) nlDateFlightBookingClassList.item(i);
                dateFlightBookingClassList.add(DateFlightBookingClass.loadFrom(elm));
            }
        }
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "DateFlightLeg");
        fillXML(helper, element);
        return element;
    }

}
