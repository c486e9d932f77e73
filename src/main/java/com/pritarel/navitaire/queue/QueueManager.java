/*
 * Client for the queue service endpoint, which sends one signed commit call. commitBookingQueue
 * relies on the base class to build the envelope, add the signature and transport the request. The
 * class supplies the namespace prefixes that its request types use. The n29 and n15 prefixes
 * declared here must match the ones hard-coded in CommitBookingQueueRequest and BookingQueue.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class QueueManager extends NavitaireSoapWebService implements IQueueManager {

    /**
     * The path is appended directly, so a baseURL that ends in a slash produces a double slash.
     */
    public QueueManager(OkHttpClient httpClient, String baseURL) {
        super(httpClient, baseURL + "/QueueManager.svc");
    }

    @Override
    public CommitBookingQueueResponse commitBookingQueue(String sign, CommitBookingQueueRequest request) 
    		throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		
		SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IQueueManager/CommitBookingQueue");
		// h is built on sr.document, the same document the request elements are created for.
		WSHelper h = new WSHelper(sr.document);
		// sign is the session token. SessionManager.logon is the shown method that returns one, so
		// that call has to come first.
		addSignature(sign, h, sr);
		sr.method = request.toXMLElement(h, sr.root);
		// The cast assumes the body's first child is the response element. A text node in that
		// position fails the cast with ClassCastException.
		return CommitBookingQueueResponse.loadFrom((Element)getSoapResponse(sr).body.getFirstChild());
    }

    @Override
    protected void appendNamespaces(Element root) {
    	root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		root.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		root.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
		root.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
		root.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
		root.setAttribute("xmlns:n29", "http://schemas.navitaire.com/WebServices/ServiceContracts/QueueService");		
		root.setAttribute("xmlns:n15", "http://schemas.navitaire.com/WebServices/DataContracts/Queue");
    }	
    
	@Override
	protected String getNamespaces() {
		// Holds the same declarations as raw attribute text. Each has a leading space and a
		// trailing CRLF so they concatenate into one start tag.
		String ns = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n";
		ns += " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n";
		ns += " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n";
		ns += " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n";
		ns += " xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n";
		ns += " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n";
		ns += " xmlns:n29=\"http://schemas.navitaire.com/WebServices/ServiceContracts/QueueService\" \r\n";
		ns += " xmlns:n15=\"http://schemas.navitaire.com/WebServices/DataContracts/Queue\" \r\n";
	    return ns;
	}

}
