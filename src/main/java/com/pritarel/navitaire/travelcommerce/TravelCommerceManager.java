/*
 * Client for the travel-commerce SOAP endpoint, whose address is the base URL with
 * /TravelCommerceManager.svc appended. Each operation follows one sequence: build a request for a
 * SOAPAction URI, bind a WSHelper to that request's document, add the session signature, set the
 * request object's XML as the method element, send it, and parse the first child of the response
 * body with the matching response type's loadFrom. appendNamespaces declares the prefixes, such as
 * n17 and ns4, that the data classes put on their element names.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TravelCommerceManager extends NavitaireSoapWebService implements ITravelCommerceManager {
	
    /**
     * The suffix is appended as it stands: a baseUrl ending in "/api" yields
     * "/api/TravelCommerceManager.svc", while one ending in "/api/" yields a doubled slash.
     */
    public TravelCommerceManager(OkHttpClient c, String baseUrl) {
    	super(c, baseUrl + "/TravelCommerceManager.svc");
    }

	/**
	 * Builds the same nine declarations as appendNamespaces as one text fragment, each preceded by
	 * a space and followed by CRLF.
	 */
	protected String getNamespaces() {
		String s = "";
		s += " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n";
		s += " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n";
		s += " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n";
		s += " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n";
		s += " xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n";
		s += " xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n";
		s += " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n";
		s += " xmlns:n17=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" \r\n";
		s += " xmlns:n30=\"http://schemas.navitaire.com/WebServices/ServiceContracts/TravelCommerceService\" \r\n";
		return s;
    }

	@Override
	protected void appendNamespaces(Element rootElement) {
		rootElement.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		rootElement.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		rootElement.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		
		rootElement.setAttribute("xmlns","http://schemas.navitaire.com/WebServices");
		rootElement.setAttribute("xmlns:book","http://schemas.navitaire.com/WebServices/DataContracts/Booking");
		
		rootElement.setAttribute("xmlns:ns4","http://schemas.microsoft.com/2003/10/Serialization/Arrays");
		rootElement.setAttribute("xmlns:ns8","http://schemas.navitaire.com/WebServices/DataContracts/Common");
		rootElement.setAttribute("xmlns:n17","http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce");
		rootElement.setAttribute("xmlns:n30","http://schemas.navitaire.com/WebServices/ServiceContracts/TravelCommerceService");
		
	}
    
	public FindAvailabilityResponse findAvailability(String sessionID, FindAvailabilityRequest params) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		SoapRequest mReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/FindAvailability");
    	// The helper must wrap mReq.document so that the elements it creates belong to the same
    	// DOM document as the envelope.
    	WSHelper w = new WSHelper(mReq.document);
    	addSignature(sessionID, w, mReq);
		mReq.method = params.toXMLElement(w, mReq.root);
    	// Only the first child of the body is parsed, so the result element must come first in the
    	// response body.
    	return FindAvailabilityResponse.loadFrom((Element)this.getSoapResponse(mReq).body.getFirstChild());
	}

	public FindDefaultAvailabilityResponse findDefaultAvailability(String sessionID, FindDefaultAvailabilityRequest params) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		// Same sequence as findAvailability, with the FindDefaultAvailability action and its
		// response type.
		SoapRequest mReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/FindDefaultAvailability");
    	WSHelper w = new WSHelper(mReq.document);
    	addSignature(sessionID, w, mReq);
		mReq.method = params.toXMLElement(w, mReq.root);
    	return FindDefaultAvailabilityResponse.loadFrom((Element)this.getSoapResponse(mReq).body.getFirstChild());
	}

	public GetQuoteResponse getQuote(String sessionID, GetQuoteRequest params) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		// Same sequence as findAvailability, with the GetQuote action and its response type.
		SoapRequest mReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/GetQuote");
    	WSHelper w = new WSHelper(mReq.document);
    	addSignature(sessionID, w, mReq);
		mReq.method = params.toXMLElement(w, mReq.root);
    	return GetQuoteResponse.loadFrom((Element)this.getSoapResponse(mReq).body.getFirstChild());
	}

	public PreCancelServiceResponse preCancelService(String sessionID, PreCancelServiceRequest params) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		// Same sequence as findAvailability, with the PreCancelService action and its response
		// type.
		SoapRequest mReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/PreCancelService");
    	WSHelper w = new WSHelper(mReq.document);
    	addSignature(sessionID, w, mReq);
		mReq.method = params.toXMLElement(w, mReq.root);
    	return PreCancelServiceResponse.loadFrom((Element)this.getSoapResponse(mReq).body.getFirstChild());
	}

}
