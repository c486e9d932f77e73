/*
 * Sends operation-service calls over SOAP through an OkHttp client, turning each typed request
 * into an envelope and each reply into a typed response. Each public method follows one sequence:
 * build a SoapRequest for a fixed action URI, wrap its document in a WSHelper, pass the signature
 * token to addSignature, set the method element from the request's toXMLElement, then call
 * getSoapResponse and give the reply body to the response type's loadFrom. The inherited
 * NavitaireSoapWebService supplies those steps. This class supplies the service path, the action
 * URIs and the namespace declarations, which it gives twice: as DOM attributes and as a string.
 */
package com.pritarel.navitaire.operation.servicemanager;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.booking.SeatSellResponseData;
import com.pritarel.navitaire.operation.datacontracts.AssignSeatsAtCheckinReqData;
import com.pritarel.navitaire.operation.datacontracts.IsFLightIATCIEligibleRequest;
import com.pritarel.navitaire.operation.datacontracts.IsFlightIATCIEligibleResponse;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerResponse;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengersRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengersResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightsRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightsResponse;
import com.pritarel.navitaire.operation.servicecontracts.ProcessBaggageRequest;
import com.pritarel.navitaire.operation.servicecontracts.ProcessBaggageResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Has no fields of its own; the client and the full service URL are handed to the superclass
 * constructor.
 */
public class OperationManager extends NavitaireSoapWebService implements IOperationManager {

    public OperationManager(OkHttpClient client, String endpoint) {
        // Appends the fixed service path to the caller's base endpoint without checking for
        // slashes. An endpoint of "base" gives "base/OperationManager.svc", while "base/" gives
        // "base//OperationManager.svc".
        super(client, endpoint + "/OperationManager.svc");
    }
    
    @Override
    public IsFlightIATCIEligibleResponse IsFlightIATCIEligible(String signatureToken, IsFLightIATCIEligibleRequest request)
            throws SoapFaultException, IOException,
            ParserConfigurationException, SAXException {
        // Each call builds its own SoapRequest for the operation's action URI, and every later
        // step in the method writes into that request's document.
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/IsFlightIATCIEligible");
        // The helper is bound to this request's document, so the elements it creates for the
        // signature and the body belong to that same document.
        WSHelper helper = new WSHelper(soapRequest.document);
        // The signature is added before the body element is set. The token is passed through
        // unchanged, with no null or empty check in this method.
        addSignature(signatureToken,helper,soapRequest);
        
        // toXMLElement receives the helper and the request root, and the element it returns is
        // stored as soapRequest.method before the request is sent.
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        // The reply is read from the first child node of the SOAP body and cast to Element, so the
        // response element must be that first node.
        return IsFlightIATCIEligibleResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }
    

