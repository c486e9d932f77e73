package com.pritarel.navitaire.soapclient;

import org.w3c.dom.Element;

import java.io.Serializable;

/**
 * Base of the data contracts: load() reads the object's fields from its element, fillXML() writes
 * them as child elements, and toXMLElement() builds the object's own element.
 */
public class WSObject implements Serializable {

    /**
     * The base has no fields of its own, so it writes nothing.
     */
    public void fillXML(WSHelper helper, Element element) {
    }

    /**
     * The base has no fields of its own, so it reads nothing.
     */
    protected void load(Element element) {
    }

    /**
     * An element named after the class, holding what fillXML writes. The contracts name their own
     * element (with its namespace prefix).
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement(getClass().getSimpleName());
        fillXML(helper, element);
        return element;
    }
}
