/*
 * Holds a baggage-processing result (a record locator and a Name) that is read from a DOM element
 * or written back into one. The two static factories differ in how they look up children: loadFrom
 * uses plain-name lookups through load, and loadFromNS uses namespace-aware ones through loadNS.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ProcessBaggageResponseData {

    public String recordLocator;
    public Name name;

    public static ProcessBaggageResponseData loadFrom(Element element) {
        // A null element, or one whose nil flag reads true, yields null instead of an empty
        // object, so callers must check for null.
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        ProcessBaggageResponseData res = new ProcessBaggageResponseData();
        res.load(element);
        return res;
    }

    public static ProcessBaggageResponseData loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
            return null;
        }
        ProcessBaggageResponseData res = new ProcessBaggageResponseData();
        res.loadNS(element);
        return res;
    }

    public void fillXML(WSHelper helper, Element parent) {
        // Name is written only when it is set, but RecordLocator is always written.
        if (name != null) {
            helper.addChildNode(parent, "ns8:Name", null, name);
        }
        helper.addChild(parent, "ns11:RecordLocator", String.valueOf(recordLocator), false);
    }

    protected void load(Element element) {
        name = Name.loadFrom(WSHelper.getElement(element, "Name"));
        recordLocator = WSHelper.getString(element, "RecordLocator", false);
    }

    protected void loadNS(Element element) {
        name = Name.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        recordLocator = WSHelper.getStringNS(element, "RecordLocator", false);
    }
}
