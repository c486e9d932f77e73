package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * One flown leg of a segment: its stations, departure time, flight designator and leg details.
 */
public class Leg extends StateMessage {

	private String _ArrivalStation;
	private String _DepartureStation;
	private Date _STD;
	private FlightDesignator _FlightDesignator;
	private LegInfo _LegInfo;

	public static Leg loadFrom(Element element) {
		if (element == null)
			return null;
		Leg leg = new Leg();
		leg.load(element);
		return leg;
	}

	/**
	 * Matches on the station codes only, as Segment.equals(String, String) does.
	 */
	public boolean equals(String origin, String destination) {
		// Throws NullPointerException when the loaded leg had no departure or arrival station. A
		// null origin or destination simply fails to match.
		return _DepartureStation.equals(origin) && _ArrivalStation.equals(destination);
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {
		// StateMessage's children are written before the leg's own.
		super.fillXML(wsh, element);
		wsh.addChild(element, "ns9:ArrivalStation", _ArrivalStation, false);
		wsh.addChild(element, "ns9:DepartureStation", _DepartureStation, false);
		// STD is always written, as an empty element when null.
		wsh.addChildOrEmpty(element, "ns9:STD", wsh.stringValueOf(_STD), false);
		// A missing designator or leg info leaves its child out rather than writing it empty.
		if (_FlightDesignator != null)
			wsh.addChildNode(element, "ns9:FlightDesignator", null, _FlightDesignator);
		if (_LegInfo != null)
			wsh.addChildNode(element, "ns9:LegInfo", null, _LegInfo);
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public Date getSTD() {
		return _STD;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	public LegInfo getLegInfo() {
		return _LegInfo;
	}

	@Override
	protected void load(Element element) {
		// The base fields are read first, in the same order fillXML writes them.
		super.load(element);
		_ArrivalStation = WSHelper.getString(element, "ArrivalStation", false);
		_DepartureStation = WSHelper.getString(element, "DepartureStation", false);
		// Blank or missing STD reads as null. Other text goes through WSDateParser.parse.
		_STD = WSHelper.getDate(element, "STD", false);
		// loadFrom returns null when the child is missing.
		_FlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(element, "FlightDesignator"));
		_LegInfo = LegInfo.loadFrom(WSHelper.getElement(element, "LegInfo"));
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element element = wsh.createElement("ns9:Leg");
		fillXML(wsh, element);
		return element;
	}
}
