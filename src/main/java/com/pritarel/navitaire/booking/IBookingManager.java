/*
 * Declares the booking operations a client must provide. Each method takes a session string as its
 * first argument, and each declares the same four checked exceptions (SoapFaultException,
 * IOException, ParserConfigurationException, SAXException), so every caller must catch or rethrow
 * them. Most methods take a request object and return a matching response type. A few return a
 * Booking or a boolean directly, and some return nothing.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IBookingManager {
	
	/**
	 * The final on a_oPayment is not part of the method signature, so implementations may declare
	 * that parameter without it.
	 */
	public abstract AddInProcessPaymentToBookingResponse addInProcessPaymentToBooking(
			java.lang.String a_oSessionData, final Payment a_oPayment)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

   /**
    * Declared without abstract, but an interface method with no body is implicitly public and
    * abstract, exactly like the ones marked abstract.
    */
   public AddPaymentToBookingResponse addPaymentToBooking(java.lang.String a_oSessionData, AddPaymentToBookingRequestData addPaymentToBookingReqData)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Returns a type named ResponseData, unlike most methods here, which return a type named
     * Response.
     */
    public abstract FindBookingResponseData findBooking(java.lang.String a_oSessionData, FindBookingRequestData a_oFind)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	
	/**
	 * acceptDCCOffer, dccNotOffered and rejectDCCOffer take only the session string and share the
	 * DCCPaymentResponse return type, so anything beyond the session string has to come from the
	 * implementation's own state.
	 */
	public abstract DCCPaymentResponse acceptDCCOffer(
			java.lang.String a_oSessionData) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract DCCPaymentResponse dccNotOffered(
			java.lang.String a_oSessionData) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract DCCQueryResponse dccQuery(java.lang.String a_oSessionData,
			DCCQueryRequest a_oRequest) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract DCCPaymentResponse rejectDCCOffer(
			java.lang.String a_oSessionData) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	/**
	 * Returns a GetBookingResponse wrapper whose load leaves the Booking null when the first
	 * element child is missing or carries nil="true" or i:nil="true", so callers should check
	 * getBooking() for null.
	 */
	public abstract GetBookingResponse getBooking(
			java.lang.String a_oSessionData, GetBookingRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	/**
	 * Unlike getBooking, getBookingFromState, getBookingByRecordLocator and getBookingById return
	 * a Booking directly rather than a response wrapper.
	 */
	public abstract Booking getBookingFromState(java.lang.String a_oSessionData)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	/**
	 * Returns a primitive boolean, so it cannot signal an absent result with null the way the
	 * object-returning methods can.
	 */
	public abstract boolean getPostCommitResults(
			java.lang.String a_oSessionData) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract UpdateContactsResponse updateContacts(
			java.lang.String a_oSessionData,
			UpdateContactsRequest a_oUpdateReq) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract UpdatePassengersResponse updatePassengers(
			java.lang.String a_oSessionData, UpdatePassengersRequest a_oUpdate)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract UpdateBookingComponentDataResponse updateBookingComponentData(
			java.lang.String a_oSessionData,
			UpdateBookingComponentDataRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract GetBookingPaymentsResponse getPaymentsForCurrentBooking(
			java.lang.String a_oSessionData) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract void cancelInProcessPayment(java.lang.String a_oSessionData)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract ChangeSourcePointOfSaleResponse changeSourcePointOfSale(
			java.lang.String a_oSessionData,
			ChangeSourcePointOfSaleRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract void clear(java.lang.String a_oSessionData)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract CommitResponse commitRequest(
			java.lang.String a_oSessionData, CommitRequestData a_oData)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	/**
	 * Varargs: callers may pass any number of AvailabilityRequest objects, including none, and
	 * implementations receive them as an array that may be empty.
	 */
	public abstract AvailabilityResponse getAvailability(
			java.lang.String a_oSessionData, AvailabilityRequest... a_oList)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract Booking getBookingByRecordLocator(
			java.lang.String a_oSessionData, java.lang.String a_sLoc)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	/**
	 * The id is a boxed Long, so callers can pass null here.
	 */
	public abstract Booking getBookingById(java.lang.String a_oSessionData,
			java.lang.Long a_nID) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract PriceItineraryResponse getItineraryPrice(
			java.lang.String a_oSessionData,
			ItineraryPriceRequest a_oItineraryPriceRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	/**
	 * Takes a single AvailabilityRequest, unlike the varargs getAvailability, yet returns the same
	 * AvailabilityResponse type.
	 */
	public abstract AvailabilityResponse getLowFareAvailability(
			java.lang.String a_oSessionData,
			AvailabilityRequest a_oAvailability) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract SeatAvailabilityResponse getSeatAvailability(
			java.lang.String a_oSessionData, SeatAvailabilityRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract OverrideFeeResponse overrideFee(
			java.lang.String a_oSessionData, OverrideFeeRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract RemovePaymentFromBookingResponse removePaymentFromBooking(
			java.lang.String a_oSessionData, Payment a_oPayment)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract SellResponse sell(java.lang.String a_oSessionData,
			SellRequest a_oRequest) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	
	public abstract void sendItinerary(java.lang.String a_oSessionData,
			SendItineraryRequest a_itineraryRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract TravelCommerceSellResponse travelCommerceSell(
			java.lang.String a_oSessionData, TravelCommerceSellRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	
	public abstract TravelCommerceCancelServiceResponse travelCommerceCancelService(
			java.lang.String a_oSessionData,
			TravelCommerceCancelServiceRequest a_oRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	/**
	 * sendItinerary and SendItinerary differ only in the case of their first letter; Java treats
	 * them as separate methods, so each implementer must provide both, one taking a
	 * SendItineraryRequest and the other a record locator string.
	 */
	public void SendItinerary(String sessionId, String recordLocator)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	/**
	 * unassignSeat and assignSeat both take a SellSeatRequest; unassignSeat returns nothing while
	 * assignSeat returns an AssignSeatsResponse.
	 */
	public abstract void unassignSeat(java.lang.String a_oSessionData,
			SellSeatRequest a_oRequest) throws SoapFaultException,
			IOException, ParserConfigurationException,
			SAXException;

	public AssignSeatsResponse assignSeat(java.lang.String sessionId,
			SellSeatRequest sellSeatRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

	public CancelResponse cancel(java.lang.String sessionId,
			CancelRequestData cancelRequest)
			throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException;

    public SSRAvailabilityResponse getSSRAvailability(java.lang.String a_oSessionData, SSRAvailabilityRequest a_oRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(java.lang.String a_oSessionData, SSRAvailabilityForBookingRequest a_oRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    public ApplyPromotionResponse applyPromotion(java.lang.String a_oSessionData, ApplyPromotionRequest a_oRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    public abstract LowFareTripAvailabilityResponse getLowFareTripAvailability(java.lang.String a_oSessionData,
                                                                               LowFareTripAvailabilityRequest a_oAvailability) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    
    /**
     * Its request type writes an ns9:paymentFeePriceReqData element, and its response type reads
     * fees from GetPaymentFeePriceResponse, then paymentFeePriceRespData, then PassengerFees.
     */
    GetPaymentFeePriceResponse getPaymentFeePrice(java.lang.String a_oSessionData, GetPaymentFeePriceRequest getPaymentFeePriceReq) 
    		throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

}
