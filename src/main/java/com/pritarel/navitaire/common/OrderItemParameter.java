/*
 * Holds a code, a description and a value for an order item parameter and maps them to and from
 * DOM XML. loadFrom and loadFromNS turn a null or nil element into null and otherwise call load or
 * loadNS on a new object. toXMLElement wraps the output of fillXML in a new ns8:OrderItemParameter
 * element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemParameter extends WSObject {
    public String parameterCode;
    public String parameterDescription;
    public String value;

    public OrderItemParameter() {}

    /**
     * A null or nil element returns null, and nothing is read in that case.
     */
    public static OrderItemParameter loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemParameter orderitemparameter = new OrderItemParameter();
        orderitemparameter.load(element);
        return orderitemparameter;
    }

    public static OrderItemParameter loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemParameter orderitemparameter = new OrderItemParameter();
        orderitemparameter.loadNS(element);
        return orderitemparameter;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // All three strings are written every time. String.valueOf keeps a set value as it is and
        // turns null into "null".
        wshelper.addChild(element, "ns8:ParameterCode", String.valueOf(
            parameterCode), false);
        wshelper.addChild(element, "ns8:ParameterDescription", String.valueOf(
            parameterDescription), false);
        wshelper.addChild(element, "ns8:Value", String.valueOf(
            value), false);
    }

    protected void load(Element element) {
        parameterCode = WSHelper.getString(element, "ParameterCode", false);
        parameterDescription = WSHelper.getString(element, "ParameterDescription", false);
        value = WSHelper.getString(element, "Value", false);
    }

    /**
     * Reads the same three children as load through the NS getters.
     */
    protected void loadNS(Element element) {
        parameterCode = WSHelper.getStringNS(element, "ParameterCode", false);
        parameterDescription = WSHelper.getStringNS(element, "ParameterDescription", false);
        value = WSHelper.getStringNS(element, "Value", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemParameter");
        fillXML(wshelper, element1);
        return element1;
    }
}
