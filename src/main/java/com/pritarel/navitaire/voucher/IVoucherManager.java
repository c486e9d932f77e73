/*
 * Declares the voucher service call: a session signature and a request go in and the parsed reply
 * comes back, with SOAP faults, I/O and XML parsing problems raised as checked exceptions.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IVoucherManager {
    GetVoucherInfoResponse getVoucherInfo(String signature, GetVoucherInfoRequest getVoucherInfoRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
