package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The queue service. The call takes the session signature from a prior logon as its first
 * argument.
 */
public interface IQueueManager {

	/**
	 * Throws SoapFaultException when the service answers with a Fault, and IOException when the
	 * call fails on the way.
	 */
	public CommitBookingQueueResponse commitBookingQueue(String signature, CommitBookingQueueRequest request)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
