package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The session service: logon returns the signature that the other services' calls carry, and
 * logout ends that session.
 */
public interface ISessionManager {

	/**
	 * The returned signature is the first argument of the other managers' calls.
	 */
	public String logon(LogonRequestData data)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	/**
	 * Once logged out, the signature starts no further calls in that session.
	 */
	public void logout(String signature)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
