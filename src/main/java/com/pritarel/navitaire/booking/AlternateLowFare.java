/*
 * Holds the price figures of an alternate low fare, a status code plus fare, taxes-and-fees and
 * fare-point amounts. These sit in public fields that load fills and fillXML writes as ns9
 * children in that same order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class AlternateLowFare extends WSObject {
    public BigDecimal fareAmount;
    public BigDecimal farePointAmount;
    public String statusCode;
    public BigDecimal taxesAndFeesAmount;

    public AlternateLowFare() {
    }

    public static AlternateLowFare loadFrom(Element element) {
        // An element is turned into an object only when it exists and WSHelper.getBooleanNS does
        // not report its nil flag as true. A missing element and a nil-marked element both yield
        // null, so callers must handle null.
        if (element != null && !WSHelper.getBooleanNS(element, "nil", true)) {
            AlternateLowFare ret = new AlternateLowFare();
            ret.load(element);
            return ret;
        } else {
            return null;
        }
    }

    public void fillXML(WSHelper helper, Element element) {
        helper.addChild(element, "ns9:StatusCode", String.valueOf(this.statusCode), false);
        helper.addChild(element, "ns9:FareAmount", String.valueOf(this.fareAmount), false);
        helper.addChild(element, "ns9:TaxesAndFeesAmount", String.valueOf(this.taxesAndFeesAmount), false);
        helper.addChild(element, "ns9:FarePointAmount", String.valueOf(this.farePointAmount), false);
    }

    /**
     * Fields are assigned directly rather than through setters, since the class exposes them as
     * public fields with no accessors.
     */
    protected void load(Element element) {
        this.statusCode = WSHelper.getString(element, "StatusCode", false);
        this.fareAmount = WSHelper.getBigDecimal(element, "FareAmount", false);
        this.taxesAndFeesAmount = WSHelper.getBigDecimal(element, "TaxesAndFeesAmount", false);
        this.farePointAmount = WSHelper.getBigDecimal(element, "FarePointAmount", false);
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns9:AlternateLowFare");
        this.fillXML(helper, elm);
        return elm;
    }
}
