/*
 * Carries a flight designator, a departure time, two stations, a passenger number, a seat and a
 * few more values, read from and written to XML through WSHelper. load fills the public fields
 * from named children and hands the nested FlightDesignator and SeatInfo elements to their own
 * loadFrom. fillXML writes the fields back under ns9 names, and toXMLElement wraps that in a new
 * ns9:SeatResponse element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class SeatResponse extends com.pritarel.navitaire.soapclient.WSObject {

	public FlightDesignator flightDesignator;
	public Date std;
	public String departureStation;
	public String arrivalStation;
	public Short passengerNumber;
	public SeatInfo seat;
	public Short seatGroup;
	public Integer penalty;
	public Boolean seatTogetherPreference;

	public static SeatResponse loadFrom(org.w3c.dom.Element e) {
		// Returns null both for a null element and when WSHelper reports the nil attribute as
		// true, so a nil item in a list becomes a null entry.
		if (e == null || WSHelper.getBooleanNS(e, "nil", true))
			return null;
		SeatResponse res = new SeatResponse();
		res.load(e);
		return res;
	}

	public void fillXML(com.pritarel.navitaire.soapclient.WSHelper wr, org.w3c.dom.Element baseElement) {
		if (flightDesignator != null)
			wr.addChildNode(baseElement, "ns9:FlightDesignator", null, flightDesignator);
		// Unlike the three guarded fields, these six are written whatever their value, so every
		// output has Std, DepartureStation, ArrivalStation, PassengerNumber, SeatGroup and Penalty
		// elements.
		wr.addChild(baseElement, "ns9:Std", wr.stringValueOf(std), false);
		wr.addChild(baseElement, "ns9:DepartureStation", String.valueOf(departureStation), false);
		wr.addChild(baseElement, "ns9:ArrivalStation", String.valueOf(arrivalStation), false);
		wr.addChild(baseElement, "ns9:PassengerNumber", String.valueOf(passengerNumber), false);
		if (seat != null)
			wr.addChildNode(baseElement, "ns9:Seat", null, seat);
		wr.addChild(baseElement, "ns9:SeatGroup", String.valueOf(seatGroup), false);
		wr.addChild(baseElement, "ns9:Penalty", String.valueOf(penalty), false);
		if (seatTogetherPreference != null)
			wr.addChild(baseElement, "ns9:SeatTogetherPreference", (seatTogetherPreference) ? "true" : "false", false);
	}

	protected void load(org.w3c.dom.Element e) {
		flightDesignator = FlightDesignator
				.loadFrom(com.pritarel.navitaire.soapclient.WSHelper.getElement(e, "FlightDesignator"));
		std = com.pritarel.navitaire.soapclient.WSHelper.getDate(e, "Std", false);
		departureStation = com.pritarel.navitaire.soapclient.WSHelper.getString(e, "DepartureStation", false);
		arrivalStation = com.pritarel.navitaire.soapclient.WSHelper.getString(e, "ArrivalStation", false);
		passengerNumber = com.pritarel.navitaire.soapclient.WSHelper.getShort(e, "PassengerNumber", false);
		// When getElement returns null, SeatInfo.loadFrom returns null too, and fillXML then omits
		// the Seat element.
		seat = SeatInfo.loadFrom(com.pritarel.navitaire.soapclient.WSHelper.getElement(e, "Seat"));
		// SeatGroup is read as a Short here, while SeatInfo holds its own SeatGroup as an Integer.
		seatGroup = com.pritarel.navitaire.soapclient.WSHelper.getShort(e, "SeatGroup", false);
		penalty = com.pritarel.navitaire.soapclient.WSHelper.getInteger(e, "Penalty", false);
		seatTogetherPreference = com.pritarel.navitaire.soapclient.WSHelper.getBoolean(e,
				"SeatTogetherPreference", false);
	}

	public Element toXMLElement(WSHelper wr, Element parentElement) {
		Element res = wr.createElement("ns9:SeatResponse");
		fillXML(wr, res);
		return res;
	}

}
