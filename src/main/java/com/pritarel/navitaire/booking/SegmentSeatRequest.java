/*
 * Carries one seat request: a flight designator, STD, stations, unit and compartment designators,
 * and lists of passenger numbers, passenger IDs and requested SSR strings. load reads each value
 * from a DOM element, and fillXML writes them as ns9-prefixed children in a fixed order, with the
 * three lists written as arrays of ns4-typed items. The lists start empty and load appends to
 * them, so loading the same object twice would duplicate their entries.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SegmentSeatRequest extends WSObject {
	private FlightDesignator _FlightDesignator;

	private Date _STD;

	private String _DepartureStation;

	private String _ArrivalStation;

	/**
	 * Held as Integer, but fillXML writes each value as an ns4:short item.
	 */
	private List<Integer> _PassengerNumbers = new ArrayList<Integer>();

	private String _UnitDesignator;

	private String _CompartmentDesignator;

	/**
	 * Each ID is written as an ns4:long item.
	 */
	private List<Long> _PassengerIDs = new ArrayList<Long>();
	
	/**
	 * Each entry is written as an ns4:string item.
	 */
	private List<String> _RequestedSSRs = new ArrayList<String>();

	public static SegmentSeatRequest loadFrom(Element element) {
		if (element == null)
			return null;

		SegmentSeatRequest obj = new SegmentSeatRequest();
		obj.load(element);
		return obj;
	}

	public void fillXML(WSHelper wsh, Element element) {
		if (_FlightDesignator != null)
			wsh.addChildNode(element, "ns9:FlightDesignator", null,
					_FlightDesignator);
		wsh.addChild(element, "ns9:STD", wsh.stringValueOf(_STD), false);
		wsh.addChild(element, "ns9:DepartureStation",
				String.valueOf(_DepartureStation), false);
		wsh.addChild(element, "ns9:ArrivalStation",
				String.valueOf(_ArrivalStation), false);
		// Each list is emitted only when non-null, and an empty list is still handed to
		// addChildArray.
		if (_PassengerNumbers != null)
			wsh.addChildArray(element, "ns9:PassengerNumbers", "ns4:short", _PassengerNumbers);
		wsh.addChild(element, "ns9:UnitDesignator",
				String.valueOf(_UnitDesignator), false);
		wsh.addChild(element, "ns9:CompartmentDesignator",
				String.valueOf(_CompartmentDesignator), false);
		if (_PassengerIDs != null)
			wsh.addChildArray(element, "ns9:PassengerIDs", "ns4:long", _PassengerIDs);
		if (_RequestedSSRs != null)
			wsh.addChildArray(element, "ns9:RequestedSSRs", "ns4:string", _RequestedSSRs);
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getCompartmentDesignator() {
		return _CompartmentDesignator;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	public List<Long> getPassengerIDs() {
		return _PassengerIDs;
	}

	/**
	 * The list getters return the fields themselves, so changes made through them show up in the
	 * next fillXML.
	 */
	public List<Integer> getPassengerNumbers() {
		return _PassengerNumbers;
	}

	public List<String> getRequestedSSRs() {
		return _RequestedSSRs;
	}

	public Date getSTD() {
		return _STD;
	}

	public String getUnitDesignator() {
		return _UnitDesignator;
	}

	protected void load(Element element) {
		setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(
				element, "FlightDesignator")));
		setSTD(WSHelper.getDate(element, "STD", false));
		setDepartureStation(WSHelper
				.getString(element, "DepartureStation", false));
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		NodeList nodes = WSHelper.getElementChildren(element,
				"PassengerNumbers");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				// getInteger is called on each child node itself with a null name, once per node
				// in document order, and the value is appended.
				_PassengerNumbers.add(WSHelper.getInteger((Element) nodes
						.item(i), null, false));
			}
		}
		setUnitDesignator(WSHelper.getString(element, "UnitDesignator", false));
		setCompartmentDesignator(WSHelper.getString(element,
				"CompartmentDesignator", false));
		// PassengerIDs and RequestedSSRs follow the same per-node pattern, using getLong and
		// getString.
		nodes = WSHelper.getElementChildren(element, "PassengerIDs");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				_PassengerIDs.add(WSHelper.getLong((Element) nodes.item(i),
						null, false));
			}
		}
		nodes = WSHelper.getElementChildren(element, "RequestedSSRs");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				_RequestedSSRs.add(WSHelper.getString((Element) nodes.item(i),
						null, false));
			}
		}
	}

	public void setArrivalStation(String arrivalStation) {
		_ArrivalStation = arrivalStation;
	}

	public void setCompartmentDesignator(String compartmentDesignator) {
		_CompartmentDesignator = compartmentDesignator;
	}

	public void setDepartureStation(String departureStation) {
		_DepartureStation = departureStation;
	}

	public void setFlightDesignator(FlightDesignator flightDesignator) {
		_FlightDesignator = flightDesignator;
	}

	/**
	 * The list setters replace the list outright, and passing null makes fillXML omit that array.
	 */
	public void setPassengerIDs(List<Long> passengerIDs) {
		_PassengerIDs = passengerIDs;
	}

	public void setPassengerNumbers(List<Integer> passengerNumbers) {
		_PassengerNumbers = passengerNumbers;
	}

	public void setRequestedSSRs(List<String> requestedSSRs) {
		_RequestedSSRs = requestedSSRs;
	}
	
	public void setSTD(Date STD) {
		_STD = STD;
	}

	public void setUnitDesignator(String unitDesignator) {
		_UnitDesignator = unitDesignator;
	}

	/**
	 * Builds ns9:SegmentSeatRequest from fillXML's output; parent is not used.
	 */
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SegmentSeatRequest");
		fillXML(wsh, el);
		return el;
	}
}