    /**
     * Declares the ten namespace prefixes on the given element as xmlns attributes; the ns24
     * prefix of the getFlights wrapper is one of them. The list matches getNamespaces entry for
     * entry and in the same order, so a prefix added to one list needs the same URI in the other.
     */
    @Override
    protected void appendNamespaces(Element e) {
        e.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        e.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        e.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        e.setAttribute("xmlns:enum", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
        e.setAttribute("xmlns:ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        e.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        e.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        e.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
        e.setAttribute("xmlns:ns11", "http://schemas.navitaire.com/WebServices/DataContracts/Operation");
        e.setAttribute("xmlns:ns24", "http://schemas.navitaire.com/WebServices/ServiceContracts/OperationService");
    }

    @Override
    public AssignSeatsResponse assignSeat(String signatureToken, AssignSeatAtCheckinRequest request)
            throws SoapFaultException, IOException,
            ParserConfigurationException, SAXException {
        // Sends to the same AssignSeatsAtCheckin action as assignSeatsAtCheckin, but with an
        // AssignSeatAtCheckinRequest body, and reads the reply as AssignSeatsResponse instead of
        // SeatSellResponseData.
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/AssignSeatsAtCheckin");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        return AssignSeatsResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }

    @Override
    public SeatSellResponseData assignSeatsAtCheckin(String signatureToken, AssignSeatsAtCheckinReqData request)
        throws SoapFaultException, IOException,
        ParserConfigurationException, SAXException {
        // Shares its action URI with assignSeat. The only differences are the type that serializes
        // the body and the type that reads the reply.
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/AssignSeatsAtCheckin");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);

        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        return SeatSellResponseData.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }

    @Override
    public CheckInPassengerResponse checkInPassenger(String signatureToken,
            CheckInPassengerRequest request) throws SoapFaultException,
            IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/CheckInPassenger");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        return CheckInPassengerResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }
    
    @Override
    public CheckInPassengersResponse checkInPassengers(String signatureToken,
            CheckInPassengersRequest request) throws SoapFaultException,
            IOException, ParserConfigurationException, SAXException {
        // The plural action and request type are separate from checkInPassenger, yet this method
        // follows the same build, sign, serialize and parse sequence.
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/CheckInPassengers");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        return CheckInPassengersResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }

    @Override
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(
            String signatureToken, GetBarCodedBoardingPassesRequest request)
            throws SoapFaultException, IOException,
            ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetBarCodedBoardingPasses");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        // The first element of the reply body is read as GetBarCodedBoardingPassesResponse. This
        // class does no barcode handling of its own.
        return GetBarCodedBoardingPassesResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());

    }

    @Override
    public GetFlightInformationResponse getFlightInformation(String signatureToken,
            GetFlightInformationRequest request) throws SoapFaultException, 
            IOException, ParserConfigurationException, SAXException {
        // Uses the default sequence unchanged. Compare getFlights, which wraps its body and reads
        // the reply differently.
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetFlightInformation");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        return GetFlightInformationResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());
    }

    @Override
    public GetFlightsResponse getFlights(String signatureToken,
            GetFlightsRequest request) throws SoapFaultException, 
            IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetFlights");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        // The request data is wrapped in an explicit GetFlightsRequest element
        Element methodRoot = helper.createElement("ns24:GetFlightsRequest");
        // toXMLElement still receives soapRequest.root as its parent argument, but the element it
        // returns is appended under the wrapper. The wrapper, not the request element, then
        // becomes the method element.
        methodRoot.appendChild(request.toXMLElement(helper, soapRequest.root));
        soapRequest.method = methodRoot;
        
        // loadFrom receives the whole SOAP body rather than its first child, so finding the
        // response element is left to GetFlightsResponse, and no Element cast is made here.
        return GetFlightsResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    @Override
    public ProcessBaggageResponse processBaggage(String signatureToken,
            ProcessBaggageRequest request) throws SoapFaultException, 
            IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/ProcessBaggage");
        WSHelper helper = new WSHelper(soapRequest.document);
        addSignature(signatureToken,helper,soapRequest);
        
        soapRequest.method = request.toXMLElement(helper, soapRequest.root);
        // Follows the default sequence with the ProcessBaggage action. As in the other calls, the
        // response element must be the first node of the body.
        return ProcessBaggageResponse.loadFrom((Element)getSoapResponse(soapRequest).body.getFirstChild());    
    }

    @Override
    protected String getNamespaces() {
        // Holds the same ten declarations as appendNamespaces in one string. Each entry starts
        // with a space and ends with a space and CRLF, so the entries stay separated when the
        // string is placed inside a text tag. The prefixes and URIs must stay identical to the
        // attribute list.
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n"+
        		" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n"+
        		" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n"+
        		" xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n"+
        		" xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n"+
        		" xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n"+
        		" xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n"+
        		" xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n"+
        		" xmlns:ns11=\"http://schemas.navitaire.com/WebServices/DataContracts/Operation\" \r\n"+
        		" xmlns:ns24=\"http://schemas.navitaire.com/WebServices/ServiceContracts/OperationService\" \r\n";
    		
    }
}
