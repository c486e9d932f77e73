/*
 * Holds a handling charge and an optional OrderDiscount and converts them between DOM elements and
 * fields. The static loaders return null for null or nil elements and otherwise delegate each
 * child to the nested type's own loader. fillXML writes back only the children that are non-null.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderHandling extends WSObject {
    public ChargeableItem handlingCharge;
    public OrderDiscount orderDiscount;

    public static OrderHandling loadFrom(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderHandling dst = new OrderHandling();
            dst.load(e);
            return dst;
        }
        return null;
    }

    public static OrderHandling loadFromNS(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderHandling dst = new OrderHandling();
            dst.loadNS(e);
            return dst;
        }
        return null;
    }

    public void fillXML(final WSHelper helper, final Element parent) {
        if (this.handlingCharge != null)
            helper.addChildNode(parent, "ns8:HandlingCharge", null, this.handlingCharge);
        if (this.orderDiscount != null)
            helper.addChildNode(parent, "ns8:OrderDiscount", null, this.orderDiscount);
    }

    /**
     * If getElement returns null for a missing OrderDiscount child, OrderDiscount.loadFrom returns
     * null and orderDiscount stays null. fillXML then omits that element, so its absence survives
     * a load-and-write round trip.
     */
    protected void load(Element e) {
        this.handlingCharge = ChargeableItem.loadFrom(WSHelper.getElement(e, "HandlingCharge"));
        this.orderDiscount = OrderDiscount.loadFrom(WSHelper.getElement(e, "OrderDiscount"));
    }

    protected void loadNS(Element e) {
        this.handlingCharge = ChargeableItem.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "HandlingCharge"));
        this.orderDiscount = OrderDiscount.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "OrderDiscount"));
    }

    public Element toXMLElement(final WSHelper helper, final Element parent) {
        Element node = helper.createElement("ns8:OrderHandling");
        fillXML(helper, node);
        return node;
    }
}
