/*
 * Holds one personalization of an order item, with flags, codes, a nested price and BigDecimal
 * totals, and converts it to and from DOM XML. loadFrom and loadFromNS check for null and nil in
 * two separate steps and then fill a new object through load or loadNS. ChargeableItem parses the
 * nested PersonalizationPrice. toXMLElement creates ns8:OrderItemPersonalization, and fillXML
 * appends the children, writing the price node only when it is set.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class OrderItemPersonalization extends WSObject {
    /**
     * Both Boolean fields must be non-null before fillXML runs, because it calls booleanValue() on
     * each of them.
     */
    public Boolean priceIsValid;
    public Boolean required;
    public String personalizationCode;
    public String personalizationDescription;
    public ChargeableItem personalizationPrice;
    public Integer parentSequence;
    /**
     * The totals are BigDecimal, so String.valueOf writes them through BigDecimal.toString. For
     * example, 12.50 stays "12.50" and keeps its scale.
     */
    public BigDecimal personalizationPriceTotal;
    public String value;
    public Integer quantity;
    public BigDecimal foreignPersonalizationPriceTotal;

    public OrderItemPersonalization() {}

    /**
     * This gives the same outcome as a combined check. A null element returns null before
     * getBooleanNS is called, and a nil element also returns null.
     */
    public static OrderItemPersonalization loadFrom(Element element) {
        if (element == null) {
            return null;
        }
        if (WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemPersonalization orderitempersonalization = new OrderItemPersonalization();
        orderitempersonalization.load(element);
        return orderitempersonalization;
    }

    public static OrderItemPersonalization loadFromNS(Element element) {

        if (element == null) {
            return null;
        }
        if (WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        OrderItemPersonalization orderitempersonalization = new OrderItemPersonalization();
        orderitempersonalization.loadNS(element);
        return orderitempersonalization;
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element) {
        // Both flags map to the literals "true" or "false". For example, priceIsValid TRUE gives
        // "true", and required FALSE gives !false, which selects "false".
        wshelper.addChild(element, "ns8:PriceIsValid", priceIsValid.booleanValue() ? "true" : "false", false);
        wshelper.addChild(element, "ns8:Required", !required.booleanValue() ? "false" : "true", false);
        wshelper.addChild(element, "ns8:PersonalizationCode", String.valueOf(
            personalizationCode), false);
        wshelper.addChild(element, "ns8:PersonalizationDescription", String.valueOf(
            personalizationDescription), false);
        // Only the nested price is optional in the output, and every other child is always
        // written.
        if (personalizationPrice != null) {
            wshelper.addChildNode(element, "ns8:PersonalizationPrice", null, personalizationPrice);
        }
        wshelper.addChild(element, "ns8:ParentSequence", String.valueOf(
            parentSequence), false);
        // A null total is written as the text "null" by String.valueOf.
        wshelper.addChild(element, "ns8:PersonalizationPriceTotal", String.valueOf(
            personalizationPriceTotal), false);
        wshelper.addChild(element, "ns8:Value", String.valueOf(
            value), false);
        wshelper.addChild(element, "ns8:Quantity", String.valueOf(
            quantity), false);
        wshelper.addChild(element, "ns8:ForeignPersonalizationPriceTotal", String.valueOf(
            foreignPersonalizationPriceTotal), false);
    }

    protected void load(Element element) {
        priceIsValid = WSHelper.getBoolean(element, "PriceIsValid", false);
        required = WSHelper.getBoolean(element, "Required", false);
        personalizationCode = WSHelper.getString(element, "PersonalizationCode", false);
        personalizationDescription = WSHelper.getString(element, "PersonalizationDescription", false);
        personalizationPrice = ChargeableItem.loadFrom(WSHelper.getElement(element, "PersonalizationPrice"));
        parentSequence =  WSHelper.getInteger(element, "ParentSequence", false);
        personalizationPriceTotal= WSHelper.getBigDecimal(element, "PersonalizationPriceTotal", false);
        value = WSHelper.getString(element, "Value", false);
        quantity = WSHelper.getInteger(element, "Quantity", false);
        foreignPersonalizationPriceTotal = WSHelper.getBigDecimal(element, "ForeignPersonalizationPriceTotal", false);
    }

    /**
     * Matches load field by field. Only PersonalizationPrice is looked up in the Common
     * data-contract namespace, and the rest are read by local name through the NS getters.
     */
    protected void loadNS(Element element) {
        priceIsValid = WSHelper.getBooleanNS(element, "PriceIsValid", false);
        required = WSHelper.getBooleanNS(element, "Required", false);
        personalizationCode = WSHelper.getStringNS(element, "PersonalizationCode", false);
        personalizationDescription = WSHelper.getStringNS(element, "PersonalizationDescription", false);
        personalizationPrice = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PersonalizationPrice"));
        parentSequence =  WSHelper.getIntegerNS(element, "ParentSequence", false);
        personalizationPriceTotal= WSHelper.getBigDecimalNS(element, "PersonalizationPriceTotal", false);
        value = WSHelper.getStringNS(element, "Value", false);
        quantity = WSHelper.getIntegerNS(element, "Quantity", false);
        foreignPersonalizationPriceTotal = WSHelper.getBigDecimalNS(element, "ForeignPersonalizationPriceTotal", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element) {
        Element element1 = wshelper.createElement("ns8:OrderItemPersonalization");
        fillXML(wshelper, element1);
        return element1;
    }

}
