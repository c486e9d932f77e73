/*
 * Holds one request made of a flight designator, STD, departure and arrival stations and a list of
 * PaxSSR entries. load reads these from a DOM element, and fillXML writes them back as
 * ns9-prefixed children. Segment.equalsOriginSegment compares its station pair through the
 * getters.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SegmentSSRRequest extends WSObject {
	private FlightDesignator _FlightDesignator;

	private Date _STD;

	private String _DepartureStation;

	private String _ArrivalStation;

	/**
	 * Starts empty so load can append to it. setPaxSSRs may replace it, even with null, and in
	 * that case fillXML writes no PaxSSRs element.
	 */
	private List<PaxSSR> _PaxSSRs = new ArrayList<PaxSSR>();

	public static SegmentSSRRequest loadFrom(Element element) {
		if (element == null)
			return null;

		SegmentSSRRequest obj = new SegmentSSRRequest();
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
		if (_PaxSSRs != null)
			wsh.addChildArray(element, "ns9:PaxSSRs", _PaxSSRs);
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	/**
	 * Returns the field itself, so entries a caller adds appear in the next fillXML.
	 */
	public List<PaxSSR> getPaxSSRs() {
		return _PaxSSRs;
	}

	public Date getSTD() {
		return _STD;
	}

	protected void load(Element element) {
		setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(
				element, "FlightDesignator")));
		setSTD(WSHelper.getDate(element, "STD", false));
		setDepartureStation(WSHelper
				.getString(element, "DepartureStation", false));
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		// Entries are appended to the current list, so a second load on the same object would add
		// them again rather than replace them.
		NodeList nodes = WSHelper.getElementChildren(element, "PaxSSRs");
		if (nodes != null) {
			for (int i = 0; i < nodes.getLength(); i++) {
				_PaxSSRs.add(PaxSSR.loadFrom((Element) nodes.item(i)));
			}
		}
	}

	public void setArrivalStation(String arrivalStation) {
		_ArrivalStation = arrivalStation;
	}

	public void setDepartureStation(String departureStation) {
		_DepartureStation = departureStation;
	}

	public void setFlightDesignator(FlightDesignator flightDesignator) {
		_FlightDesignator = flightDesignator;
	}

	public void setPaxSSRs(List<PaxSSR> paxSSRs) {
		_PaxSSRs = paxSSRs;
	}

	public void setSTD(Date STD) {
		_STD = STD;
	}

	/**
	 * Creates ns9:SegmentSSRRequest and fills it through fillXML; parent is not used here.
	 */
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element el = wsh.createElement("ns9:SegmentSSRRequest");
		fillXML(wsh, el);
		return el;
	}
}
