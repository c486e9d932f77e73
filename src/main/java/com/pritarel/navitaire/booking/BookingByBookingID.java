/*
 * Wraps a single booking ID for sending as XML and for reading back from a response element.
 * loadFrom fills an instance through load, and toXMLElement builds an ns9:BookingByBookingID
 * element whose only child, ns9:BookingID, is added by fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BookingByBookingID extends WSObject
{

    private Long _BookingID;

    public static BookingByBookingID loadFrom(Element el)
    {
        if (el == null) {
            return null;
        }
        BookingByBookingID obj = new BookingByBookingID();
        obj.load(el);
        return obj;
    }

    public void fillXML(WSHelper h, Element el)
    {
        // String.valueOf turns a null ID into the text "null" before it reaches addChild.
        h.addChild(el, "ns9:BookingID", String.valueOf(this._BookingID), false);
    }

    public Long getBookingID()
    {
        return this._BookingID;
    }

    protected void load(Element el)
    {
        setBookingID(WSHelper.getLong(el, "BookingID", false));
    }

    public void setBookingID(Long v)
    {
        this._BookingID = v;
    }

    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element el = h.createElement("ns9:BookingByBookingID");
        fillXML(h, el);
        return el;
    }
}
