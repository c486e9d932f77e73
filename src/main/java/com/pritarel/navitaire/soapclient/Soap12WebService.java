/*
 * Switches the envelope handling to SOAP 1.2: requests use the 1.2 envelope namespace and the
 * application/soap+xml content type, which carries the action as a parameter, and no separate SOAP
 * action is required.
 */
package com.pritarel.navitaire.soapclient;

import okhttp3.OkHttpClient;

public class Soap12WebService extends SoapWebService {

    public Soap12WebService(OkHttpClient client, String serviceUrl) {
        super(client, serviceUrl);
    }

    @Override
    protected boolean IsSoapActionRequired() {
        return false;
    }

    protected String getContentType(String soapAction) {
        if (soapAction != null)
            return "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"";
        return "application/soap+xml; charset=utf-8";
    }

    protected String getSoapEnvelopeNS() {
        return "http://www.w3.org/2003/05/soap-envelope";
    }
}
