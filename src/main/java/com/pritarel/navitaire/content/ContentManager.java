/*
 * Sends fare-rule lookups to the SOAP content service and turns each reply into a response object.
 * getFareRuleInfo builds a request for the GetFareRuleInfo action and adds the caller's signature.
 * It then lets the request object write its own XML under the request root and parses the first
 * child of the reply body. The endpoint is the base URL with "/ContentManager.svc" appended.
 * appendNamespaces and getNamespaces declare the same seven prefixes, the first on a DOM element
 * and the second as attribute text.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ContentManager extends NavitaireSoapWebService implements IContentManager {

	@Override
    public GetFareRuleInfoResponse getFareRuleInfo(String signature, GetFareRuleInfoRequest request)
        throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest rec = buildSoapRequest("http://schemas.navitaire.com/WebServices/IContentManager/GetFareRuleInfo");
        WSHelper helper = new WSHelper(rec.document);
        addSignature(signature, helper, rec);
        // The request builds its own con:FareRuleRequest element from the shared helper, and that
        // element becomes rec.method.
        rec.method = request.toXMLElement(helper, rec.root);
        // The reply body's first child goes to loadFrom, which returns null rather than throwing
        // when that child is null.
        return GetFareRuleInfoResponse.loadFrom((Element) getSoapResponse(rec).body.getFirstChild());
    }

    public ContentManager(OkHttpClient cli, String baseUrl) {
		// For a base of X the endpoint becomes X/ContentManager.svc, so a base ending in a slash
		// yields a double slash.
		super(cli, baseUrl + "/ContentManager.svc");
		
	}

    protected void appendNamespaces(Element e){
        e.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        e.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        e.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        e.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        e.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        e.setAttribute("xmlns:con", "http://schemas.navitaire.com/WebServices/ServiceContracts/ContentService");
        e.setAttribute("xmlns:con1", "http://schemas.navitaire.com/WebServices/DataContracts/Content");
    }
	  
	/**
	 * Keep this list in step with appendNamespaces; each entry starts with a space and ends with
	 * CRLF so the text can be spliced into an opening tag.
	 */
	protected String getNamespaces(){
		return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" + 
		" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" + 
		" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" + 
		" xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n" + 
		" xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n" + 
		" xmlns:con=\"http://schemas.navitaire.com/WebServices/ServiceContracts/ContentService\" \r\n" + 
		" xmlns:con1=\"http://schemas.navitaire.com/WebServices/DataContracts/Content\" \r\n";
	}

}
