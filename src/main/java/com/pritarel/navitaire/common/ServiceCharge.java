/*
 * Holds one charge line (charge and collection type, codes, currency, amount and an optional
 * foreign-currency amount) and converts it between DOM elements and fields. loadFrom and
 * loadFromNS return null for an absent or nil element and otherwise fill a new instance through
 * load or loadNS. Those two read the same nine child names through the plain or the
 * namespace-aware WSHelper getters. toXMLElement builds a fresh ns11:ServiceCharge element, and
 * fillXML appends one child per field in a fixed order.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class ServiceCharge extends WSObject {
	/**
     * ChargeType
     * Type of charge
     */
    public NavitaireEnums.ChargeType chargeType;

    /**
     * CollectType
     * Type of collection
     */
    public NavitaireEnums.CollectType collectType;

    /**
     * ChargeCode
     */
    public String chargeCode;

    /**
     * TicketCode
     */
    public String ticketCode;

    /**
     * CurrencyCode
     * CurrencyCode in which the charges are being made
     */
    public String currencyCode;

    /**
     * amount
     * Amount of charge
     */
    public BigDecimal amount;

    /**
     * ChargeDetail
     */
    public String chargeDetail;

    /**
     * ForeignCurrencyCode
     * Currency of ForeignAmount
     */
    public String foreignCurrencyCode;

    /**
     * ForeignAmount
     * Amount of charge covered in ForeignCurrencyCode
     */
    public BigDecimal foreignAmount;

    // Factories

    public static ServiceCharge loadFrom(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        ServiceCharge result = new ServiceCharge();
        result.load(d);
        return result;
    }

    public static ServiceCharge loadFromNS(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        ServiceCharge result = new ServiceCharge();
        result.loadNS(d);
        return result;
    }

    // Conversion methods
    @Override
    public Element toXMLElement(WSHelper ws, Element e) {
        // The passed element is replaced, so the result is always a new ns11:ServiceCharge element
        // whatever the caller supplies.
        e = ws.createElement("ns11:ServiceCharge");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        // chargeType and collectType must be set before this call, because name() is called on
        // them directly; the constant's identifier, not an ordinal, is what gets written.
        ws.addChild(e, "ns11:ChargeType", chargeType.name(), false);
        ws.addChild(e, "ns11:CollectType", collectType.name(), false);
        ws.addChild(e, "ns11:ChargeCode", String.valueOf(chargeCode), false);
        ws.addChild(e, "ns11:TicketCode", String.valueOf(ticketCode), false);
        ws.addChild(e, "ns11:CurrencyCode", String.valueOf(currencyCode), false);
        ws.addChild(e, "ns11:Amount", String.valueOf(amount), false);
        ws.addChild(e, "ns11:ChargeDetail", String.valueOf(chargeDetail), false);
        ws.addChild(e, "ns11:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
        ws.addChild(e, "ns11:ForeignAmount", String.valueOf(foreignAmount), false);
    }

    protected void load(Element root) {
        // valueOf needs the ChargeType text to match a constant name exactly, including case; text
        // that matches no constant makes valueOf throw, which aborts the whole load.
        chargeType = NavitaireEnums.ChargeType.valueOf(WSHelper.getString(root, "ChargeType", false));
        collectType = NavitaireEnums.CollectType.valueOf(WSHelper.getString(root, "CollectType", false));
        chargeCode = WSHelper.getString(root, "ChargeCode", false);
        ticketCode = WSHelper.getString(root, "TicketCode", false);
        currencyCode = WSHelper.getString(root, "CurrencyCode", false);
        // foreignAmount is expressed in foreignCurrencyCode, not currencyCode, so the two amounts
        // cannot be combined without a conversion.
        amount = WSHelper.getBigDecimal(root, "Amount", false);
        chargeDetail = WSHelper.getString(root, "ChargeDetail", false);
        foreignCurrencyCode = WSHelper.getString(root, "ForeignCurrencyCode", false);
        foreignAmount = WSHelper.getBigDecimal(root, "ForeignAmount", false);
    }

    protected void loadNS(Element root) {
        // This is the same mapping as load, but through the NS getters, so both methods must be
        // kept in step when a field is added.
        chargeType = NavitaireEnums.ChargeType.valueOf(WSHelper.getStringNS(root, "ChargeType", false));
        collectType = NavitaireEnums.CollectType.valueOf(WSHelper.getStringNS(root, "CollectType", false));
        chargeCode = WSHelper.getStringNS(root, "ChargeCode", false);
        ticketCode = WSHelper.getStringNS(root, "TicketCode", false);
        currencyCode = WSHelper.getStringNS(root, "CurrencyCode", false);
        amount = WSHelper.getBigDecimalNS(root, "Amount", false);
        chargeDetail = WSHelper.getStringNS(root, "ChargeDetail", false);
        foreignCurrencyCode = WSHelper.getStringNS(root, "ForeignCurrencyCode", false);
        foreignAmount = WSHelper.getBigDecimalNS(root, "ForeignAmount", false);
    }

}
