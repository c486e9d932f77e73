package com.pritarel.navitaire.soapclient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the XML of the data contracts.
 *
 * The static readers take a value by name from an element: a child element's text, or with
 * attribute set an attribute's value. A null name reads the element's own text. The plain readers
 * match a child by its name less any namespace prefix; the NS readers match by the namespace-aware
 * local name. A missing child reads as null, and an element marked xsi:nil reads as null too.
 *
 * An instance writes child elements into the document it was made for.
 */
public class WSHelper {

    public static final String NSCommon = "http://schemas.navitaire.com/WebServices/DataContracts/Common";

    public final Document document;

    public WSHelper(Document document) {
        this.document = document;
    }

    // ---------------------------------------------------------------------------------------
    // Writers

    public Element createElement(String name) {
        return document.createElement(name);
    }

    public void setText(Element element, String text) {
        element.appendChild(document.createTextNode(text));
    }

    /**
     * Adds a child element holding the value (or, with attribute set, an attribute). A null value
     * adds nothing.
     */
    public void addChild(Element parent, String name, String value, boolean attribute) {
        if (value == null)
            return;
        if (attribute) {
            parent.setAttribute(name, value);
            return;
        }
        Element child = createElement(name);
        setText(child, value);
        parent.appendChild(child);
    }

    /**
     * As addChild, but a null value still adds the child, empty.
     */
    public void addChildOrEmpty(Element parent, String name, String value, boolean attribute) {
        if (value != null) {
            addChild(parent, name, value, attribute);
        } else if (attribute) {
            parent.setAttribute(name, "");
        } else {
            parent.appendChild(createElement(name));
        }
    }

    /**
     * Adds a child element named name that holds the object's fields (and the text value, when
     * one is given).
     */
    public void addChildNode(Element parent, String name, String value, WSObject node) {
        Element child = createElement(name);
        if (value != null)
            setText(child, value);
        if (node != null)
            node.fillXML(this, child);
        parent.appendChild(child);
    }

    public void addChildArray(Element parent, String name, List<?> items) {
        addChildArray(parent, name, null, items);
    }

    public void addChildArray(Element parent, String name, Object[] items) {
        addChildArray(parent, name, null, items == null ? null : Arrays.asList(items));
    }

    /**
     * Adds a child element named name with one element per item: a data contract writes its own
     * element; any other value becomes an itemName element holding its text.
     */
    public void addChildArray(Element parent, String name, String itemName, List<?> items) {
        Element array = createElement(name);
        if (items != null) {
            for (Object item : items) {
                if (item instanceof WSObject) {
                    array.appendChild(((WSObject) item).toXMLElement(this, array));
                } else if (item != null) {
                    Element child = createElement(itemName);
                    setText(child, (item instanceof Date) ? stringValueOf((Date) item) : String.valueOf(item));
                    array.appendChild(child);
                }
            }
        }
        parent.appendChild(array);
    }

    /**
     * The service's date form (see WSDateParser.toString).
     */
    public String stringValueOf(Date date) {
        return WSDateParser.toString(date);
    }

    // ---------------------------------------------------------------------------------------
    // Text

    /**
     * Every occurrence of what replaced by with, read left to right.
     */
    public static String replaceAll(String text, String what, String with) {
        if (text == null || what == null || what.length() == 0)
            return text;
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at;
        while ((at = text.indexOf(what, from)) >= 0) {
            sb.append(text, from, at).append(with);
            from = at + what.length();
        }
        sb.append(text.substring(from));
        return sb.toString();
    }

