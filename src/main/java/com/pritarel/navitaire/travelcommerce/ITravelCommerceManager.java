/*
 * Declares four travel-commerce calls: find availability, find default availability, get a quote
 * and pre-cancel a service. Each takes a signature string plus a request object and returns the
 * matching parsed response.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ITravelCommerceManager {
    /**
     * Each call may throw a SoapFaultException, IOException, ParserConfigurationException or
     * SAXException.
     */
    FindAvailabilityResponse findAvailability(String signature, FindAvailabilityRequest findAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    FindDefaultAvailabilityResponse findDefaultAvailability(String signature, FindDefaultAvailabilityRequest findDefaultAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    GetQuoteResponse getQuote(String signature, GetQuoteRequest getQuoteRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    PreCancelServiceResponse preCancelService(String signature, PreCancelServiceRequest preCancelServiceRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
