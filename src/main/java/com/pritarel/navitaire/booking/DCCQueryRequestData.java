/*
 * Carries five query fields in both directions. loadFrom pairs with load and the plain WSHelper
 * getters, while loadFromNS pairs with loadNS and the getters ending in NS; both return null for
 * missing or nil-flagged elements. fillXML writes the fields as ns9 children in the order load
 * reads them, and toXMLElement wraps them in ns9:DCCQueryRequestData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class DCCQueryRequestData extends WSObject {
    public String accountNumber;
    public NavitaireEnums.PaymentMethodType paymentMethodType;
    public String paymentMethodCode;
    public String quotedCurrencyCode;
    public BigDecimal quotedAmount;

    public static DCCQueryRequestData loadFrom(Element docElm) {
        // Returns null both for a null element and when getBooleanNS reports the nil flag, so a
        // nil element yields no object rather than one with empty fields.
        if (docElm == null || WSHelper.getBooleanNS(docElm, "nil", true)) return null;
        DCCQueryRequestData obj = new DCCQueryRequestData();
        obj.load(docElm);
        return obj;
    }

    public static DCCQueryRequestData loadFromNS(Element root) {
        if (root == null || WSHelper.getBooleanNS(root, "nil", true)) return null;
        DCCQueryRequestData obj = new DCCQueryRequestData();
        obj.loadNS(root);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        helper.addChild(parent, "ns9:AccountNumber", String.valueOf(accountNumber), false);
        // The type is written as its enum constant name, which is the same text that valueOf in
        // load expects back.
        if (paymentMethodType != null) {
            helper.addChild(parent, "ns9:PaymentMethodType", paymentMethodType.name(), false);
        }

        helper.addChild(parent, "ns9:PaymentMethodCode", String.valueOf(paymentMethodCode), false);
        helper.addChild(parent, "ns9:QuotedCurrencyCode", String.valueOf(quotedCurrencyCode), false);
        helper.addChild(parent, "ns9:QuotedAmount", String.valueOf(quotedAmount), false);
    }

    protected void load(Element docElm) {
        accountNumber = WSHelper.getString(docElm, "AccountNumber", false);
        // Enum.valueOf throws IllegalArgumentException when the text names no constant and
        // NullPointerException when given null, so either case aborts the whole load.
        paymentMethodType = NavitaireEnums.PaymentMethodType.valueOf(WSHelper.getString(docElm, "PaymentMethodType", false));
        paymentMethodCode = WSHelper.getString(docElm, "PaymentMethodCode", false);
        quotedCurrencyCode = WSHelper.getString(docElm, "QuotedCurrencyCode", false);
        quotedAmount = WSHelper.getBigDecimal(docElm, "QuotedAmount", false);
    }

    protected void loadNS(Element root) {
        accountNumber = WSHelper.getStringNS(root, "AccountNumber", false);
        // Uses the same conversion and failure rule as load, applied to the value read by
        // getStringNS.
        paymentMethodType = NavitaireEnums.PaymentMethodType.valueOf(WSHelper.getStringNS(root, "PaymentMethodType", false));
        paymentMethodCode = WSHelper.getStringNS(root, "PaymentMethodCode", false);
        quotedCurrencyCode = WSHelper.getStringNS(root, "QuotedCurrencyCode", false);
        quotedAmount = WSHelper.getBigDecimalNS(root, "QuotedAmount", false);
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "DCCQueryRequestData");
        fillXML(helper, element);
        return element;
    }

}
