/*
 * Parses the voucher info reply. loadFrom takes the element that VoucherManager finds first in the
 * SOAP body, and load hands its getVoucherInfoResponseData child to
 * GetVoucherInfoResponseData.loadFrom. Serializing does nothing here: fillXML writes nothing and
 * toXMLElement returns null.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetVoucherInfoResponse extends WSObject {


    public GetVoucherInfoResponseData getVoucherInfoResponseData;

    public GetVoucherInfoResponse() {

    }

    public static GetVoucherInfoResponse loadFrom(Element element) {
        // A missing body element yields null rather than an empty response object.
        if (element == null) return null;
        GetVoucherInfoResponse dto = new GetVoucherInfoResponse();
        dto.load(element);
        return dto;
    }

    protected void load(Element element) {
        getVoucherInfoResponseData = GetVoucherInfoResponseData.loadFrom(WSHelper.getElement(element, "getVoucherInfoResponseData"));
    }

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {
    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        return null;
    }
}
