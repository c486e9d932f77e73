package com.pritarel.navitaire.soapclient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses SOAP envelopes into DOM documents. The parser is namespace aware, so the NS readers of
 * WSHelper can match elements by namespace and local name.
 */
public class XmlDocumentBuilder {

    public static Document parseDocument(String content) throws IOException, ParserConfigurationException, SAXException {
        // The string is passed to the parser as UTF-8 bytes. The parser reads the same characters
        // when the envelope declares UTF-8 or declares no encoding.
        return parseDocument(new ByteArrayInputStream(content.getBytes("utf-8")));
    }

    public static Document parseDocument(InputStream stream) throws IOException, ParserConfigurationException, SAXException {
        // A new factory and builder are made on every call, so parses running on different threads
        // share no parser state.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(stream);
    }
}
