/*
 * Represents one terms-and-conditions entry with its culture code, description, text and display
 * position, converted between DOM elements and fields. The factories return null for an absent or
 * nil element and otherwise fill a new instance through load or loadNS. toXMLElement creates a
 * fresh ns8:TermsConditions element, and fillXML appends the five children in a fixed order.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TermsConditions extends WSObject {
	/**
     * Terms and Conditions Code
     */
    public String termsConditionsCode;

    /**
     * Culture Code
     */
    public String cultureCode;

    /**
     * Description
     */
    public String description;

    /**
     * Terms
     * Terms and Conditions data
     */
    public String terms;

    /**
     * DisplaySequence
     */
    public Integer displaySequence;

    // Factories

    public static TermsConditions loadFrom(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        TermsConditions result = new TermsConditions();
        result.load(d);
        return result;
    }

    public static TermsConditions loadFromNS(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        TermsConditions result = new TermsConditions();
        result.loadNS(d);
        return result;
    }

    // Conversion methods
    @Override
    public Element toXMLElement(WSHelper ws, Element e) {
        // The supplied element is discarded, so every call returns a separate new element that the
        // caller must attach itself.
        e = ws.createElement("ns8:TermsConditions");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        ws.addChild(e, "ns8:TermsConditionsCode", String.valueOf(termsConditionsCode), false);
        ws.addChild(e, "ns8:CultureCode", String.valueOf(cultureCode), false);
        ws.addChild(e, "ns8:Description", String.valueOf(description), false);
        ws.addChild(e, "ns8:Terms", String.valueOf(terms), false);
        ws.addChild(e, "ns8:DisplaySequence", String.valueOf(displaySequence), false);
    }

    protected void load(Element root) {
        termsConditionsCode = WSHelper.getString(root, "TermsConditionsCode", false);
        cultureCode = WSHelper.getString(root, "CultureCode", false);
        description = WSHelper.getString(root, "Description", false);
        terms = WSHelper.getString(root, "Terms", false);
        // displaySequence is a boxed Integer, so code that sorts entries by it must unbox with
        // care if the getter yields null.
        displaySequence = WSHelper.getInteger(root, "DisplaySequence", false);
    }

    /**
     * Mirrors load with the namespace-aware getters; both methods must list the same five
     * children, under the same names.
     */
    protected void loadNS(Element root) {
        termsConditionsCode = WSHelper.getStringNS(root, "TermsConditionsCode", false);
        cultureCode = WSHelper.getStringNS(root, "CultureCode", false);
        description = WSHelper.getStringNS(root, "Description", false);
        terms = WSHelper.getStringNS(root, "Terms", false);
        displaySequence = WSHelper.getIntegerNS(root, "DisplaySequence", false);
    }

}
