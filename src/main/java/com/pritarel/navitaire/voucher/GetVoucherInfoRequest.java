/*
 * Builds the outer request element for the voucher info call and nests the request data inside it.
 * toXMLElement creates a fresh n34:GetVoucherInfoRequest element, and fillXML adds the data to it
 * as an n20:getVoucherInfoRequestData child. VoucherManager.getVoucherInfo stores the returned
 * element as the SOAP method body.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetVoucherInfoRequest extends WSObject {

    private GetVoucherInfoRequestData getVoucherInfoRequestData;

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {
        // With no data set, the outer element is sent with no children.
        if (getVoucherInfoRequestData != null) {
            wsHelper.addChildNode(element, "n20:getVoucherInfoRequestData", null, getVoucherInfoRequestData);
        }
    }

    public GetVoucherInfoRequestData getGetVoucherInfoRequestData() {
        return getVoucherInfoRequestData;
    }

    public void setGetVoucherInfoRequestData(GetVoucherInfoRequestData getVoucherInfoRequestData) {
        this.getVoucherInfoRequestData = getVoucherInfoRequestData;
    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        // The passed-in element is not used; the new element is returned unattached for the caller
        // to place.
        Element n20GetVoucherInfoRequest = wsHelper.createElement("n34:GetVoucherInfoRequest");
        fillXML(wsHelper, n20GetVoucherInfoRequest);
        return n20GetVoucherInfoRequest;
    }
}
