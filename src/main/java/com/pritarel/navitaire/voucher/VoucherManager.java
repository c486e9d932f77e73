/*
 * Sends voucher requests to the voucher endpoint over SOAP through the shared base class.
 * getVoucherInfo builds an envelope for the GetVoucherInfo action and adds the caller's signature.
 * It then sets the serialized request as the method body, posts the envelope and parses the first
 * body element into a GetVoucherInfoResponse. appendNamespaces and getNamespaces declare the
 * prefixes the voucher classes write, notably n20 and n34, so both must stay in step with those
 * classes and with each other.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class VoucherManager extends NavitaireSoapWebService implements IVoucherManager {
    public VoucherManager(OkHttpClient paramClient, String url) {
        // The service path is appended to the given base, so a base of X becomes
        // X/VoucherManager.svc, and a base ending in a slash gives a double slash.
        super(paramClient, url + "/VoucherManager.svc");
    }

    @Override
    protected void appendNamespaces(Element root) {
        // Declares on the envelope root the same prefix set that getNamespaces returns as text;
        // the request elements rely on n20 and n34 being bound here.
        root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        root.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        root.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        root.setAttribute("xmlns:enum", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
        root.setAttribute("xmlns:ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        root.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        root.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        root.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
        root.setAttribute("xmlns:n20", "http://schemas.navitaire.com/WebServices/DataContracts/Voucher");
        root.setAttribute("xmlns:n34", "http://schemas.navitaire.com/WebServices/ServiceContracts/VoucherService");
    }

    @Override
    public GetVoucherInfoResponse getVoucherInfo(String signature, GetVoucherInfoRequest getVoucherInfoRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The SOAP action names the GetVoucherInfo operation of the voucher service contract.
        SoapRequest sr = buildSoapRequest("http://schemas.navitaire.com/WebServices/IVoucherManager/GetVoucherInfo");
        WSHelper helper = new WSHelper(sr.document);

        // The signature is added with the same helper and request before the body is set.
        addSignature(signature, helper, sr);
        sr.method = getVoucherInfoRequest.toXMLElement(helper, sr.root);

        // Takes the body's first child node as the response element; a body with no children gives
        // null, which loadFrom turns into a null response.
        Element result = (Element) getSoapResponse(sr).body.getFirstChild();

        return GetVoucherInfoResponse.loadFrom(result);
    }

    @Override
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n"
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n"
                + " xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n"
                + " xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n"
                + " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n"
                + " xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n"
                + " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n"
                + " xmlns:n20=\"http://schemas.navitaire.com/WebServices/DataContracts/Voucher\" \r\n"
                + " xmlns:n34=\"http://schemas.navitaire.com/WebServices/ServiceContracts/VoucherService\" \r\n";
    }
}
