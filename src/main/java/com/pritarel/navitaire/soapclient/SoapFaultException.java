package com.pritarel.navitaire.soapclient;

/**
 * A SOAP Fault returned by the service: its faultcode, its faultstring and the fault as text.
 */
public class SoapFaultException extends Exception {

    private final String mFaultCode;
    private final String mFaultString;
    /**
     * The whole Fault element as XML text.
     */
    private final String mFaultXml;

    public SoapFaultException(String faultCode, String faultString, String faultXml) {
        // The faultstring becomes the message, so getMessage() shows it.
        super(faultString);
        mFaultCode = faultCode;
        mFaultString = faultString;
        mFaultXml = faultXml;
    }

    public String getFaultCode() {
        return mFaultCode;
    }

    public String getFaultString() {
        return mFaultString;
    }

    public String getFaultXml() {
        return mFaultXml;
    }
}
