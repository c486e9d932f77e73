/*
 * Contract for objects that write themselves to an XML DOM node and read themselves back from one.
 */
package com.nordenia.safetypay.leaplibrary.commons.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface XMLAble {
    Node toXML(Document document);
    void fromXML(Node xmlNode);
}
