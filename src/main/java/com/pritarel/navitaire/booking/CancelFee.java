/*
 * Wraps a single FeeRequest so it can be sent as the CancelFee part of a cancel request; fillXML
 * adds the request as an ns9:FeeRequest child only when one is set, and toXMLElement places that
 * output in a new ns9:CancelFee element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelFee extends WSObject {

    private FeeRequest mFeeRequest;

    @Override
    public void fillXML(WSHelper h, Element elem) {
        if(mFeeRequest != null) {
            h.addChildNode(elem, "ns9:FeeRequest", null, mFeeRequest);
        }
    }

    public FeeRequest getFeeRequest() {
        return mFeeRequest;
    }

    public void setFeeRequest(FeeRequest mFeeRequest) {
        this.mFeeRequest = mFeeRequest;
    }

    public Element toXMLElement(WSHelper h, Element parent) {
        Element res = h.createElement("ns9:CancelFee");
        fillXML(h, res);
        return res;
    }
}
