/*
 * Extends the SOAP client so that every request built through buildSoapRequest carries a
 * ContractVersion header element. That element holds the current contract version, which is "330"
 * until setContractVersion changes it. addSignature adds a Signature header element made from a
 * key, and setHeaders sets the user agent, contract version and booking UUID in one call. The
 * version is read each time a request is built, so it must be set beforehand to appear in that
 * request.
 */
package com.pritarel.navitaire;

import com.pritarel.navitaire.session.Signature;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.SoapWebService;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class NavitaireSoapWebService extends SoapWebService {

    public static final long TIMEOUT = 720000;

    private String mContractVersion = "330";

    public NavitaireSoapWebService(OkHttpClient client, String endPoint) {
        super(client, endPoint);
    }

    @Override
    protected InputStream postWS(SoapRequest request, String wsUrl) throws IOException {
        return super.postWS(request, wsUrl);
    }

    protected void addSignature(String signatureKey, WSHelper wsHelper, SoapRequest request) {
        Signature s = new Signature();
        s.setSignature(signatureKey);

        Element e = s.toXMLElement(wsHelper, request.root);
        request.headers.add(e);
    }

    @Override
    protected SoapRequest buildSoapRequest(String functionName)
            throws IOException, ParserConfigurationException, SAXException {
        SoapRequest request = super.buildSoapRequest(functionName);

        // The element is created from request.document so the node is owned by the same DOM
        // document as the request, as DOM requires for nodes inserted into it.
        Element contractVersion = request.document
                .createElement("ContractVersion");
        contractVersion.appendChild(request.document.createTextNode(mContractVersion));
        request.headers.add(contractVersion);

        return request;
    }

    public void setHeaders(String userAgent, String contractVersion, String bookingUUID) {
        this.setUserAgent(userAgent);
        this.setContractVersion(contractVersion);
        this.setBookingUUID(bookingUUID);
    }

    public String getContractVersion() {
        return mContractVersion;
    }

    public void setContractVersion(String contractVersion) {
        mContractVersion = contractVersion;
    }
}
