/*
 * Holds one charge line of a booking component as thirteen public fields and converts it to and
 * from XML. loadFrom yields null for a null or nil element, load reads each field from the child
 * of the same name, and fillXML writes them back as ns9-prefixed children in the same order.
 * toXMLElement wraps those children in an ns9:BookingComponentCharge element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

public class BookingComponentCharge extends WSObject
{
    public Long bookingComponentID;
    /**
     * Held as a Short, so the charge number is limited to the short range, at most 32767.
     */
    public Short chargeNumber;
    public String chargeType;
    public String chargeCode;
    public String ticketCode;
    public String collectType;
    public String currencyCode;
    /**
     * Amounts use BigDecimal so the scale read in is kept; String.valueOf in fillXML goes through
     * BigDecimal.toString, so 12.50 is written back as 12.50 rather than 12.5.
     */
    public BigDecimal chargeAmount;
    public String chargeDetail;
    public String foreignCurrencyCode;
    /**
     * The foreign currency code and amount are read and written as their own pair; nothing here
     * checks them against currencyCode or chargeAmount.
     */
    public BigDecimal foreignAmount;
    public Date createdDateTime;
    public Long createdAgentID;

    /**
     * A nil-flagged element gives null, and BookingComponent.load adds that null to its charge
     * list unchanged.
     */
    public static BookingComponentCharge loadFrom(Element el){
        if ((el != null) && (!(WSHelper.getBooleanNS(el, "nil", true)))) {
            BookingComponentCharge obj = new BookingComponentCharge();
            obj.load(el);
            return obj;
        }
        return null;
    }

    /**
     * Every field is written even when null, since String.valueOf turns null into the text "null";
     * only createdDateTime goes through h.stringValueOf.
     */
    public void fillXML(WSHelper h, Element el)
    {
        h.addChild(el, "ns9:BookingComponentID", String.valueOf(this.bookingComponentID), false);
        h.addChild(el, "ns9:ChargeNumber", String.valueOf(this.chargeNumber), false);
        h.addChild(el, "ns9:ChargeType", String.valueOf(this.chargeType), false);
        h.addChild(el, "ns9:ChargeCode", String.valueOf(this.chargeCode), false);
        h.addChild(el, "ns9:TicketCode", String.valueOf(this.ticketCode), false);
        h.addChild(el, "ns9:CollectType", String.valueOf(this.collectType), false);
        h.addChild(el, "ns9:CurrencyCode", String.valueOf(this.currencyCode), false);
        h.addChild(el, "ns9:ChargeAmount", String.valueOf(this.chargeAmount), false);
        h.addChild(el, "ns9:ChargeDetail", String.valueOf(this.chargeDetail), false);
        h.addChild(el, "ns9:ForeignCurrencyCode", String.valueOf(this.foreignCurrencyCode), false);
        h.addChild(el, "ns9:ForeignAmount", String.valueOf(this.foreignAmount), false);
        h.addChild(el, "ns9:CreatedDateTime", h.stringValueOf(this.createdDateTime), false);
        h.addChild(el, "ns9:CreatedAgentID", String.valueOf(this.createdAgentID), false);
    }

    protected void load(Element el)
    {
        this.bookingComponentID = WSHelper.getLong(el, "BookingComponentID", false);
        this.chargeNumber = WSHelper.getShort(el, "ChargeNumber", false);
        this.chargeType = WSHelper.getString(el, "ChargeType", false);
        this.chargeCode = WSHelper.getString(el, "ChargeCode", false);
        this.ticketCode = WSHelper.getString(el, "TicketCode", false);
        this.collectType = WSHelper.getString(el, "CollectType", false);
        this.currencyCode = WSHelper.getString(el, "CurrencyCode", false);
        this.chargeAmount = WSHelper.getBigDecimal(el, "ChargeAmount", false);
        this.chargeDetail = WSHelper.getString(el, "ChargeDetail", false);
        this.foreignCurrencyCode = WSHelper.getString(el, "ForeignCurrencyCode", false);
        this.foreignAmount = WSHelper.getBigDecimal(el, "ForeignAmount", false);
        this.createdDateTime = WSHelper.getDate(el, "CreatedDateTime", false);
        this.createdAgentID = WSHelper.getLong(el, "CreatedAgentID", false);
    }

    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element el = h.createElement("ns9:BookingComponentCharge");
        fillXML(h, el);
        return el;
    }
}
