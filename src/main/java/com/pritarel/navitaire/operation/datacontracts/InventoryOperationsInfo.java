/*
 * Carries operations detail for a leg: gates, block, touchdown and airborne times, city names,
 * notes, two statuses, baggage claim and tail number. Two parallel readers exist. loadFrom with
 * load uses the plain WSHelper getters, and loadFromNS with loadNS uses the NS getters. Both fill
 * the same twenty fields in the same order. toXMLElement wraps fillXML output in an
 * ns11:OperationsInfo element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class InventoryOperationsInfo extends WSObject {
	public String actualArrivalGate;
	public String actualDepartureGate;
	public java.util.Date actualOffBlockTime;
	public java.util.Date actualOnBlockTime;
	public java.util.Date actualTouchDownTime;
	public java.util.Date airborneTime;
	public String arrivalCityName;
	public String arrivalGate;
	public String arrivalNote;
	/**
	 * Both status fields must be set before output, because fillXML calls name() on them without a
	 * null check. Every optional text field, by contrast, is skipped when null.
	 */
	public NavitaireEnums.ArrivalStatus arrivalStatus;
	public String baggageClaim;
	public String departureCityName;
	public String departureGate;
	public String departureNote;
	public NavitaireEnums.DepartureStatus departureStatus;
	public java.util.Date ETA;
	public java.util.Date ETD;
	public java.util.Date STA;
	public java.util.Date STD;
	public String tailNumber;
	
	/**
	 * Returns null for a null element or one whose nil flag reads true. In either case
	 * InventoryLeg.operationsInfo stays null.
	 */
	public static InventoryOperationsInfo loadFrom(final Element element){
		if(element==null||WSHelper.getBooleanNS(element, "nil", true))
			return null;
	
		InventoryOperationsInfo item = new InventoryOperationsInfo();
		item.load(element);
		return item;
	}
	
	/**
	 * Same null rules as loadFrom, but it delegates to loadNS. Use this entry point when the child
	 * elements must be read with the NS getters.
	 */
	public static InventoryOperationsInfo loadFromNS(final Element element){
		if(element==null||WSHelper.getBooleanNS(element, "nil", true))
			return null;
	
		InventoryOperationsInfo item = new InventoryOperationsInfo();
		item.loadNS(element);
		return item;
	}
	
	@Override
	public void fillXML(final WSHelper helper, final Element root) {
		// Optional text children are written only when non-null, so a missing gate, city name,
		// note, baggage claim or tail number produces no element at all.
		if(this.actualArrivalGate!=null) helper.addChild(root, "ns11:ActualArrivalGate", this.actualArrivalGate, false);
		if(this.actualDepartureGate!=null) helper.addChild(root, "ns11:ActualDepartureGate", this.actualDepartureGate, false);
		// Time fields always pass through addChildOrEmpty, unlike the optional text fields.
		// Whether a null time yields an element is decided by the helper.
		helper.addChildOrEmpty(root, "ns11:ActualOffBlockTime", helper.stringValueOf(this.actualOffBlockTime), false);
		helper.addChildOrEmpty(root, "ns11:ActualOnBlockTime", helper.stringValueOf(this.actualOnBlockTime), false);
		helper.addChildOrEmpty(root, "ns11:ActualTouchDownTime", helper.stringValueOf(this.actualTouchDownTime), false);
		helper.addChildOrEmpty(root, "ns11:AirborneTime", helper.stringValueOf(this.airborneTime), false);
		if(this.arrivalCityName!=null) helper.addChild(root, "ns11:ArrivalCityName", this.arrivalCityName, false);
		if(this.arrivalGate!=null) helper.addChild(root, "ns11:ArrivalGate", this.arrivalGate, false);
		if(this.arrivalNote!=null) helper.addChild(root, "ns11:ArrivalNote", this.arrivalNote, false);
		// ArrivalStatus is written unconditionally as the enum constant name, the same text that
		// load parses back with valueOf.
		helper.addChild(root, "ns11:ArrivalStatus", this.arrivalStatus.name(), false);
		if(this.baggageClaim!=null) helper.addChild(root, "ns11:BaggageClaim", this.baggageClaim, false);
		if(this.departureCityName!=null) helper.addChild(root, "ns11:DepartureCityName", this.departureCityName, false);
		if(this.departureGate!=null) helper.addChild(root, "ns11:DepartureGate", this.departureGate, false);
		if(this.departureNote!=null) helper.addChild(root, "ns11:DepartureNote", this.departureNote, false);
		helper.addChild(root, "ns11:DepartureStatus", this.departureStatus.name(), false);
		helper.addChildOrEmpty(root, "ns11:ETA", helper.stringValueOf(this.ETA), false);
		helper.addChildOrEmpty(root, "ns11:ETD", helper.stringValueOf(this.ETD), false);
		helper.addChildOrEmpty(root, "ns11:STA", helper.stringValueOf(this.STA), false);
		helper.addChildOrEmpty(root, "ns11:STD", helper.stringValueOf(this.STD), false);
		if(this.tailNumber!=null) helper.addChild(root, "ns11:TailNumber", this.tailNumber, false);
	}
	
	/**
	 * Reads every field with the plain getters. Each status goes through Enum.valueOf, which
	 * throws IllegalArgumentException for text that names no constant and NullPointerException for
	 * null text.
	 */
	protected void load(final Element root){
		this.actualArrivalGate = WSHelper.getString(root, "ActualArrivalGate", false);
		this.actualDepartureGate = WSHelper.getString(root, "ActualDepartureGate", false);
		this.actualOffBlockTime = WSHelper.getDate(root, "ActualOffBlockTime", false);
		this.actualOnBlockTime = WSHelper.getDate(root, "ActualOnBlockTime", false);
		this.actualTouchDownTime = WSHelper.getDate(root, "ActualTouchDownTime", false);
		this.airborneTime = WSHelper.getDate(root, "AirborneTime", false);
		this.arrivalCityName = WSHelper.getString(root, "ArrivalCityName", false);
		this.arrivalGate = WSHelper.getString(root, "ArrivalGate", false);
		this.arrivalNote = WSHelper.getString(root, "ArrivalNote", false);
		this.arrivalStatus = NavitaireEnums.ArrivalStatus.valueOf(WSHelper.getString(root, "ArrivalStatus", false));
		this.baggageClaim = WSHelper.getString(root, "BaggageClaim", false);
		this.departureCityName = WSHelper.getString(root, "DepartureCityName", false);
		this.departureGate = WSHelper.getString(root, "DepartureGate", false);
		this.departureNote = WSHelper.getString(root, "DepartureNote", false);
		this.departureStatus = NavitaireEnums.DepartureStatus.valueOf(WSHelper.getString(root, "DepartureStatus", false));
		this.ETA = WSHelper.getDate(root, "ETA", false);
		this.ETD = WSHelper.getDate(root, "ETD", false);
		this.STA = WSHelper.getDate(root, "STA", false);
		this.STD = WSHelper.getDate(root, "STD", false);
		this.tailNumber = WSHelper.getString(root, "TailNumber", false);
	}
	
	/**
	 * Mirrors load field for field and differs only in calling the NS variants of getString and
	 * getDate. A field added to one reader must also be added to the other and to fillXML.
	 */
	protected void loadNS(final Element root){
		this.actualArrivalGate = WSHelper.getStringNS(root, "ActualArrivalGate", false);
		this.actualDepartureGate = WSHelper.getStringNS(root, "ActualDepartureGate", false);
		this.actualOffBlockTime = WSHelper.getDateNS(root, "ActualOffBlockTime", false);
		this.actualOnBlockTime = WSHelper.getDateNS(root, "ActualOnBlockTime", false);
		this.actualTouchDownTime = WSHelper.getDateNS(root, "ActualTouchDownTime", false);
		this.airborneTime = WSHelper.getDateNS(root, "AirborneTime", false);
		this.arrivalCityName = WSHelper.getStringNS(root, "ArrivalCityName", false);
		this.arrivalGate = WSHelper.getStringNS(root, "ArrivalGate", false);
		this.arrivalNote = WSHelper.getStringNS(root, "ArrivalNote", false);
		this.arrivalStatus = NavitaireEnums.ArrivalStatus.valueOf(WSHelper.getStringNS(root, "ArrivalStatus", false));
		this.baggageClaim = WSHelper.getStringNS(root, "BaggageClaim", false);
		this.departureCityName = WSHelper.getStringNS(root, "DepartureCityName", false);
		this.departureGate = WSHelper.getStringNS(root, "DepartureGate", false);
		this.departureNote = WSHelper.getStringNS(root, "DepartureNote", false);
		this.departureStatus = NavitaireEnums.DepartureStatus.valueOf(WSHelper.getStringNS(root, "DepartureStatus", false));
		this.ETA = WSHelper.getDateNS(root, "ETA", false);
		this.ETD = WSHelper.getDateNS(root, "ETD", false);
		this.STA = WSHelper.getDateNS(root, "STA", false);
		this.STD = WSHelper.getDateNS(root, "STD", false);
		this.tailNumber = WSHelper.getStringNS(root, "TailNumber", false);
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// The element is named ns11:OperationsInfo rather than after the class. This is the same
		// name InventoryLeg.fillXML passes when it nests this object.
		final Element element = helper.createElement("ns11:OperationsInfo");		
		this.fillXML(helper, element);
		return element;
	}
}
