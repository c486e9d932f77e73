/*
 * Maps a booking class code and its available count between an element and two public fields.
 * loadFrom reads them through load, fillXML writes them back as ns9 children, and toXMLElement
 * wraps those in ns9:DateFlightBookingClass.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DateFlightBookingClass extends WSObject {
    public String bookingClass;
    public Short availableCount;

    public static DateFlightBookingClass loadFrom(Element docElm) {
        // Nil-flagged elements give null, so lists built from these items, as in DateFlightLeg,
        // can hold null entries.
        if (docElm == null || WSHelper.getBooleanNS(docElm, "nil", true)) return null;
        DateFlightBookingClass obj = new DateFlightBookingClass();
        obj.load(docElm);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        helper.addChild(parent, "ns9:BookingClass", String.valueOf(bookingClass), false);
        helper.addChild(parent, "ns9:AvailableCount", String.valueOf(availableCount), false);
    }

    protected void load(Element docElm) {
        bookingClass = WSHelper.getString(docElm, "BookingClass", false);
        availableCount = WSHelper.getShort(docElm, "AvailableCount", false);
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "DateFlightBookingClass");
        fillXML(helper, element);
        return element;
    }

}
