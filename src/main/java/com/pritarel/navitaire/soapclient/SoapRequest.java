/*
 * Holds the mutable state of one outgoing SOAP call: the parsed envelope document, its key
 * elements, and the metadata that SoapWebService fills in before posting.
 */
package com.pritarel.navitaire.soapclient;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapRequest {
    public Document document;
    public Element root;
    public Element method;
    public Element header;
    /**
     * Appended in order to the envelope Header by SoapWebService after the single header element;
     * starts empty rather than null.
     */
    public List<Element> headers = new ArrayList<>();
    public String methodName;
    public String soapAction;
    public boolean isSoapActionRequired;
    public String serviceUrl;
    public String userAgent;
    public String bookingUUID;
    public String rawHttpRequest;

    public Element createElement(String name) {
        return this.document.createElement(name);
    }
}
