package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The content service. The call takes the session signature from a prior logon as its first
 * argument.
 */
public interface IContentManager {

	/**
	 * Throws SoapFaultException when the service answers with a Fault, and IOException when the
	 * call fails on the way.
	 */
	public GetFareRuleInfoResponse getFareRuleInfo(String signature, GetFareRuleInfoRequest request)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
