/*
 * Declares the check-in and flight-operation calls a client can make against the remote operation
 * service: seat assignment, passenger check-in, boarding passes, flight lookup, IATCI eligibility
 * and baggage. Every method takes a signature token and a typed request object, and returns a
 * typed response object. All of them declare the same four checked exceptions, so callers can
 * handle SOAP faults, I/O errors and XML errors in one place. OperationManager in this document is
 * the SOAP implementation of this contract.
 */
package com.pritarel.navitaire.operation.servicemanager;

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

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The signature token is the first argument of every call. OperationManager passes it to
 * addSignature before it adds the request body, so each call carries the token alongside its
 * request.
 */
public interface IOperationManager {
    IsFlightIATCIEligibleResponse IsFlightIATCIEligible(String signatureToken, IsFLightIATCIEligibleRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Takes a service-contract request and returns a booking AssignSeatsResponse, while
     * assignSeatsAtCheckin takes a data-contract request and returns SeatSellResponseData. In
     * OperationManager both methods go to the same AssignSeatsAtCheckin SOAP action.
     */
    AssignSeatsResponse assignSeat(String signatureToken, AssignSeatAtCheckinRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    SeatSellResponseData assignSeatsAtCheckin(String signatureToken, AssignSeatsAtCheckinReqData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    CheckInPassengerResponse checkInPassenger(String signatureToken, CheckInPassengerRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    CheckInPassengersResponse checkInPassengers(String signatureToken, CheckInPassengersRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(String signatureToken, GetBarCodedBoardingPassesRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    GetFlightInformationResponse getFlightInformation(String signatureToken, GetFlightInformationRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Unlike the other calls, OperationManager builds this reply from the whole SOAP body rather
     * than from the body's first child element.
     */
    GetFlightsResponse getFlights(String signatureToken, GetFlightsRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    ProcessBaggageResponse processBaggage(String signatureToken, ProcessBaggageRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
