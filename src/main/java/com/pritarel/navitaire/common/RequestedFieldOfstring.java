/*
 * Maps an XML element holding a Data string and a UseStatus string to and from a WSObject. The
 * static factories turn a DOM element into an instance through load or loadNS, and fillXML writes
 * both values back as ns8-prefixed children.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class RequestedFieldOfstring extends WSObject {
	/**
     * Data
     */
    public String data;

    /**
     * UseStatus
     */
    public String useStatus;

    // Factories

    public static RequestedFieldOfstring loadFrom(Element d) {
        // A null element, or one the nil check flags, gives null rather than an empty instance, so
        // callers must handle a null result.
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        RequestedFieldOfstring result = new RequestedFieldOfstring();
        result.load(d);
        return result;
    }

    public static RequestedFieldOfstring loadFromNS(Element d) {
        if (d == null || WSHelper.getBooleanNS(d, "nil", true)) return null;
        RequestedFieldOfstring result = new RequestedFieldOfstring();
        result.loadNS(d);
        return result;
    }

    // Conversion methods
    @Override
    public Element toXMLElement(WSHelper ws, Element e) {
        // Unlike the other types here, the caller's element is filled in place and returned; no
        // new element is created.
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        ws.addChild(e, "ns8:Data", String.valueOf(data), false);
        ws.addChild(e, "ns8:UseStatus", String.valueOf(useStatus), false);
    }

    protected void load(Element root) {
        data = WSHelper.getString(root, "Data", false);
        useStatus = WSHelper.getString(root, "UseStatus", false);
    }

    protected void loadNS(Element root) {
        data = WSHelper.getStringNS(root, "Data", false);
        useStatus = WSHelper.getStringNS(root, "UseStatus", false);
    }

    // Validations
    public static boolean isDataNotEmpty(RequestedFieldOfstring parent) {
        // Only null is checked: any instance returns true, whatever data holds.
        if (parent == null) return false;
        return true;
    }

}
