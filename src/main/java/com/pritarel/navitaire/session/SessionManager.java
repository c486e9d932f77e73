/*
 * Client for the session endpoint. logon exchanges credentials for a signature string, and logout
 * sends that signature back. Both calls build an envelope through the base class, place a request
 * element in sr.method and send it with getSoapResponse. The string that logon returns is the sign
 * argument that signed calls such as QueueManager.commitBookingQueue pass to addSignature, so
 * logon has to precede them.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SessionManager extends NavitaireSoapWebService implements ISessionManager {

    public SessionManager(OkHttpClient httpClient, String baseURL) {
        // The path is appended directly, so a trailing slash on baseURL gives a double slash.
        super(httpClient, baseURL+"/SessionManager.svc");
    }

    @Override
    protected void appendNamespaces(Element root) {
		// ns7 and ns9 are the prefixes hard-coded by LogonRequestData, LogonRequest and
		// LogoutRequest. Keep this list in step with getNamespaces.
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		root.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		root.setAttribute("xmlns:ns4", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
		root.setAttribute("xmlns:ns5", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
		root.setAttribute("xmlns:ns6", "http://schemas.microsoft.com/2003/10/Serialization/");
		root.setAttribute("xmlns:ns7", "http://schemas.navitaire.com/WebServices/DataContracts/Session");
		root.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
		root.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/ServiceContracts/SessionService");		
    }	
	
	@Override
	public String logon(LogonRequestData data) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		// logon never calls addSignature, because it is the call that obtains the signature.
		SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/ISessionManager/Logon");
		WSHelper h = new WSHelper(sr.document);
		LogonRequest request = new LogonRequest();
		// If data is null, LogonRequest omits the logonRequestData child and the request element
		// is sent empty.
		request.setlogonRequestData(data);
		sr.method = request.toXMLElement(h, sr.root);
		// If the body has no first child, loadFrom receives null and returns null, and the next
		// line then throws NullPointerException.
		LogonResponse response = LogonResponse.loadFrom((Element)getSoapResponse(sr).body.getFirstChild());
    	return response.getSignature();		
	}
	
	@Override
	public void logout(String sign) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/ISessionManager/Logout");
		WSHelper h = new WSHelper(sr.document);
		// The signature is attached before the body is set, in the same order as in QueueManager.
		addSignature(sign, h, sr);
		sr.method = new LogoutRequest().toXMLElement(h, sr.root);
		// The reply is discarded, so failures reach the caller only as the exceptions
		// getSoapResponse throws.
		getSoapResponse(sr);
	}
	
	@Override
	protected String getNamespaces() {
		// Text form of the appendNamespaces set, in the same order, with each entry padded for
		// concatenation.
		String ns = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n";
		ns += " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n";
		ns += " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n";
		ns += " xmlns:ns4=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n";
		ns += " xmlns:ns5=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n";
		ns += " xmlns:ns6=\"http://schemas.microsoft.com/2003/10/Serialization/\" \r\n";
		ns += " xmlns:ns7=\"http://schemas.navitaire.com/WebServices/DataContracts/Session\" \r\n";
		ns += " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n";
		ns += " xmlns:ns9=\"http://schemas.navitaire.com/WebServices/ServiceContracts/SessionService\" \r\n";
	    return ns;
	}

}
