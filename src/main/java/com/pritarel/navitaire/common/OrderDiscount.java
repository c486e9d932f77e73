/*
 * Converts a discount entry, made of a ChargeableItem amount, a description and a DiscountTarget,
 * between DOM elements and fields. loadFrom and loadFromNS return null for a null or nil element
 * and otherwise fill a new instance through load or loadNS. fillXML writes the children back, and
 * toXMLElement wraps them in ns8:OrderDiscount.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderDiscount extends WSObject {
    public ChargeableItem discount;
    public String description;
    public DiscountTarget target;

    public static OrderDiscount loadFrom(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderDiscount dst = new OrderDiscount();
            dst.load(e);
            return dst;
        }
        return null;
    }

    public static OrderDiscount loadFromNS(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderDiscount dst = new OrderDiscount();
            dst.loadNS(e);
            return dst;
        }
        return null;
    }

    /**
     * Discount and Target are emitted only when non-null, while Description is added on every
     * call, so it is present in every output.
     */
    public void fillXML(final WSHelper helper, final Element parent) {
        if (this.discount != null)
            helper.addChildNode(parent, "ns8:Discount", null, this.discount);
        helper.addChild(parent, "ns8:Description", String.valueOf(this.description), false);
        if (this.target != null)
            helper.addChildNode(parent, "ns8:Target", null, this.target);
    }

    protected void load(Element e) {
        this.discount = ChargeableItem.loadFrom(WSHelper.getElement(e, "Discount"));
        this.description = WSHelper.getString(e, "Description", false);
        this.target = DiscountTarget.loadFrom(WSHelper.getElement(e, "Target"));
    }

    /**
     * Only the two nested elements are looked up with the namespace URI. Description uses
     * getStringNS with a local name only.
     */
    protected void loadNS(Element e) {
        this.discount = ChargeableItem.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Discount"));
        this.description = WSHelper.getStringNS(e, "Description", false);
        this.target = DiscountTarget.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Target"));
    }

    public Element toXMLElement(final WSHelper helper, final Element parent) {
        Element node = helper.createElement("ns8:OrderDiscount");
        fillXML(helper, node);
        return node;
    }
}
