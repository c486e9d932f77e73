/*
 * Carries one warning (a code, a description and its text) between DOM form and fields. The
 * factories return null for an absent or nil element, and load and loadNS read the three children
 * through the plain or the namespace-aware getters. toXMLElement writes a new ns8:TCWarning
 * element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TCWarning extends WSObject {
	/**
     * Warning Code
     */
    public String warningCode;

    /**
     * Description
     */
    public String description;

    /**
     * Warning Text
     */
    public String warningText;

    // Factories

    public static TCWarning loadFrom(Element d) {
        // Returning null here lets a caller tell an absent warning apart from one whose fields are
        // all empty.
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        TCWarning result = new TCWarning();
        result.load(d);
        return result;
    }

    public static TCWarning loadFromNS(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        TCWarning result = new TCWarning();
        result.loadNS(d);
        return result;
    }

    // Conversion methods
    @Override
    public Element toXMLElement(WSHelper ws, Element e) {
        // The caller's element is ignored and replaced by a new one; fillXML then adds the
        // children in code, description, text order.
        e = ws.createElement("ns8:TCWarning");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        ws.addChild(e, "ns8:WarningCode", String.valueOf(warningCode), false);
        ws.addChild(e, "ns8:Description", String.valueOf(description), false);
        ws.addChild(e, "ns8:WarningText", String.valueOf(warningText), false);
    }

    protected void load(Element root) {
        warningCode = WSHelper.getString(root, "WarningCode", false);
        description = WSHelper.getString(root, "Description", false);
        warningText = WSHelper.getString(root, "WarningText", false);
    }

    protected void loadNS(Element root) {
        warningCode = WSHelper.getStringNS(root, "WarningCode", false);
        description = WSHelper.getStringNS(root, "Description", false);
        warningText = WSHelper.getStringNS(root, "WarningText", false);
    }

}
