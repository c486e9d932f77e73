/*
 * Builds SOAP envelopes as DOM documents, posts them through HttpWebService, parses the reply and
 * turns SOAP faults into SoapFaultException. buildSoapRequest(methodName, ...) fills a text
 * template, so the method and header elements already sit inside the envelope.
 * buildSoapRequest(soapAction) creates an empty Header and Body, and the caller sets method,
 * header or headers. getSoapResponse then appends these through addHeaderAndBody before postXML
 * serializes and sends the document. Subclasses change the envelope namespace, content type,
 * namespace declarations and whether a SOAP action is required; the endpoint is fixed at
 * construction.
 */
package com.pritarel.navitaire.soapclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.OkHttpClient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SoapWebService extends HttpWebService {

    public SoapWebService(OkHttpClient client, String serviceUrl) {
        super(client);
        mServiceEndpoint = serviceUrl;
    }

    /**
     * Hook that buildSoapRequest(String) calls on the freshly parsed root, so subclasses can add
     * attributes to the envelope.
     */
    protected void appendNamespaces(Element root) {
        root.setAttribute("", "");
    }

    /**
     * Parses a filled-in template, so the returned request already has its method element, and its
     * header element when headerName is given, attached under Body and Header.
     */
    protected SoapRequest buildSoapRequest(String methodName, String namespace, String soapAction, String headerName) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest request = new SoapRequest();

        request.methodName = methodName;

        if (soapAction == null)
            request.soapAction = namespace + methodName;
        else
            request.soapAction = soapAction;

        // Both placeholder elements get the service namespace as default namespace, so the renamed
        // method and header elements and their later children stay in it.
        String content = "<?xml version='1.0' encoding='utf-8'?>" +
                "<soap:Envelope " +
                "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
                "xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
                "xmlns:soap='" + getSoapEnvelopeNS() + "'>" +
                ((headerName != null)
                        ? ("<soap:Header><HSOAPREQUEST xmlns='" + namespace + "'></HSOAPREQUEST></soap:Header>")
                        : "") +
                "<soap:Body>" +
                "<SOAPREQUEST xmlns='" + namespace + "'></SOAPREQUEST>" +
                "</soap:Body></soap:Envelope>";

        // The header placeholder is replaced first because it contains the body placeholder
        // SOAPREQUEST as a substring; reversing the order would corrupt the header tag.
        if (headerName != null)
            content = WSHelper.replaceAll(content, "HSOAPREQUEST", headerName);
        content = WSHelper.replaceAll(content, "SOAPREQUEST", methodName);

        request.document = XmlDocumentBuilder.parseDocument(content);
        Element root = request.document.getDocumentElement();
        request.root = root;

        // Elements are looked up by envelope namespace, so this works for both SOAP 1.1 and 1.2
        // subclasses. This overload also sets request.root.
        if (headerName != null)
            request.header = WSHelper.getElement(
                    WSHelper.getElementNS(root, getSoapEnvelopeNS(), "Header"),
                    headerName);
        request.method = WSHelper.getElement(
                WSHelper.getElementNS(root, getSoapEnvelopeNS(), "Body"),
                methodName);

        // Captured at build time; addHeaderAndBody reads these again just before sending.
        request.serviceUrl = getServiceUrl();
        request.userAgent = getUserAgent();
        request.bookingUUID = getBookingUUID();

        return request;
    }

    /**
     * Starts a new unpooled thread per task and does not wait for it; exceptions thrown by the
     * task go to that thread's uncaught-exception handler, not to the caller.
     */
    protected void executeAsync(Runnable task) {
        Thread th = new Thread(task);
        th.start();
    }

    /**
     * Serializes the element with indentation for fault details; on a transform error it prints
     * the stack trace and returns an empty string.
     */
    public String errorToString(Element root) {
        String xmlString = "";

        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Fully qualified because this package declares its own StringWriter, which is not a
            // java.io.Writer and would shadow the simple name.
            StreamResult result = new StreamResult(new java.io.StringWriter());
            DOMSource source = new DOMSource(root);
            transformer.transform(source, result);
            xmlString = result.getWriter().toString();
        } catch (TransformerException ex) {
            ex.printStackTrace();
        }
        return xmlString;
    }

    /**
     * SOAP 1.1 content type; the action argument is ignored here.
     */
    protected String getContentType(String soapAction) {
        return "text/xml; charset=utf-8";
    }

    public String getBaseUrl() {
        return this.mServiceEndpoint;
    }

    protected String getNamespaces() {
        return "";
    }

    protected String getServiceUrl() {
        return mServiceEndpoint;
    }

    protected boolean IsSoapActionRequired() {
        return true;
    }

    protected String getSoapEnvelopeNS() {
        return "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /**
     * Order matters: elements are attached to the envelope before postXML serializes it, and fault
     * checking happens only after the reply is parsed.
     */
    protected SoapResponse getSoapResponse(SoapRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        addHeaderAndBody(request);

        SoapResponse response = postXML(request);
        return parseSoapResponse(response);
    }

    /**
     * The soap prefix is declared only by what getNamespaces returns, so subclasses using this
     * overload must return at least the envelope namespace declaration.
     */
    protected SoapRequest buildSoapRequest(String soapAction) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest request = new SoapRequest();
        request.soapAction = soapAction;

        String content = "<?xml version='1.0' encoding='utf-8'?>" +
                "<soap:Envelope " +
                getNamespaces() +
                ">" +
                "<soap:Header/>" +
                "<soap:Body/>" +
                "</soap:Envelope>";

        request.document = XmlDocumentBuilder.parseDocument(content);
        request.root = request.document.getDocumentElement();
        appendNamespaces(request.root);

        // Stored on the request so the sending code can decide whether to send the action.
        request.isSoapActionRequired = IsSoapActionRequired();

        return request;
    }

    /**
     * Moves the method and header elements into the envelope before serializing, so it changes
     * request.document as a side effect.
     */
    protected String requestToString(SoapRequest request) {
        WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Body").appendChild(request.method);
        if (request.header != null) {
            WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Header").appendChild(request.header);
        }
        if (request.headers != null) {
            Element header = WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Header");
            for (Element el : request.headers) {
                header.appendChild(el);
            }
        }
        return WSHelper.getString(request.document);
    }

    /**
     * Moves the request's elements into the envelope; appending an element already in place only
     * moves it, so repeated calls do not duplicate nodes.
     */
    protected void addHeaderAndBody(SoapRequest request) {
        request.serviceUrl = getServiceUrl();
        request.userAgent = getUserAgent();
        request.bookingUUID = getBookingUUID();

        if (request.method != null) {
            WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Body").appendChild(request.method);
        }
        if (request.header != null) {
            WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Header").appendChild(request.header);
        }
        // List elements go after the single header element, keeping the list's own order.
        if (request.headers != null) {
            Element header = WSHelper.getElementNS(request.root, getSoapEnvelopeNS(), "Header");
            for (Element el : request.headers) {
                header.appendChild(el);
            }
        }
    }

    /**
     * A Fault in the envelope namespace becomes an exception whose detail is the whole serialized
     * reply; otherwise Header and Body are looked up and stored for callers.
     */
    protected SoapResponse parseSoapResponse(SoapResponse response) throws SoapFaultException {
        Element fault = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Fault");
        if (fault != null) {
            String code = WSHelper.getString(fault, "faultcode", false);
            String message = WSHelper.getString(fault, "faultstring", false);

            throw new SoapFaultException(code, message, errorToString(response.document));
        }

        response.header = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Header");
        response.body = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Body");

        return response;
    }

    /**
     * Joins lines with no separator, so line breaks in the input are dropped; it uses the platform
     * default charset, logs the result, and returns an empty string on any exception.
     */
    private String inputStreamToString(InputStream is) {
        try {
            InputStreamReader fr = new InputStreamReader(is);
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(fr);
            String read = reader.readLine();
            while (read != null) {
                sb.append(read);
                read = reader.readLine();
            }

            String readStr = sb.toString();
            printLongString(readStr);
            return readStr;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Prints in chunks of at most 4000 characters by recursing on the remainder, e.g. a
     * 9000-character string prints as 4000, 4000 and 1000 characters, each prefixed with "v1 -- ".
     */
    public static void printLongString(String str) {
        int maxLogSize = 4000;
        if (str.length() > maxLogSize) {
            System.out.println("v1 -- " + str.substring(0, maxLogSize));
            printLongString(str.substring(maxLogSize));
        } else {
            System.out.println("v1 -- " + str);
        }
    }

    /**
     * Closes the stream even when parsing throws; if the parser returns null, response.document
     * stays null before fault checking.
     */
    public SoapResponse getSoapResponseFromStream(InputStream raw) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapResponse response = new SoapResponse();

        Document doc = null;

        try {
            doc = XmlDocumentBuilder.parseDocument(raw);
        } finally {
            if (raw != null)
                raw.close();
        }

        if (doc != null) {
            doc.normalize();
            response.document = doc.getDocumentElement();
        }

        return parseSoapResponse(response);
    }

    /**
     * Same as the stream variant, but there is nothing to close.
     */
    public SoapResponse getSoapResponseFromString(String raw) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapResponse response = new SoapResponse();

        Document doc = XmlDocumentBuilder.parseDocument(raw);

        if (doc != null) {
            doc.normalize();
            response.document = doc.getDocumentElement();
        }

        return parseSoapResponse(response);
    }

    /**
     * Only posts and parses; it does no fault checking, which is left to parseSoapResponse in
     * getSoapResponse.
     */
    SoapResponse postXML(SoapRequest request)
            throws IOException, ParserConfigurationException, SAXException {
        InputStream stream = null;
        SoapResponse response = new SoapResponse();

        Document doc = null;
        String xmlRequest = WSHelper.getString(request.document);
        try {
            stream = postWS(request, xmlRequest);
            doc = XmlDocumentBuilder.parseDocument(stream);
        } finally {
            if (stream != null)
                stream.close();
        }

        if (doc != null) {
            doc.normalize();
            response.document = doc.getDocumentElement();
        }

        return response;
    }

    /**
     * Set once in the constructor; getBaseUrl and getServiceUrl both return it.
     */
    private final String mServiceEndpoint;
}
