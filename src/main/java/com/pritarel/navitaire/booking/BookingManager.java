/*
 * Exposes the booking SOAP service as one Java method per remote operation, and those methods
 * follow the same sequence. They call buildSoapRequest with the operation's action URI, wrap that
 * request's document in a WSHelper, call addSignature with the caller's signature, and then assign
 * an element tree to sr.method. Sending methods pass the request to getSoapResponse and hand the
 * response body, or a chosen descendant of it, to the result type's loadFrom; void methods ignore
 * the response. The three get...RequestXML methods build the same trees but call addHeaderAndBody
 * and serialise the document instead of sending it. getBookingById and getBookingByRecordLocator
 * only assemble a GetBookingRequest and delegate to getBooking, while appendNamespaces and
 * getNamespaces declare the prefixes, such as book and ns9, that the element names rely on.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class BookingManager extends NavitaireSoapWebService implements IBookingManager {
    /**
     * The endpoint is baseUrl with "/BookingManager.svc" joined by plain string concatenation. A
     * base that already ends in a slash therefore gives a doubled slash, and a null base gives the
     * text "null/BookingManager.svc".
     */
    public BookingManager(OkHttpClient client, String baseUrl) {
        super(client, baseUrl + "/BookingManager.svc");
    }

    /**
     * Takes the record locator as a bare string and sends it as the text of a RecordLocatorReqData
     * element. sendItinerary sends the same action but reads the locator from a
     * SendItineraryRequest. The response is never read, but getSoapResponse is still called to
     * send the request, and anything it throws propagates to the caller.
     */
    public void SendItinerary(String session, String recordLocator)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/SendItinerary");

        // The helper wraps sr.document because a DOM node can only be appended inside the document
        // that created it. Every element built below is created through this helper, so it can be
        // attached to the request tree.
        WSHelper helper = new WSHelper(sr.document);
        addSignature(session, helper, sr);

        Element rlr = helper.createElement("RecordLocatorReqData");
        helper.setText(rlr, recordLocator);
        sr.method = rlr;

        getSoapResponse(sr);
    }




    /**
     * This operation has no payload beyond the signature, so sr.method is not set here. The whole
     * response body, not its first child, is given to DCCPaymentResponse.loadFrom, so that loader
     * must find its own content inside the body.
     */
    public DCCPaymentResponse acceptDCCOffer (String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AcceptDCCOffer");
        addSignature(signature, new WSHelper(sr.document), sr);
        return DCCPaymentResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * The payment's element is wrapped once, in book:AddInProcessPaymentToBookingRequest, and that
     * wrapper becomes the operation element. The whole response body is passed to the loader.
     */
    public AddInProcessPaymentToBookingResponse addInProcessPaymentToBooking (String signature, Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AddInProcessPaymentToBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:AddInProcessPaymentToBookingRequest");
        method.appendChild(payment.toXMLElement(helper, sr.root));
        sr.method = method;

        return AddInProcessPaymentToBookingResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Same shape as addInProcessPaymentToBooking, but the data object is an
     * AddPaymentToBookingRequestData. getAddPaymentToBookingRequestXML builds this identical tree
     * without sending it, so a change to one tree should be copied to the other.
     */
    public AddPaymentToBookingResponse addPaymentToBooking (String signature, AddPaymentToBookingRequestData add) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AddPaymentToBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:AddPaymentToBookingRequest");
        method.appendChild(add.toXMLElement(helper, sr.root));
        sr.method = method;

        return AddPaymentToBookingResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Declares the same eleven prefixes as getNamespaces, here as xmlns attributes on a DOM
     * element. The two lists must stay identical, or a prefix used in element names, such as book
     * or ns9, would be declared on one serialisation path and missing on the other.
     */
    protected void appendNamespaces(Element e) {
        e.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
        e.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
        e.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
        e.setAttribute("xmlns:enum","http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
        e.setAttribute("xmlns:ns4","http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        e.setAttribute("xmlns","http://schemas.navitaire.com/WebServices");
        e.setAttribute("xmlns:book","http://schemas.navitaire.com/WebServices/ServiceContracts/BookingService");
        e.setAttribute("xmlns:ns8","http://schemas.navitaire.com/WebServices/DataContracts/Common");
        e.setAttribute("xmlns:n17","http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce");
        e.setAttribute("xmlns:ns9","http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        e.setAttribute("xmlns:ns11","http://schemas.navitaire.com/WebServices/DataContracts/Operation");
    }

    /**
     * The request object supplies the outer operation element itself, so its result goes straight
     * into sr.method. Methods such as assignSeat instead wrap a data element in a book: element
     * built here.
     */
    public ApplyPromotionResponse applyPromotion(String signature, ApplyPromotionRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/ApplyPromotion");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        // The cast assumes the body's first child node is an element. A whitespace text node in
        // that position would raise ClassCastException, and an empty body would pass null to
        // loadFrom; the other first-child readers below share this precondition.
        return ApplyPromotionResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * The seat request's element is wrapped in book:AssignSeatsRequest here. unassignSeat takes
     * the same SellSeatRequest type but builds its tree through fillXML instead.
     */
    public AssignSeatsResponse assignSeat(String signature, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AssignSeats");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:AssignSeatsRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return AssignSeatsResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * The cancel data is wrapped in book:CancelRequest, and the response is read from the body's
     * first child element.
     */
    public CancelResponse cancel(String signature, CancelRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Cancel");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:CancelRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return CancelResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Sends only the signature and the action, with no sr.method; the response is discarded, so
     * success means only that getSoapResponse returned without throwing.
     */
    public void cancelInProcessPayment(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/CancelInProcessPayment");
        addSignature(signature, new WSHelper(sr.document), sr);
        getSoapResponse(sr);
    }

    public ChangeSourcePointOfSaleResponse changeSourcePointOfSale(String signature, ChangeSourcePointOfSaleRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/ChangeSourcePointOfSale");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        sr.method = request.toXMLElement(helper, sr.root);

        return ChangeSourcePointOfSaleResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Same no-payload, ignored-response pattern as cancelInProcessPayment, with the Clear action.
     */
    public void clear(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Clear");
        addSignature(signature, new WSHelper(sr.document), sr);
        getSoapResponse(sr);
    }

    /**
     * Wraps the commit data in book:CommitRequest. getCommitRequestXML builds the identical tree
     * for inspection, so a change to one tree should be copied to the other.
     */
    public CommitResponse commitRequest(String signature, CommitRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Commit");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:CommitRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return CommitResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Identical in shape to acceptDCCOffer and rejectDCCOffer: no payload, with the whole body
     * passed to DCCPaymentResponse.loadFrom. Only the action URI differs among the three.
     */
    public DCCPaymentResponse dccNotOffered (String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/DCCNotOffered");
        addSignature(signature, new WSHelper(sr.document), sr);
        return DCCPaymentResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * The query object builds its own operation element, and the result is read from the first
     * child element of the body.
     */
    public DCCQueryResponse dccQuery(String signature, DCCQueryRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/DCCQuery");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return DCCQueryResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Same direct pattern as dccQuery: the request object's element is the whole payload, and the
     * first child of the body is parsed.
     */
    public FindBookingResponseData findBooking(String signature, FindBookingRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/FindBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return FindBookingResponseData.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Repeats addPaymentToBooking step for step up to the point of sending. Here addHeaderAndBody
     * is called directly, which the sending methods never do, and the finished document is
     * returned as text through WSHelper.getString. SoapFaultException is not declared because
     * nothing is sent.
     */
    public String getAddPaymentToBookingRequestXML(String signature, AddPaymentToBookingRequestData add) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AddPaymentToBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:AddPaymentToBookingRequest");
        method.appendChild(add.toXMLElement(helper, sr.root));
        sr.method = method;

        addHeaderAndBody(sr);

        return WSHelper.getString(sr.document);
    }

    /**
     * Accepts any number of trips. Zero trips yields an empty ns9:AvailabilityRequests element,
     * while an explicit null array throws NullPointerException when the loop starts.
     */
    public AvailabilityResponse getAvailability (String signature, AvailabilityRequest... trips) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetAvailability");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element aes = helper.createElement("ns9:AvailabilityRequests");
        // Trips are appended in argument order, so the first trip passed becomes the first child
        // element.
        for(AvailabilityRequest r : trips) {
            aes.appendChild(r.toXMLElement(helper, sr.root));
        }

        // For trips A and B, the finished tree is book:GetAvailabilityRequest >
        // ns9:TripAvailabilityRequest > ns9:AvailabilityRequests > A, B. The tree is assembled
        // from the inside out, so each wrapper receives an already-filled child.
        Element tar = helper.createElement("ns9:TripAvailabilityRequest");
        tar.appendChild(aes);

        Element ar = helper.createElement("book:GetAvailabilityRequest");
        ar.appendChild(tar);

        sr.method = ar;

        // The whole body goes to the loader, unlike the first-child readers such as sell.
        return AvailabilityResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Both getBookingById and getBookingByRecordLocator end here, so any change to how the
     * response is located affects all three lookups.
     */
    public GetBookingResponse getBooking(String signature, GetBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        // The GetBookingResponse element is looked up by name under the body through
        // WSHelper.getElement, rather than taken as the first child.
        return GetBookingResponse.loadFrom(WSHelper.getElement(getSoapResponse(sr).body, "GetBookingResponse"));
    }

    /**
     * The GetBookingBy string and the populated sub-object must match: here "ID" goes with
     * GetByID, just as "RecordLocator" goes with GetByRecordLocator in the next method.
     * RetrieveFromArchive is set explicitly to false, and only the Booking is returned; the rest
     * of the response is dropped.
     */
    public Booking getBookingById(String signature, Long bookingId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetBookingRequest request = new GetBookingRequest();
        GetByID by = new GetByID();
        by.setBookingID(bookingId);
        by.setRetrieveFromArchive(false);

        GetBookingRequestData data = new GetBookingRequestData();
        data.setGetByID(by);
        data.setGetBookingBy("ID");

        request.setGetBookingRequestData(data);

        return getBooking(signature, request).getBooking();
    }

    /**
     * Selects the booking by record locator and returns only its Booking. Unlike getBookingById,
     * it sets no archive flag.
     */
    public Booking getBookingByRecordLocator(String signature, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetBookingRequest request = new GetBookingRequest();
        GetByRecordLocator by = new GetByRecordLocator();
        by.setRecordLocator(recordLocator);

        GetBookingRequestData data = new GetBookingRequestData();
        // The selector string is set before the sub-object here, whereas getBookingById sets them
        // the other way round. Both are plain setters on the same data object, so the order has no
        // effect.
        data.setGetBookingBy("RecordLocator");
        data.setGetByRecordLocator(by);

        request.setGetBookingRequestData(data);

        return getBooking(signature, request).getBooking();
    }

    /**
     * The only request element is an empty GetBookingFromStateRequest, so the signature is the
     * only input besides the action. On return, each getFirstChild step must land on an element: a
     * null or text node at either level fails before Booking.loadFrom runs.
     */
    public Booking getBookingFromState(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBookingFromState");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        sr.method = helper.createElement("GetBookingFromStateRequest");

        // Response: <GetBookingFromStateResponse><GetBookingFromStateResult><Booking/>....
        return Booking.loadFrom((Element) getSoapResponse(sr).body.getFirstChild().getFirstChild());
    }

    /**
     * Mirrors commitRequest without sending. The header and body are assembled by
     * addHeaderAndBody, and the serialised envelope is returned as a string.
     */
    public String getCommitRequestXML(String signature, CommitRequestData request) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Commit");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:CommitRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        addHeaderAndBody(sr);

        return WSHelper.getString(sr.document);
    }

    /**
     * The pricing data is wrapped in book:PriceItineraryRequest, and the whole body goes to
     * PriceItineraryResponse.loadFrom.
     */
    public PriceItineraryResponse getItineraryPrice(String signature, ItineraryPriceRequest price) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetItineraryPrice");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:PriceItineraryRequest");
        method.appendChild(price.toXMLElement(helper, sr.root));
        sr.method = method;

        return PriceItineraryResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Uses the same request and response types as getAvailability. It sends a single request
     * wrapped directly in book:GetLowFareAvailabilityRequest, without the TripAvailabilityRequest
     * and AvailabilityRequests layers.
     */
    public AvailabilityResponse getLowFareAvailability(String signature, AvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetLowFareAvailability");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetLowFareAvailabilityRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return AvailabilityResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * The request data is wrapped in book:GetLowFareTripAvailabilityRequest. The response is read
     * two levels down, below the body's first child.
     */
    public LowFareTripAvailabilityResponse getLowFareTripAvailability (String signature, LowFareTripAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetLowFareTripAvailability");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetLowFareTripAvailabilityRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        // Both getFirstChild steps must yield element nodes. If either level is empty or holds
        // text first, this fails before loadFrom runs.
        return LowFareTripAvailabilityResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild().getFirstChild());
    }

    /**
     * The fee request is wrapped in book:GetPaymentFeePriceRequest, and the whole body is parsed.
     */
    public GetPaymentFeePriceResponse getPaymentFeePrice(String signature, GetPaymentFeePriceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetPaymentFeePrice");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetPaymentFeePriceRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return GetPaymentFeePriceResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Needs no caller data. The tree is book:GetBookingPaymentsRequest >
     * book:GetBookingPaymentsReqData > ns9:GetCurrentState holding "true".
     */
    public GetBookingPaymentsResponse getPaymentsForCurrentBooking(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBookingPayments");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element fs = helper.createElement("book:GetBookingPaymentsReqData");
        helper.addChild(fs, "ns9:GetCurrentState", "true", false);

        Element method = helper.createElement("book:GetBookingPaymentsRequest");
        method.appendChild(fs);
        sr.method = method;

        return GetBookingPaymentsResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Returns only the ContinuePulling flag, which WSHelper.getBoolean reads from the response
     * body with false as its last argument. Nothing else in the response reaches the caller.
     */
    public boolean getPostCommitResults(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetPostCommitResults");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        sr.method = helper.createElement("book:GetPostCommitResultsRequest");

        // The body element itself is searched, so the flag's depth within the body is left to
        // WSHelper.getBoolean.
        return WSHelper.getBoolean(getSoapResponse(sr).body, "ContinuePulling", false);
    }

    /**
     * The SSR request is wrapped in book:GetSSRAvailabilityRequest before sending.
     */
    public SSRAvailabilityResponse getSSRAvailability (String signature, SSRAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSSRAvailability");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetSSRAvailabilityRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        // getElementsByTagName searches every descendant of the body and matches the tag name
        // exactly as written, prefix included. item(0) is the first match in document order, or
        // null when there is none, and that null then reaches loadFrom.
        return SSRAvailabilityResponse.loadFrom((Element) getSoapResponse(sr).body.getElementsByTagName("SSRAvailabilityResponse").item(0));
    }

    /**
     * Same shape as getSSRAvailability: a book: wrapper around the request data, and the response
     * located by tag name anywhere under the body.
     */
    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking (String signature, SSRAvailabilityForBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSSRAvailabilityForBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetSSRAvailabilityForBookingRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return SSRAvailabilityForBookingResponse.loadFrom((Element) getSoapResponse(sr).body.getElementsByTagName("SSRAvailabilityForBookingResponse").item(0));
    }

    /**
     * Seat requests follow the same pattern as the SSR lookups, including the null result from
     * item(0) when no SeatAvailabilityResponse element is present.
     */
    public SeatAvailabilityResponse getSeatAvailability (String signature, SeatAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSeatAvailability");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:GetSeatAvailabilityRequest");
        method.appendChild(request.toXMLElement(helper, sr.root));
        sr.method = method;

        return SeatAvailabilityResponse.loadFrom((Element) getSoapResponse(sr).body.getElementsByTagName("SeatAvailabilityResponse").item(0));
    }

    /**
     * Builds the same tree as sell and returns it as text after addHeaderAndBody, without
     * contacting the service.
     */
    public String getSellRequestXML (String signature, SellRequest sellRequest) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Sell");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = sellRequest.toXMLElement(helper, sr.root);
        addHeaderAndBody(sr);

        return WSHelper.getString(sr.document);
    }

    /**
     * The request object supplies its own operation element, and the response is read from the
     * body's first child.
     */
    public OverrideFeeResponse overrideFee (String signature, OverrideFeeRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/OverrideFee");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return OverrideFeeResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * The third of the no-payload DCC operations. It differs from acceptDCCOffer only in its
     * action URI.
     */
    public DCCPaymentResponse rejectDCCOffer (String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/RejectDCCOffer");
        addSignature(signature, new WSHelper(sr.document), sr);
        return DCCPaymentResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * Uses two wrapper layers, ns9:RemovePaymentFromBookingRequestData inside
     * book:RemovePaymentFromBookingRequest, whereas addInProcessPaymentToBooking wraps the payment
     * only once.
     */
    public RemovePaymentFromBookingResponse removePaymentFromBooking(String signature, Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/RemovePaymentFromBooking");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element p = helper.createElement("ns9:RemovePaymentFromBookingRequestData");
        p.appendChild(payment.toXMLElement(helper, sr.root));

        Element rpb = helper.createElement("book:RemovePaymentFromBookingRequest");
        rpb.appendChild(p);
        sr.method = rpb;

        return RemovePaymentFromBookingResponse.loadFrom(getSoapResponse(sr).body);
    }

    /**
     * The sell request builds its own outer element, and getSellRequestXML produces the same
     * envelope as text. The response is read from the body's first child element.
     */
    public SellResponse sell (String signature, SellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Sell");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return SellResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Sends the same action as SendItinerary, but takes the locator from a request object. Apart
     * from the locator, the request object is not used.
     */
    public void sendItinerary(String signature, SendItineraryRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/SendItinerary");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        // The text node is created through helper.document and appended by hand, whereas
        // SendItinerary uses helper.setText for the same element.
        Element e = helper.createElement("RecordLocatorReqData");
        e.appendChild(helper.document.createTextNode(request.getRecordLocator()));

        sr.method = e;
        getSoapResponse(sr);
    }

    /**
     * The request object supplies its own element, and the first child of the body is parsed.
     */
    public TravelCommerceCancelServiceResponse travelCommerceCancelService(String signature, TravelCommerceCancelServiceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/TravelCommerceCancelService");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        sr.method = request.toXMLElement(helper, sr.root);

        return TravelCommerceCancelServiceResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Same direct pattern as travelCommerceCancelService, with the TravelCommerceSell action.
     */
    public TravelCommerceSellResponse travelCommerceSell(String signature, TravelCommerceSellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/TravelCommerceSell");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        sr.method = request.toXMLElement(helper, sr.root);

        return TravelCommerceSellResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Unlike assignSeat, this method creates a book:SellSeatRequest element itself and lets
     * request.fillXML add content to it in place, instead of calling toXMLElement.
     */
    public void unassignSeat(String signature, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UnassignSeats");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);

        Element method = helper.createElement("book:UnassignSeatsRequest");

        // This element must exist before fillXML runs, because fillXML receives it as its target
        // rather than returning a new element.
        Element sellRequest = helper.createElement("book:SellSeatRequest");
        request.fillXML(helper, sellRequest);

        method.appendChild(sellRequest);
        sr.method = method;

        // The response is discarded; only exceptions report failure.
        getSoapResponse(sr);
    }

    /**
     * The request object supplies its own operation element, and the response is read from the
     * body's first child.
     */
    public UpdateBookingComponentDataResponse updateBookingComponentData(String signature, UpdateBookingComponentDataRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdateBookingComponentData");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return UpdateBookingComponentDataResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Same direct pattern as updateBookingComponentData, with the UpdateContacts action.
     */
    public UpdateContactsResponse updateContacts(String signature, UpdateContactsRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdateContacts");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return UpdateContactsResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Same direct pattern again, with the UpdatePassengers action; the first child of the body
     * must be the response element.
     */
    public UpdatePassengersResponse updatePassengers (String signature, UpdatePassengersRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdatePassengers");

        WSHelper helper = new WSHelper(sr.document);
        addSignature(signature, helper, sr);
        sr.method = request.toXMLElement(helper, sr.root);

        return UpdatePassengersResponse.loadFrom((Element) getSoapResponse(sr).body.getFirstChild());
    }

    /**
     * Returns the declarations from appendNamespaces as text for a hand-built envelope, so the two
     * lists must change together.
     */
    @Override
    protected String getNamespaces () {
        // The string starts with a space so it can follow an element name directly. Each
        // declaration except the last is followed by a CRLF and a space, and the last ends with a
        // CRLF alone.
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n " +
               "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n " +
               "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n " +
               "xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n " +
               "xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n " +
               "xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n " +
               "xmlns:book=\"http://schemas.navitaire.com/WebServices/ServiceContracts/BookingService\" \r\n " +
               "xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n " +
               "xmlns:n17=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" \r\n " +
               "xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n " +
               "xmlns:ns11=\"http://schemas.navitaire.com/WebServices/DataContracts/Operation\" \r\n";
    }

}
