/*
 * Holds a carrier code, flight number, op suffix, departure date, departure station and arrival
 * station, read from reply XML and written as ns8 children of ns8:InventoryLegKey. loadFrom and
 * loadFromNS both return null for a missing or nil element. Otherwise they fill a new instance
 * through load or loadNS, which differ only in the WSHelper getter family they use. fillXML writes
 * all six fields in a fixed order without null checks.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class InventoryLegKey extends WSObject {
	
	public String carrierCode;
	public String flightNumber;
	public String opSuffix;
	public Date departureDate;
	public String departureStation;
	public String arrivalStation;
	
	
	public static InventoryLegKey loadFrom(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		InventoryLegKey result = new InventoryLegKey();
		result.load(data);
		return result;
	}
	
	public static InventoryLegKey loadFromNS(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		InventoryLegKey result = new InventoryLegKey();
		result.loadNS(data);
		return result;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		wsHelper.addChild(parent, "ns8:CarrierCode", String.valueOf(carrierCode), false);
		wsHelper.addChild(parent, "ns8:FlightNumber", String.valueOf(flightNumber), false);
		wsHelper.addChild(parent, "ns8:OpSuffix", String.valueOf(opSuffix), false);
		// The date is the only field formatted by the wsHelper instance's stringValueOf rather
		// than String.valueOf.
		wsHelper.addChild(parent, "ns8:DepartureDate", wsHelper.stringValueOf(departureDate), false);
		wsHelper.addChild(parent, "ns8:DepartureStation", String.valueOf(departureStation), false);
		wsHelper.addChild(parent, "ns8:ArrivalStation", String.valueOf(arrivalStation), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns8:InventoryLegKey");
		fillXML(wsHelper, element);
		return element;
	}
	
	protected void load(Element data) {
		carrierCode = WSHelper.getString(data, "CarrierCode", false);
		flightNumber = WSHelper.getString(data, "FlightNumber", false);
		opSuffix = WSHelper.getString(data, "OpSuffix", false);
		// The date is parsed by WSHelper.getDate, the only non-string reader here. loadNS reads
		// the same child with getDateNS.
		departureDate = WSHelper.getDate(data, "DepartureDate", false);
		departureStation = WSHelper.getString(data, "DepartureStation", false);
		arrivalStation = WSHelper.getString(data, "ArrivalStation", false);
	}
	
	/**
	 * Keep in step with load: it reads the same six children through the NS getters.
	 */
	protected void loadNS(Element data) {
		carrierCode = WSHelper.getStringNS(data, "CarrierCode", false);
		flightNumber = WSHelper.getStringNS(data, "FlightNumber", false);
		opSuffix = WSHelper.getStringNS(data, "OpSuffix", false);
		departureDate = WSHelper.getDateNS(data, "DepartureDate", false);
		departureStation = WSHelper.getStringNS(data, "DepartureStation", false);
		arrivalStation = WSHelper.getStringNS(data, "ArrivalStation", false);
	}
}
