package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Identifies a leg by carrier, departure date and stations.
 */
public class LegKey extends WSObject {

	private String _CarrierCode;
	private Date _DepartureDate;
	private String _DepartureStation;
	private String _ArrivalStation;

	public static LegKey loadFrom(Element element) {
		if (element == null)
			return null;
		LegKey key = new LegKey();
		key.load(element);
		return key;
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {
		wsh.addChild(element, "ns9:CarrierCode", _CarrierCode, false);
		// Only the departure date is written when null, as an empty element. The other null fields
		// are left out.
		wsh.addChildOrEmpty(element, "ns9:DepartureDate", wsh.stringValueOf(_DepartureDate), false);
		wsh.addChild(element, "ns9:DepartureStation", _DepartureStation, false);
		wsh.addChild(element, "ns9:ArrivalStation", _ArrivalStation, false);
	}

	public String getCarrierCode() {
		return _CarrierCode;
	}

	public Date getDepartureDate() {
		return _DepartureDate;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public void setCarrierCode(String carrierCode) {
		_CarrierCode = carrierCode;
	}

	public void setDepartureDate(Date departureDate) {
		_DepartureDate = departureDate;
	}

	public void setDepartureStation(String departureStation) {
		_DepartureStation = departureStation;
	}

	public void setArrivalStation(String arrivalStation) {
		_ArrivalStation = arrivalStation;
	}

	@Override
	protected void load(Element element) {
		// Each field is null when its child is missing or marked xsi:nil.
		_CarrierCode = WSHelper.getString(element, "CarrierCode", false);
		_DepartureDate = WSHelper.getDate(element, "DepartureDate", false);
		_DepartureStation = WSHelper.getString(element, "DepartureStation", false);
		_ArrivalStation = WSHelper.getString(element, "ArrivalStation", false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		// The children follow the order fillXML adds them.
		Element element = wsh.createElement("ns9:LegKey");
		fillXML(wsh, element);
		return element;
	}
}
