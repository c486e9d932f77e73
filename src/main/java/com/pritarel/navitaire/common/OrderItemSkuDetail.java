/*
 * Holds an order item SKU detail, made of a style code, a detail code and a description, and maps
 * it to and from DOM XML. loadFrom and loadFromNS return null for a null or nil element and
 * otherwise fill a new object through load or loadNS. toXMLElement creates ns8:OrderItemSkuDetail
 * and fills it with fillXML.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemSkuDetail extends WSObject {
    public String skuStyleCode;
    public String skuDetailCode;
    public String description;

    public OrderItemSkuDetail() {}

    /**
     * Null or nil input yields null rather than an empty detail.
     */
    public static OrderItemSkuDetail loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemSkuDetail orderitemskudetail = new OrderItemSkuDetail();
        orderitemskudetail.load(element);
        return orderitemskudetail;
    }

    public static OrderItemSkuDetail loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemSkuDetail orderitemskudetail = new OrderItemSkuDetail();
        orderitemskudetail.loadNS(element);
        return orderitemskudetail;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // Each of the three strings is always written, and a null one becomes the text "null".
        wshelper.addChild(element, "ns8:SkuStyleCode", String.valueOf(
            skuStyleCode), false);
        wshelper.addChild(element, "ns8:SkuDetailCode", String.valueOf(
            skuDetailCode), false);
        wshelper.addChild(element, "ns8:Description", String.valueOf(
            description), false);
    }

    protected void load(Element element) {
        skuStyleCode = WSHelper.getString(element, "SkuStyleCode", false);
        skuDetailCode = WSHelper.getString(element, "SkuDetailCode", false);
        description = WSHelper.getString(element, "Description", false);
    }

    /**
     * Reads the same children in the same order as load, through the NS getters.
     */
    protected void loadNS(Element element) {
        skuStyleCode = WSHelper.getStringNS(element, "SkuStyleCode", false);
        skuDetailCode = WSHelper.getStringNS(element, "SkuDetailCode", false);
        description = WSHelper.getStringNS(element, "Description", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemSkuDetail");
        fillXML(wshelper, element1);
        return element1;
    }

}
