/*
 * Wraps a single record locator string, read from a response element by loadFrom and load, and
 * written back by toXMLElement as an ns9:BookingByRecordLocator element holding one
 * ns9:RecordLocator child added in fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BookingByRecordLocator extends WSObject
{

    private String _RecordLocator;


    /**
     * Returns null for a null element; otherwise load sets the locator from the RecordLocator
     * child.
     */
    public static BookingByRecordLocator loadFrom(Element el)
    {
        if (el == null) {
            return null;
        }
        BookingByRecordLocator obj = new BookingByRecordLocator();
        obj.load(el);
        return obj;
    }

    public void fillXML(WSHelper h, Element el)
    {
        h.addChild(el, "ns9:RecordLocator", String.valueOf(this._RecordLocator), false);
    }

    public String getRecordLocator()
    {
        return this._RecordLocator;
    }

    protected void load(Element el)
    {
        setRecordLocator(WSHelper.getString(el, "RecordLocator", false));
    }

    public void setRecordLocator(String v)
    {
        this._RecordLocator = v;
    }

    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element el = h.createElement("ns9:BookingByRecordLocator");
        fillXML(h, el);
        return el;
    }
}
