/*
 * Builds and parses the parameters of a seat availability query for one flight. These are the
 * departure time, the station pair, the carrier code, flight number and suffix, flags for fees and
 * property handling, passenger IDs, seat group settings and optimisation parameters. loadFrom
 * creates an instance and runs load, which reads scalars by child name and reads the two primitive
 * lists item by item. fillXML writes the fields back as ns9 children; it gives each item of the
 * primitive lists a typed tag and passes the object list to addChildArray without one.
 * toXMLElement wraps the result in a new request element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatAvailabilityRequest extends WSObject{

	private Date _STD;
	private String _DepartureStation;
	private String _ArrivalStation;
	private Boolean _IncludeSeatFees;
	private String _SeatAssignmentMode;
	private String _FlightNumber;
	private String _CarrierCode;
	private String _OpSuffix;
	private Boolean _CompressProperties;
	private Boolean _EnforceSeatGroupRestrictions;
	/**
	 * The list starts empty so load can append to it. Passing null to setPassengerIDs makes
	 * fillXML leave out the PassengerIDs child.
	 */
	private List<Long> _PassengerIDs = new ArrayList<Long>();
	private Integer _SeatGroup;
	/**
	 * The values are held as Integers, although fillXML tags each item ns4:short; load reads the
	 * items back with getInteger.
	 */
	private List<Integer> _SeatGroupSettings = new ArrayList<Integer>();
	private Boolean _IncludePropertyLookup;
	/**
	 * Unlike the other lists, this one is public and null by default, so fillXML writes it only
	 * after a caller assigns it.
	 */
	public List<OptimizationInputParameter> _OptimizationInputParameterList;

	public SeatAvailabilityRequest()
	{
	}

	public static SeatAvailabilityRequest loadFrom(Element element)
	{
		if (element == null)
			return null;

		SeatAvailabilityRequest seatAvailabilityRequest = new SeatAvailabilityRequest();
		seatAvailabilityRequest.load(element);

		return seatAvailabilityRequest;
	}

	@Override
	public void fillXML(WSHelper wshelper, Element element)
	{
		wshelper.addChild(element, "ns9:STD", wshelper.stringValueOf(_STD), false);
		wshelper.addChild(element, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
		wshelper.addChild(element, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
		// IncludeSeatFees, CompressProperties and IncludePropertyLookup are unboxed without a null
		// check, so all three must be set before fillXML runs. EnforceSeatGroupRestrictions, by
		// contrast, is optional and is left out when null.
		wshelper.addChild(element, "ns9:IncludeSeatFees", _IncludeSeatFees ? "true":"false", false);
		wshelper.addChild(element, "ns9:SeatAssignmentMode", String.valueOf(_SeatAssignmentMode), false);
		wshelper.addChild(element, "ns9:FlightNumber", String.valueOf(_FlightNumber), false);
		wshelper.addChild(element, "ns9:CarrierCode", String.valueOf(_CarrierCode), false);
		wshelper.addChild(element, "ns9:OpSuffix", String.valueOf(_OpSuffix), false);
		wshelper.addChild(element, "ns9:CompressProperties", _CompressProperties ? "true":"false", false);

		if(_EnforceSeatGroupRestrictions != null)
			wshelper.addChild(element, "ns9:EnforceSeatGroupRestrictions", _EnforceSeatGroupRestrictions ? "true":"false", false);
		if(_PassengerIDs != null)
			wshelper.addChildArray(element, "ns9:PassengerIDs", "ns4:long", _PassengerIDs);

		wshelper.addChild(element, "ns9:SeatGroup", String.valueOf(_SeatGroup), false);

		if(_SeatGroupSettings != null)
			wshelper.addChildArray(element, "ns9:SeatGroupSettings", "ns4:short", _SeatGroupSettings);

		wshelper.addChild(element, "ns9:IncludePropertyLookup", _IncludePropertyLookup ? "true":"false", false);

		// This list is written last, after IncludePropertyLookup. Its items are objects, so no
		// item tag name is passed, unlike the two primitive lists above.
		if(_OptimizationInputParameterList != null)
			wshelper.addChildArray(element, "ns9:OptimizationInputParameterList", _OptimizationInputParameterList);
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getCarrierCode() {
		return _CarrierCode;
	}

	public Boolean getCompressProperties() {
		return _CompressProperties;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public Boolean getEnforceSeatGroupRestrictions() {
		return _EnforceSeatGroupRestrictions;
	}

	public String getFlightNumber() {
		return _FlightNumber;
	}

	public Boolean getIncludePropertyLookup() {
		return _IncludePropertyLookup;
	}

	public Boolean getIncludeSeatFees() {
		return _IncludeSeatFees;
	}

	public String getOpSuffix() {
		return _OpSuffix;
	}

	public List<OptimizationInputParameter> getOptimizationInputParameterList() {
		return _OptimizationInputParameterList;
	}

	public List<Long> getPassengerIDs() {
		return _PassengerIDs;
	}

	public Date getSTD() {
		return _STD;
	}

	public String getSeatAssignmentMode() {
		return _SeatAssignmentMode;
	}

	public Integer getSeatGroup() {
		return _SeatGroup;
	}

	public List<Integer> getSeatGroupSettings() {
		return _SeatGroupSettings;
	}

	protected void load(Element element)
	{
		// Scalars are read in the same order that fillXML writes them, and each one is passed
		// through its setter.
		setSTD(WSHelper.getDate(element, "STD", false));
		setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		setIncludeSeatFees(WSHelper.getBoolean(element, "IncludeSeatFees", false));
		setSeatAssignmentMode(WSHelper.getString(element, "SeatAssignmentMode", false));
		setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
		setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
		setOpSuffix(WSHelper.getString(element, "OpSuffix", false));
		setCompressProperties(WSHelper.getBoolean(element, "CompressProperties", false));
		setEnforceSeatGroupRestrictions(WSHelper.getBoolean(element, "EnforceSeatGroupRestrictions", false));

		// Each child of PassengerIDs holds one ID. getLong is given the item element with a null
		// child name, unlike the scalar reads above, which pass the parent element and a name.
		NodeList nodelist = WSHelper.getElementChildren(element, "PassengerIDs");

		if(nodelist != null)
			for(int i = 0; i < nodelist.getLength(); i++)
			{
				Element element1 = (Element)nodelist.item(i);
				// Values are appended to the existing list, so calling load on an instance that
				// already has IDs keeps the old ones as well.
				_PassengerIDs.add(WSHelper.getLong(element1, null, false));
			}

		setSeatGroup(WSHelper.getInteger(element, "SeatGroup", false));

		// The nodelist variable is reused for the second list. SeatGroupSettings items are read
		// the same way as PassengerIDs, but as Integers.
		nodelist = WSHelper.getElementChildren(element, "SeatGroupSettings");

		if(nodelist != null)
			for(int i = 0; i < nodelist.getLength(); i++)
			{
				Element element2 = (Element)nodelist.item(i);
				_SeatGroupSettings.add(WSHelper.getInteger(element2, null, false));
			}

		setIncludePropertyLookup(WSHelper.getBoolean(element, "IncludePropertyLookup", false));
	}

	public void setArrivalStation(String _ArrivalStation) {
		this._ArrivalStation = _ArrivalStation;
	}

	public void setCarrierCode(String _CarrierCode) {
		this._CarrierCode = _CarrierCode;
	}

	public void setCompressProperties(Boolean _CompressProperties) {
		this._CompressProperties = _CompressProperties;
	}

	public void setDepartureStation(String _DepartureStation) {
		this._DepartureStation = _DepartureStation;
	}

	public void setEnforceSeatGroupRestrictions(
			Boolean _EnforceSeatGroupRestrictions) {
		this._EnforceSeatGroupRestrictions = _EnforceSeatGroupRestrictions;
	}

	public void setFlightNumber(String _FlightNumber) {
		this._FlightNumber = _FlightNumber;
	}

	public void setIncludePropertyLookup(Boolean _IncludePropertyLookup) {
		this._IncludePropertyLookup = _IncludePropertyLookup;
	}

	public void setIncludeSeatFees(Boolean _IncludeSeatFees) {
		this._IncludeSeatFees = _IncludeSeatFees;
	}

	public void setOpSuffix(String _OpSuffix) {
		this._OpSuffix = _OpSuffix;
	}

	public void setOptimizationInputParameterList(
			List<OptimizationInputParameter> _OptimizationInputParameterList) {
		this._OptimizationInputParameterList = _OptimizationInputParameterList;
	}

	public void setPassengerIDs(List<Long> _PassengerIDs) {
		this._PassengerIDs = _PassengerIDs;
	}

	public void setSTD(Date _STD) {
		this._STD = _STD;
	}

	public void setSeatAssignmentMode(String _SeatAssignmentMode) {
		this._SeatAssignmentMode = _SeatAssignmentMode;
	}

	public void setSeatGroup(Integer _SeatGroup) {
		this._SeatGroup = _SeatGroup;
	}

	public void setSeatGroupSettings(List<Integer> _SeatGroupSettings) {
		this._SeatGroupSettings = _SeatGroupSettings;
	}

	public Element toXMLElement(WSHelper wshelper, Element element)
	{
		// The element argument is not used; the request element is created new, filled and
		// returned.
		Element element1 = wshelper.createElement("ns9:SeatAvailabilityRequest");
		fillXML(wshelper, element1);
		return element1;
	}

}
