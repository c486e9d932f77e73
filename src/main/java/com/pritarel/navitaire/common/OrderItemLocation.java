/*
 * Carries an order item location as public fields and moves it between DOM XML and Java. loadFrom
 * and loadFromNS guard against a null or nil element and then call load or loadNS on a new
 * instance. toXMLElement creates an ns8:OrderItemLocation element and fills it with fillXML.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class OrderItemLocation extends WSObject{

    public String locationCode;
    public String description;
    /**
     * utcOffset is a Float, so it is read with the float getter and written through
     * String.valueOf. For example, 5.5 becomes "5.5".
     */
    public Float utcOffset;
    public Date usageDate;
    public Integer locationSequence;

    public OrderItemLocation() {}

    /**
     * Returns null rather than throwing when the element is null or reported nil by
     * WSHelper.getBooleanNS, so callers must check the result.
     */
    public static OrderItemLocation loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemLocation orderitemlocation = new OrderItemLocation();
        orderitemlocation.load(element);
        return orderitemlocation;
    }

    public static OrderItemLocation loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemLocation orderitemlocation = new OrderItemLocation();
        orderitemlocation.loadNS(element);
        return orderitemlocation;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // Children are written in a fixed order that starts with LocationSequence, not in field
        // declaration order, and load and loadNS read in that same order. Every child is written
        // even when its field is null, and then its text is "null".
        wshelper.addChild(element, "ns8:LocationSequence", String.valueOf(
            locationSequence), false);
        wshelper.addChild(element, "ns8:LocationCode", String.valueOf(
            locationCode), false);
        wshelper.addChild(element, "ns8:Description", String.valueOf(
            description), false);
        wshelper.addChild(element, "ns8:UsageDate", wshelper.stringValueOf(
            usageDate), false);
        wshelper.addChild(element, "ns8:UtcOffset", String.valueOf(
            utcOffset), false);
    }

    protected void load(Element element) {
        locationSequence = WSHelper.getInteger(element, "LocationSequence", false);
        locationCode = WSHelper.getString(element, "LocationCode", false);
        description = WSHelper.getString(element, "Description", false);
        usageDate = WSHelper.getDate(element, "UsageDate", false);
        utcOffset = WSHelper.getFloat(element, "UtcOffset", false);
    }

    /**
     * Differs from load only in using the NS variants of the WSHelper getters.
     */
    protected void loadNS(Element element) {
        locationSequence = WSHelper.getIntegerNS(element, "LocationSequence", false);
        locationCode = WSHelper.getStringNS(element, "LocationCode", false);
        description = WSHelper.getStringNS(element, "Description", false);
        usageDate = WSHelper.getDateNS(element, "UsageDate", false);
        utcOffset = WSHelper.getFloatNS(element, "UtcOffset", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemLocation");
        fillXML(wshelper, element1);
        return element1;
    }
}
