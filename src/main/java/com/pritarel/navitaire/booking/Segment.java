/*
 * Models one flight segment exchanged with an XML web service. load copies child elements of a DOM
 * element into the public fields, and fillXML writes them back as ns9-prefixed children in a fixed
 * order. Both call StateMessage first, so the parent's part is handled before the segment's own.
 * loadFrom and toXMLElement are the entry points for each direction. The other methods answer
 * route and check-in questions by scanning the Fares, Legs and PaxSegments arrays.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVSegment;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Segment extends StateMessage implements NVSegment {
	public String ActionStatusCode;

	public String ArrivalStation;

	public String DepartureStation;

	public String PriorityCode;

	public String SegmentType;

	public Date STA;

	public Date STD;

	public boolean International;

	/**
	 * Loaded from and written to an element named FlightDesignator, without the _2 suffix, so load
	 * and fillXML use that tag and not the field name.
	 */
	public FlightDesignator FlightDesignator_2;

	public FlightDesignator XrefFlightDesignator;

	public Fare[] Fares;

	public Leg[] Legs;

	public PaxSeat[] PaxSeats;

	public PaxSSR[] PaxSSRs;

	public PaxSegment[] PaxSegments;

	public Date SalesDate;

	public String SegmentSellKey;

	public String ChannelType;

	/**
	 * Returns null for a null element, so the result of an optional child lookup can be passed
	 * straight in.
	 */
	public static Segment loadFrom(Element element) {
		if (element == null)
			return null;

		Segment obj = new Segment();
		obj.load(element);
		return obj;
	}

	/**
	 * Returns false when PaxSegments is null. Otherwise the result is false as soon as any entry
	 * is null or isUnchecked() returns false. An empty array yields true.
	 */
	public boolean areAllPaxUnchecked() {
		if (PaxSegments != null) {
			for (PaxSegment pax : PaxSegments) {
				if (pax == null || !pax.isUnchecked()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Overloads rather than overrides Object.equals, and the test is directional: a segment from A
	 * to B matches equals("A", "B") but not equals("B", "A").
	 */
	public boolean equals(String origin, String destination) {
		return DepartureStation.equals(origin)
				&& ArrivalStation.equals(destination);
	}

	/**
	 * Matches on the station pair alone and ignores designators, dates and passengers, so the same
	 * route on another day also matches.
	 */
	public boolean equalsOriginSegment(Segment segment) {
		return (DepartureStation.equals(segment.DepartureStation) && ArrivalStation
				.equals(segment.ArrivalStation));
	}

	public boolean equalsOriginSegment(SegmentSSRRequest segment) {
		return (DepartureStation.equals(segment.getDepartureStation()) && ArrivalStation
				.equals(segment.getArrivalStation()));
	}

	public void fillXML(WSHelper wsh, Element element) {
		super.fillXML(wsh, element);
		wsh.addChild(element, "ns9:ActionStatusCode", ActionStatusCode, false);
		wsh.addChild(element, "ns9:ArrivalStation", ArrivalStation, false);
		wsh.addChild(element, "ns9:DepartureStation", DepartureStation, false);
		wsh.addChild(element, "ns9:PriorityCode", PriorityCode, false);
		wsh.addChild(element, "ns9:SegmentType", SegmentType, false);
		wsh.addChildOrEmpty(element, "ns9:STA", wsh.stringValueOf(STA), false);
		wsh.addChildOrEmpty(element, "ns9:STD", wsh.stringValueOf(STD), false);
		wsh.addChild(element, "ns9:International", String.valueOf(International),
				false);
		// Nested objects and arrays are skipped when null, so no element is emitted for them.
		if (FlightDesignator_2 != null)
			wsh.addChildNode(element, "ns9:FlightDesignator", null, FlightDesignator_2);
		if (XrefFlightDesignator != null)
			wsh.addChildNode(element, "ns9:XrefFlightDesignator", null,
					XrefFlightDesignator);
		if (Fares != null)
			wsh.addChildArray(element, "ns9:Fares", Fares);
		if (Legs != null)
			wsh.addChildArray(element, "ns9:Legs", Legs);
		if (PaxSeats != null)
			wsh.addChildArray(element, "ns9:PaxSeats", PaxSeats);
		if (PaxSSRs != null)
			wsh.addChildArray(element, "ns9:PaxSSRs", PaxSSRs);
		if (PaxSegments != null)
			wsh.addChildArray(element, "ns9:PaxSegments", PaxSegments);
		wsh.addChildOrEmpty(element, "ns9:SalesDate",
				wsh.stringValueOf(SalesDate), false);
		wsh.addChild(element, "ns9:SegmentSellKey", SegmentSellKey, false);
		wsh.addChild(element, "ns9:ChannelType", ChannelType, false);
	}

	/**
	 * Returns the first leg in array order for which leg.equals(origin, destination) holds, or
	 * null when Legs is null or no leg matches.
	 */
	public Leg findLeg(String origin, String destination) {
		if (Legs != null)
			for (Leg leg : Legs) {
				if (leg.equals(origin, destination))
					return leg;
			}

		return null;
	}

	/**
	 * Returns an empty string rather than null when no flight designator was loaded.
	 */
	public String getCarrierCode() {
		if (FlightDesignator_2 != null) {
			return FlightDesignator_2.getCarrierCode();
		}

		return "";
	}

	/**
	 * Skips null entries and returns the first entry whose passenger number equals the boxed
	 * paxNumber, or null if none does.
	 */
	public PaxSegment getPaxSegment(int paxNumber) {
		if (PaxSegments != null)
			for (PaxSegment pax : PaxSegments) {
				if (pax != null) {
					if (pax.getPassengerNumber().equals(paxNumber))
						return pax;
				}
			}

		return null;
	}

	/**
	 * Only the first fare is consulted, and a missing array, an empty array or a null first entry
	 * gives an empty string instead of null.
	 */
	public String getProductClass() {
		if (Fares != null && Fares.length > 0 && Fares[0] != null) {
			return Fares[0].ProductClass;
		}

		return "";
	}

	/**
	 * Any lift status other than the exact string "Default", null included, counts as already
	 * checked in. Statuses ["Default", "Default"] give false, while ["Default", null] gives true,
	 * and no PaxSegments gives false.
	 */
	public boolean hasAnyPaxCheckedInAlready() {
		if (PaxSegments != null)
			for (PaxSegment pax : PaxSegments) {
				String lifstat = pax.getLiftStatus();
				if (lifstat == null || !lifstat.equals("Default")) {
					return true;
				}
			}

		return false;
	}

	/**
	 * Unlike areAllPaxUnchecked, null entries are skipped here instead of deciding the result.
	 */
	public boolean hasPaxToCheckIn() {
		if (PaxSegments != null) {
			for (PaxSegment pax : PaxSegments) {
				if (pax != null) {
					if (pax.isUnchecked())
						return true;
				}
			}
		}
		return false;
	}

	@Deprecated
	public boolean isSoldOut() {
		return Fares.length == 0;
	}

	protected void load(Element element) {
		super.load(element);
		ActionStatusCode = WSHelper.getString(element, "ActionStatusCode",
				false);
		ArrivalStation = WSHelper.getString(element, "ArrivalStation", false);
		DepartureStation = WSHelper
				.getString(element, "DepartureStation", false);
		PriorityCode = WSHelper.getString(element, "PriorityCode", false);
		SegmentType = WSHelper.getString(element, "SegmentType", false);
		STA = WSHelper.getDate(element, "STA", false);
		STD = WSHelper.getDate(element, "STD", false);
		International = WSHelper
				.getBoolean(element, "International", false);
		FlightDesignator_2 = FlightDesignator.loadFrom(WSHelper.getElement(element,
				"FlightDesignator"));
		XrefFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(
				element, "XrefFlightDesignator"));
		SalesDate = WSHelper.getDate(element, "SalesDate", false);
		SegmentSellKey = WSHelper.getString(element, "SegmentSellKey", false);
		ChannelType = WSHelper.getString(element, "ChannelType", false);
		// Each array gets exactly one slot per child node, filled by loadFrom in document order.
		// When getElementChildren returns null, the field keeps its previous value.
		NodeList nodes = WSHelper.getElementChildren(element, "Fares");
		if (nodes != null) {
			Fares = new Fare[nodes.getLength()];
			for (int i = 0; i < nodes.getLength(); i++) {
				Fares[i] = Fare.loadFrom((Element) nodes.item(i));
			}
		}
		nodes = WSHelper.getElementChildren(element, "Legs");
		if (nodes != null) {
			Legs = new Leg[nodes.getLength()];
			for (int i = 0; i < nodes.getLength(); i++) {
				Legs[i] = Leg.loadFrom((Element) nodes.item(i));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PaxSeats");
		if (nodes != null) {
			PaxSeats = new PaxSeat[nodes.getLength()];
			for (int i = 0; i < nodes.getLength(); i++) {
				PaxSeats[i] = PaxSeat.loadFrom((Element) nodes.item(i));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PaxSSRs");
		if (nodes != null) {
			PaxSSRs = new PaxSSR[nodes.getLength()];
			for (int i = 0; i < nodes.getLength(); i++) {
				PaxSSRs[i] = PaxSSR.loadFrom((Element) nodes.item(i));
			}
		}
		nodes = WSHelper.getElementChildren(element, "PaxSegments");
		if (nodes != null) {
			PaxSegments = new PaxSegment[nodes.getLength()];
			for (int i = 0; i < nodes.getLength(); i++) {
				PaxSegments[i] = PaxSegment.loadFrom((Element) nodes.item(i));
			}
		}
	}

	/**
	 * Creates a fresh ns9:Segment element and fills it. The parent argument is not used, and the
	 * caller attaches the returned element.
	 */
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:Segment");
		fillXML(wsh, el);
		return el;
	}
}