    /**
     * The node (a document, or an element and what it holds) as XML text.
     */
    public static String getString(Node node) {
        if (node == null)
            return null;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            if (!(node instanceof Document))
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            java.io.StringWriter writer = new java.io.StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object's element as XML text.
     */
    public static String getString(WSObject object) {
        if (object == null)
            return null;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            WSHelper helper = new WSHelper(document);
            return getString(object.toXMLElement(helper, null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Elements

    public static Element getElement(Element parent, String name) {
        return findChild(parent, null, name, false);
    }

    /**
     * The child of that namespace and local name; failing a child, the first such element below
     * it (a Fault inside the Body of an envelope).
     */
    public static Element getElementNS(Element parent, String namespace, String name) {
        Element found = findChild(parent, namespace, name, true);
        if (found == null && parent != null) {
            NodeList all = parent.getElementsByTagNameNS(namespace, name);
            if (all.getLength() > 0)
                found = (Element) all.item(0);
        }
        return found;
    }

    /**
     * The child elements of the named child, or null without that child.
     */
    public static NodeList getElementChildren(Element parent, String name) {
        return childElements(findChild(parent, null, name, false));
    }

    public static NodeList getElementChildrenNS(Element parent, String name) {
        return childElements(findChild(parent, null, name, true));
    }

    // ---------------------------------------------------------------------------------------
    // Values

    public static String getString(Element element, String name, boolean attribute) {
        return readValue(element, name, attribute, false);
    }

    public static String getStringNS(Element element, String name, boolean attribute) {
        return readValue(element, name, attribute, true);
    }

    public static Boolean getBoolean(Element element, String name, boolean attribute) {
        return toBoolean(readValue(element, name, attribute, false));
    }

    public static Boolean getBooleanNS(Element element, String name, boolean attribute) {
        return toBoolean(readValue(element, name, attribute, true));
    }

    public static Integer getInteger(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : Integer.valueOf(value);
    }

    public static Integer getIntegerNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : Integer.valueOf(value);
    }

    public static Long getLong(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : Long.valueOf(value);
    }

    public static Long getLongNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : Long.valueOf(value);
    }

    public static Short getShort(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : Short.valueOf(value);
    }

    public static Short getShortNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : Short.valueOf(value);
    }

    public static Float getFloat(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : Float.valueOf(value);
    }

    public static Float getFloatNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : Float.valueOf(value);
    }

    public static BigDecimal getBigDecimal(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : new BigDecimal(value);
    }

    public static BigDecimal getBigDecimalNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : new BigDecimal(value);
    }

    public static Date getDate(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, false));
        return value == null ? null : WSDateParser.parse(value);
    }

    public static Date getDateNS(Element element, String name, boolean attribute) {
        String value = trimmed(readValue(element, name, attribute, true));
        return value == null ? null : WSDateParser.parse(value);
    }

    // ---------------------------------------------------------------------------------------

    /**
     * "true" or "1" is true. A missing attribute reads as false, a missing element as null.
     */
    private static Boolean toBoolean(String value) {
        if (value == null)
            return null;
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * Blank text counts as no value for the numbers and dates.
     */
    private static String trimmed(String value) {
        if (value == null)
            return null;
        value = value.trim();
        return value.length() == 0 ? null : value;
    }

    private static String readValue(Element element, String name, boolean attribute, boolean ns) {
        if (element == null)
            return null;
        if (attribute)
            return attributeValue(element, name, ns);
        Element source = (name == null) ? element : findChild(element, null, name, ns);
        if (source == null || isNil(source))
            return null;
        return source.getTextContent();
    }

    /**
     * The attribute of that name (or, failing it, of that local name in any namespace); "" when
     * there is none, as DOM reads a missing attribute.
     */
    private static String attributeValue(Element element, String name, boolean ns) {
        if (!ns && element.hasAttribute(name))
            return element.getAttribute(name);
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if (name.equals(localName(attr, ns)))
                return attr.getValue();
        }
        return "";
    }

    private static boolean isNil(Element element) {
        return "true".equals(attributeValue(element, "nil", true).trim());
    }

    private static String localName(Node node, boolean ns) {
        String local = ns ? node.getLocalName() : null;
        if (local != null)
            return local;
        String qualified = node.getNodeName();
        int colon = qualified.indexOf(':');
        return colon < 0 ? qualified : qualified.substring(colon + 1);
    }

    private static Element findChild(Element parent, String namespace, String name, boolean ns) {
        if (parent == null || name == null)
            return null;
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if (!name.equals(localName(child, ns)))
                continue;
            if (namespace != null && !namespace.equals(child.getNamespaceURI()))
                continue;
            return (Element) child;
        }
        return null;
    }

    private static NodeList childElements(Element element) {
        if (element == null)
            return null;
        final List<Node> elements = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE)
                elements.add(child);
        }
        return new NodeList() {
            @Override
            public Node item(int index) {
                return (index >= 0 && index < elements.size()) ? elements.get(index) : null;
            }

            @Override
            public int getLength() {
                return elements.size();
            }
        };
    }
}
