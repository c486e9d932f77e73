/*
 * Wraps one SSRRequest for the CancelSSR part of a cancel request; fillXML adds it as an
 * ns9:SSRRequest child only when it is set, and toXMLElement returns a new ns9:CancelSSR element
 * holding that output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelSSR extends WSObject {

    private SSRRequest mSSRRequest;

    @Override
    public void fillXML(WSHelper h, Element parent) {
        if(mSSRRequest != null) {
            h.addChildNode(parent, "ns9:SSRRequest", null, mSSRRequest);
        }
    }

    public SSRRequest getSSRRequest() {
        return mSSRRequest;
    }

    public void setSSRRequest(SSRRequest mSSRRequest) {
        this.mSSRRequest = mSSRRequest;
    }

    public Element toXMLElement(WSHelper h, Element parent) {

        Element res = h.createElement("ns9:CancelSSR");
        fillXML(h,res);
        return res;
    }
}
