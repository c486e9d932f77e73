/*
 * Maps an order item locator, made of an order id, an item sequence, a system code and a locator
 * string, to and from DOM XML. Parsing runs loadFrom or loadFromNS, which return null for a null
 * or nil element and otherwise fill a new instance through load or loadNS. Serialising runs
 * toXMLElement, which creates ns8:OrderItemLocator and calls fillXML.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemLocator extends WSObject {

    public String orderId;
    public Integer itemSequence;
    public String systemCode;
    public String locator;

    public OrderItemLocator() {}

    /**
     * A null or nil element yields null, not an empty locator.
     */
    public static OrderItemLocator loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemLocator orderitemlocator = new OrderItemLocator();
        orderitemlocator.load(element);
        return orderitemlocator;
    }

    public static OrderItemLocator loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemLocator orderitemlocator = new OrderItemLocator();
        orderitemlocator.loadNS(element);
        return orderitemlocator;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // All four children are always written. A null field becomes the text "null", and an
        // itemSequence of 3 becomes "3".
        wshelper.addChild(element, "ns8:OrderId", String.valueOf(
            orderId), false);
        wshelper.addChild(element, "ns8:ItemSequence", String.valueOf(
            itemSequence), false);
        wshelper.addChild(element, "ns8:SystemCode", String.valueOf(
            systemCode), false);
        wshelper.addChild(element, "ns8:Locator", String.valueOf(
            locator), false);
    }

    protected void load(Element element) {
        orderId = WSHelper.getString(element, "OrderId", false);
        itemSequence = WSHelper.getInteger(element, "ItemSequence", false);
        systemCode = WSHelper.getString(element, "SystemCode", false);
        locator = WSHelper.getString(element, "Locator", false);
    }

    /**
     * Reads the fields in the same order as load, using the NS variants of the WSHelper getters.
     */
    protected void loadNS(Element element) {
        orderId = WSHelper.getStringNS(element, "OrderId", false);
        itemSequence = WSHelper.getIntegerNS(element, "ItemSequence", false);
        systemCode = WSHelper.getStringNS(element, "SystemCode", false);
        locator = WSHelper.getStringNS(element, "Locator", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemLocator");
        fillXML(wshelper, element1);
        return element1;
    }
}
