/*
 * Holds one order item element as public fields and converts it between DOM XML and Java for the
 * SOAP client. Reading enters through loadFrom or loadFromNS. Both reject a null or nil element
 * and then fill a fresh instance through load or loadNS. Nested prices and the discount are handed
 * to the loaders of ChargeableItem and OrderDiscount. Writing goes through toXMLElement, which
 * creates an ns8:OrderItemElement element and lets fillXML append one child per field.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class OrderItemElement extends WSObject
{

    /**
     * The four markup fields, basePrice and discount are complex children. fillXML writes each of
     * them only when it is non-null, while the scalar fields are always written.
     */
    public ChargeableItem basePrice;
    public String externalInventoryId;
    public Integer inventoryId;
    public Integer inventoryQuantity;
    public Integer itemSkuCatalogSequence;
    public OrderDiscount discount;
    public ChargeableItem markup;
    public ChargeableItem itemMarkup;
    public ChargeableItem vendorMarkup;
    public ChargeableItem rateMarkup;
    public Integer sellQuantity;
    public Date usageDate;

    public OrderItemElement()
    {
    }

    /**
     * Returns null for a null element, or for one that WSHelper.getBooleanNS reports as nil, so
     * callers must null-check the result. Otherwise load reads the children by plain local name.
     */
    public static OrderItemElement loadFrom(Element element)
    {
        if(element != null && !WSHelper.getBooleanNS(element, "nil", true))
        {
            OrderItemElement orderitemelement = new OrderItemElement();
            orderitemelement.load(element);
            return orderitemelement;
        } else
        {
            return null;
        }
    }

    /**
     * Uses the same guard as loadFrom but reads through loadNS, which looks up nested elements in
     * the Common data-contract namespace.
     */
    public static OrderItemElement loadFromNS(Element element)
    {
        if(element != null && !WSHelper.getBooleanNS(element, "nil", true))
        {
            OrderItemElement orderitemelement = new OrderItemElement();
            orderitemelement.loadNS(element);
            return orderitemelement;
        } else
        {
            return null;
        }
    }

    @Override
    public void fillXML(WSHelper wshelper, Element element)
    {
        if(basePrice != null)
            wshelper.addChildNode(element, "ns8:BasePrice", null, basePrice);
        // String.valueOf turns a null field into the text "null" instead of leaving the child out.
        // For example, inventoryId 42 is written as "42".
        wshelper.addChild(element, "ns8:ExternalInventoryId", String.valueOf(externalInventoryId), false);
        wshelper.addChild(element, "ns8:InventoryId", String.valueOf(inventoryId), false);
        wshelper.addChild(element, "ns8:InventoryQuantity", String.valueOf(inventoryQuantity), false);
        wshelper.addChild(element, "ns8:ItemSkuCatalogSequence", String.valueOf(itemSkuCatalogSequence), false);
        if(discount != null)
            wshelper.addChildNode(element, "ns8:Discount", null, discount);
        if(markup != null)
            wshelper.addChildNode(element, "ns8:Markup", null, markup);
        if(itemMarkup != null)
            wshelper.addChildNode(element, "ns8:ItemMarkup", null, itemMarkup);
        if(vendorMarkup != null)
            wshelper.addChildNode(element, "ns8:VendorMarkup", null, vendorMarkup);
        if(rateMarkup != null)
            wshelper.addChildNode(element, "ns8:RateMarkup", null, rateMarkup);
        wshelper.addChild(element, "ns8:SellQuantity", String.valueOf(sellQuantity), false);
        // Dates go through wshelper.stringValueOf rather than String.valueOf, so WSHelper decides
        // their text format.
        wshelper.addChild(element, "ns8:UsageDate", wshelper.stringValueOf(usageDate), false);
    }

    protected void load(Element element)
    {
        // Nested children are found with WSHelper.getElement and parsed by the ChargeableItem or
        // OrderDiscount loaders. Scalar children use typed WSHelper getters by local name, and
        // their boxed field types let each one hold null.
        basePrice = ChargeableItem.loadFrom(WSHelper.getElement(element, "BasePrice"));
        externalInventoryId = WSHelper.getString(element, "ExternalInventoryId", false);
        inventoryId = WSHelper.getInteger(element, "InventoryId", false);
        inventoryQuantity = WSHelper.getInteger(element, "InventoryQuantity", false);
        itemSkuCatalogSequence = WSHelper.getInteger(element, "ItemSkuCatalogSequence", false);
        discount = OrderDiscount.loadFrom(WSHelper.getElement(element, "Discount"));
        markup = ChargeableItem.loadFrom(WSHelper.getElement(element, "Markup"));
        itemMarkup = ChargeableItem.loadFrom(WSHelper.getElement(element, "ItemMarkup"));
        vendorMarkup = ChargeableItem.loadFrom(WSHelper.getElement(element, "VendorMarkup"));
        rateMarkup = ChargeableItem.loadFrom(WSHelper.getElement(element, "RateMarkup"));
        sellQuantity = WSHelper.getInteger(element, "SellQuantity", false);
        usageDate = WSHelper.getDate(element, "UsageDate", false);
    }

    protected void loadNS(Element element)
    {
        // Unlike load, this looks up nested elements by the Common data-contract namespace plus
        // local name, while the scalar NS getters still take only the local name.
        basePrice = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BasePrice"));
        externalInventoryId = WSHelper.getStringNS(element, "ExternalInventoryId", false);
        inventoryId = WSHelper.getIntegerNS(element, "InventoryId", false);
        inventoryQuantity = WSHelper.getIntegerNS(element, "InventoryQuantity", false);
        itemSkuCatalogSequence = WSHelper.getIntegerNS(element, "ItemSkuCatalogSequence", false);
        discount = OrderDiscount.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Discount"));
        markup = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Markup"));
        itemMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ItemMarkup"));
        vendorMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "VendorMarkup"));
        rateMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "RateMarkup"));
        sellQuantity = WSHelper.getIntegerNS(element, "SellQuantity", false);
        usageDate = WSHelper.getDateNS(element, "UsageDate", false);
    }

    @Override
    public Element toXMLElement(WSHelper wshelper, Element element)
    {
        // Builds a fresh ns8:OrderItemElement on each call and returns it filled, so repeated
        // calls give separate elements.
        Element element1 = wshelper.createElement("ns8:OrderItemElement");
        fillXML(wshelper, element1);
        return element1;
    }
}
