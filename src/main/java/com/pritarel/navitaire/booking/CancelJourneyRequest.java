/*
 * Describes which journeys to cancel, plus three optional flags for the cancellation, and converts
 * both ways: loadFrom and load read it from an element, while fillXML and toXMLElement write it as
 * ns9 XML. Journeys are handled as an array of Journey objects built by Journey.loadFrom. Each
 * flag is a nullable Boolean, so an unset flag can be left out of the output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CancelJourneyRequest extends WSObject {
	private List<Journey> mJourneys = new ArrayList<Journey>();
	private Boolean preventReprice;
	private Boolean waivePenaltyFee;
	private Boolean waiveSpoilageFee;

	public static CancelJourneyRequest loadFrom(final Element elem) {
		final CancelJourneyRequest res;

		if (elem == null) {
			res = null;
		} else {
			res = new CancelJourneyRequest();
			res.load(elem);
		}

		return res;
	}

	/**
	 * Output order is Journeys, WaivePenaltyFee, WaiveSpoilageFee, PreventReprice, and a null flag
	 * is omitted. For example, with one journey and only waivePenaltyFee set to TRUE, the result
	 * holds the Journeys array and a single WaivePenaltyFee child with the text "true".
	 */
	public void fillXML(final WSHelper h, final Element top) {

		if (mJourneys != null) {
			h.addChildArray(top, "ns9:Journeys", mJourneys);
		}
		if (waivePenaltyFee != null) {
			h.addChild(top, "ns9:WaivePenaltyFee", waivePenaltyFee.toString(),
					false);
		}
		if (waiveSpoilageFee != null) {
			h.addChild(top, "ns9:WaiveSpoilageFee", waiveSpoilageFee.toString(),
					false);
		}
		if (preventReprice != null) {
			h.addChild(top, "ns9:PreventReprice", preventReprice.toString(),
					false);
		}
	}

	public List<Journey> getJourneys() {
		return mJourneys;
	}

	public Boolean getPreventReprice() {
		return preventReprice;
	}

	public Boolean getWaivePenaltyFee() {
		return waivePenaltyFee;
	}

	public Boolean getWaiveSpoilageFee() {
		return waiveSpoilageFee;
	}

	protected void load(final Element elem) {
		// Entries are appended to the existing list, so loading into an instance that already has
		// journeys keeps those first.
		final NodeList nl_Journeys = WSHelper.getElementChildren(elem,
				"Journeys");
		if (nl_Journeys != null) {
			for (int i = 0; i < nl_Journeys.getLength(); i++) {
				final Element i_Journeys = (Element) nl_Journeys.item(i);
				mJourneys.add(Journey.loadFrom(i_Journeys));
			}
		}
		waivePenaltyFee = WSHelper.getBoolean(elem, "WaivePenaltyFee",
				 false);
		waiveSpoilageFee = WSHelper.getBoolean(elem, "WaiveSpoilageFee",
				 false);
		preventReprice = WSHelper.getBoolean(elem, "PreventReprice",
				 false);
	}

	public void setJourneys(final List<Journey> _mJourneys) {
		this.mJourneys = _mJourneys;
	}

	public void setPreventReprice(final Boolean _PreventReprice) {
		this.preventReprice = _PreventReprice;
	}

	public void setWaivePenaltyFee(final Boolean _WaivePenaltyFee) {
		this.waivePenaltyFee = _WaivePenaltyFee;
	}

	public void setWaiveSpoilageFee(final Boolean _WaiveSpoilageFee) {
		this.waiveSpoilageFee = _WaiveSpoilageFee;
	}

	public Element toXMLElement(final WSHelper h, final Element elem) {
		final Element res = h.createElement("ns9:CancelJourneyRequest");

		fillXML(h, res);

		return res;
	}
}
