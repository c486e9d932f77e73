/*
 * Holds one flight leg of a seat availability answer and converts it between DOM and object form.
 * loadFrom creates an instance and load reads the stations, scheduled arrival and departure dates,
 * a nested FlightDesignator, the aircraft type and suffix, and the equipment index. fillXML writes
 * those fields back as ns9 children in the same order, and toXMLElement wraps them in a new
 * SeatAvailabilityLeg element. All fields are object types, so each can hold null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class SeatAvailabilityLeg extends WSObject{

	private String _ArrivalStation;
	private String _DepartureStation;
	/**
	 * The scheduled arrival is written through wshelper.stringValueOf rather than String.valueOf,
	 * so date formatting is left to the helper; STD below is handled the same way.
	 */
	private Date _STA;
	private Date _STD;
	private FlightDesignator _FlightDesignator;
	private String _AircraftType;
	private String _AircraftTypeSuffix;
	private Integer _EquipmentIndex;

	public static SeatAvailabilityLeg loadFrom(Element element)
	{
		if (element == null)
			return null;

		SeatAvailabilityLeg seatAvailabilityLeg = new SeatAvailabilityLeg();
		seatAvailabilityLeg.load(element);

		return seatAvailabilityLeg;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element)
	{
		wshelper.addChild(element, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
		wshelper.addChild(element, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
		wshelper.addChild(element, "ns9:STA", wshelper.stringValueOf(_STA), false);
		wshelper.addChild(element, "ns9:STD", wshelper.stringValueOf(_STD), false);

		// The designator is a nested object, so it is appended as a child node only when present.
		// The string and number fields around it are written every time.
		if(_FlightDesignator != null)
		{
			wshelper.addChildNode(element, "ns9:FlightDesignator", null, _FlightDesignator);
		}

		wshelper.addChild(element, "ns9:AircraftType", String.valueOf(_AircraftType), false);
		wshelper.addChild(element, "ns9:AircraftTypeSuffix", String.valueOf(_AircraftTypeSuffix), false);
		// The Integer is converted with String.valueOf; for example, an index of 3 becomes the
		// text "3".
		wshelper.addChild(element, "ns9:EquipmentIndex", String.valueOf(_EquipmentIndex), false);
	}

	public String getAircraftType() {
		return _AircraftType;
	}

	public String getAircraftTypeSuffix() {
		return _AircraftTypeSuffix;
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public Integer getEquipmentIndex() {
		return _EquipmentIndex;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	public Date getSTA() {
		return _STA;
	}

	public Date getSTD() {
		return _STD;
	}

	protected void load(Element element)
	{
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
		setSTA(WSHelper.getDate(element, "STA", false));
		setSTD(WSHelper.getDate(element, "STD", false));
		// FlightDesignator.loadFrom receives the child element that WSHelper.getElement finds and
		// builds the nested object from it.
		setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(element, "FlightDesignator")));
		setAircraftType(WSHelper.getString(element, "AircraftType", false));
		setAircraftTypeSuffix(WSHelper.getString(element, "AircraftTypeSuffix", false));
		setEquipmentIndex(WSHelper.getInteger(element, "EquipmentIndex", false));
	}

	public void setAircraftType(String _AircraftType) {
		this._AircraftType = _AircraftType;
	}

	public void setAircraftTypeSuffix(String _AircraftTypeSuffix) {
		this._AircraftTypeSuffix = _AircraftTypeSuffix;
	}

	public void setArrivalStation(String _ArrivalStation) {
		this._ArrivalStation = _ArrivalStation;
	}

	public void setDepartureStation(String _DepartureStation) {
		this._DepartureStation = _DepartureStation;
	}

	public void setEquipmentIndex(Integer _EquipmentIndex) {
		this._EquipmentIndex = _EquipmentIndex;
	}

	public void setFlightDesignator(FlightDesignator _FlightDesignator) {
		this._FlightDesignator = _FlightDesignator;
	}

	public void setSTA(Date _STA) {
		this._STA = _STA;
	}

	public void setSTD(Date _STD) {
		this._STD = _STD;
	}

	public Element toXMLElement(WSHelper wshelper, Element element)
	{
		// The element argument is not used; a new leg element is created, filled by fillXML and
		// returned.
		Element element1 = wshelper.createElement("ns9:SeatAvailabilityLeg");
		fillXML(wshelper, element1);
		return element1;
	}


}
