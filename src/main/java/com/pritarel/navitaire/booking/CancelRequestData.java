/*
 * Assembles the body of a cancel request: a CancelBy value saying how the cancellation is
 * selected, and whichever of the SSR, journey or fee cancel parts are set. The class only writes
 * XML: fillXML adds each non-null part as an ns9 child, and toXMLElement wraps them in an
 * ns9:CancelRequestData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelRequestData extends WSObject {

    private NavitaireEnums.CancelBy mCancelBy;
	private CancelSSR mCancelSSR;
	private CancelJourney mCancelJourney;
	private CancelFee mCancelFee;


	@Override
	public void fillXML(WSHelper h, Element parent) {

		// CancelBy is written as the enum constant's name, followed by CancelSSR, CancelJourney
		// and CancelFee in that order; any null part is skipped.
		if(mCancelBy != null) {
			h.addChild(parent, "ns9:CancelBy", mCancelBy.name(), false);
		}
		if(mCancelSSR != null) {
			h.addChildNode(parent, "ns9:CancelSSR", null, mCancelSSR);
		}
		if(mCancelJourney != null) {
			h.addChildNode(parent, "ns9:CancelJourney", null, mCancelJourney);
		}
		if(mCancelFee != null) {
			h.addChildNode(parent, "ns9:CancelFee", null, mCancelFee);
		}
	}

	public NavitaireEnums.CancelBy getCancelBy() {
		return mCancelBy;
	}

	public CancelFee getCancelFee() {
		return mCancelFee;
	}

	public CancelJourney getCancelJourney() {
		return mCancelJourney;
	}

	public CancelSSR getCancelSSR() {
		return mCancelSSR;
	}

	public void setCancelBy(NavitaireEnums.CancelBy mCancelBy) {
		this.mCancelBy = mCancelBy;
	}

	public void setCancelFee(CancelFee mCancelFee) {
		this.mCancelFee = mCancelFee;
	}

	public void setCancelJourney(CancelJourney mCancelJourney) {
		this.mCancelJourney = mCancelJourney;
	}

	public void setCancelSSR(CancelSSR mCancelSSR) {
		this.mCancelSSR = mCancelSSR;
	}

	public Element toXMLElement(WSHelper h, Element parent) {
		Element res = h.createElement("ns9:CancelRequestData");
		fillXML(h, res);
		return res;
	}
}
