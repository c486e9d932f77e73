package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * A special service request sold to one passenger on one flight: its code, number and fee code,
 * and the stations of the flight it is for.
 */
public class PaxSSR extends StateMessage {

	private String _ArrivalStation;
	private String _DepartureStation;
	private Integer _PassengerNumber;
	private String _SSRCode;
	private Integer _SSRNumber;
	private String _FeeCode;

	public static PaxSSR loadFrom(Element element) {
		if (element == null)
			return null;
		PaxSSR ssr = new PaxSSR();
		ssr.load(element);
		return ssr;
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {
		// StateMessage's children come before the SSR's own.
		super.fillXML(wsh, element);
		wsh.addChild(element, "ns9:ArrivalStation", _ArrivalStation, false);
		wsh.addChild(element, "ns9:DepartureStation", _DepartureStation, false);
		// Unlike the string fields, the numbers are never left out: a null number is written as
		// the text "null".
		wsh.addChild(element, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
		wsh.addChild(element, "ns9:SSRCode", _SSRCode, false);
		wsh.addChild(element, "ns9:SSRNumber", String.valueOf(_SSRNumber), false);
		wsh.addChild(element, "ns9:FeeCode", _FeeCode, false);
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public Integer getPassengerNumber() {
		return _PassengerNumber;
	}

	public String getSSRCode() {
		return _SSRCode;
	}

	public Integer getSSRNumber() {
		return _SSRNumber;
	}

	public String getFeeCode() {
		return _FeeCode;
	}

	public void setArrivalStation(String arrivalStation) {
		_ArrivalStation = arrivalStation;
	}

	public void setDepartureStation(String departureStation) {
		_DepartureStation = departureStation;
	}

	public void setPassengerNumber(Integer passengerNumber) {
		_PassengerNumber = passengerNumber;
	}

	public void setSSRCode(String ssrCode) {
		_SSRCode = ssrCode;
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		_ArrivalStation = WSHelper.getString(element, "ArrivalStation", false);
		_DepartureStation = WSHelper.getString(element, "DepartureStation", false);
		// Blank reads as null. Non-numeric text throws NumberFormatException.
		_PassengerNumber = WSHelper.getInteger(element, "PassengerNumber", false);
		_SSRCode = WSHelper.getString(element, "SSRCode", false);
		_SSRNumber = WSHelper.getInteger(element, "SSRNumber", false);
		// FeeCode and SSRNumber have no setters, so they are written back as the service sent
		// them.
		_FeeCode = WSHelper.getString(element, "FeeCode", false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		Element element = wsh.createElement("ns9:PaxSSR");
		fillXML(wsh, element);
		return element;
	}
}
