/*
 * Wraps a CancelJourneyRequest for the CancelJourney part of a cancel request. fillXML emits it as
 * an ns9:CancelJourneyRequest child when it is set and emits nothing otherwise, and toXMLElement
 * returns a new ns9:CancelJourney element holding that output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelJourney extends WSObject {

	private CancelJourneyRequest mCancelJourneyRequest;

	@Override
	public void fillXML(WSHelper h, Element parent) {
		if(mCancelJourneyRequest != null) {
			h.addChildNode(parent, "ns9:CancelJourneyRequest", null, mCancelJourneyRequest);
		}
	}

    public CancelJourneyRequest getCancelJourneyRequest() {
        return mCancelJourneyRequest;
    }

    public void setCancelJourneyRequest(CancelJourneyRequest mCancelJourneyRequest) {
        this.mCancelJourneyRequest = mCancelJourneyRequest;
    }

    public Element toXMLElement(WSHelper h, Element parent) {
        Element res = h.createElement("ns9:CancelJourney");
        fillXML(h,res);
        return res;
    }
}
