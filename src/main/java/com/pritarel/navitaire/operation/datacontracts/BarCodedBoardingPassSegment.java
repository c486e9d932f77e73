/*
 * Holds one segment of a bar-coded boarding pass and converts it to and from DOM XML for the SOAP
 * client, nesting a list of BarCodedBoardingPassLeg objects and a list of BarCode objects.
 * loadFrom and loadFromNS return null for a missing or nil element; otherwise they create an
 * instance and populate it with load or loadNS. The namespace-aware path carries through to the
 * nested legs, bar codes and inventory leg key. toXMLElement creates an
 * ns8:BarCodedBoardingPassSegment element, and fillXML writes each field, including both lists,
 * into it.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarCodedBoardingPassSegment extends WSObject {

	public java.lang.String airlineName;
	public java.lang.String arrivalStation;
	public Date arrivalTime;
	public Date boardingTime;
	public java.lang.String bookingStatus;
	public java.lang.String cabinOfService;
	public java.lang.String classOfService;
	public Boolean connectionInd;
	public java.lang.String departureGate;
	public java.lang.String departureStation;
	public Date departureTime;
	public java.lang.String fareClassName;
	public Boolean infantInd;
	public java.lang.String infantTicketNumber;
	public Boolean international;
	public InventoryLegKey inventoryLegKey;
	public java.lang.String productClassName;
	public java.lang.String programLevelShortName;
	public java.lang.String programName;
	public java.lang.String programNumber;
	public java.lang.String segmentType;
	public java.lang.String ticketIndicator;
	public java.lang.String ticketNumber;
	/**
	 * Starts as an empty list so the loaders can append parsed legs. A leg element marked nil
	 * yields a null entry, because BarCodedBoardingPassLeg.loadFrom returns null for it and the
	 * loaders add that result unchanged.
	 */
	public List<BarCodedBoardingPassLeg> legs = new ArrayList<BarCodedBoardingPassLeg>();
	public java.lang.String verifiedTravelDocs;
	public java.lang.String xRefCarrierCode;
	public java.lang.String xRefCarrierName;
	public java.lang.String xRefClassOfService;
	public java.lang.String xRefFlightNumber;
	public java.lang.String xRefOpSuffix;
	public java.lang.String xRefRecordLocator;
	/**
	 * Also created empty. load and loadNS only append to it, so they expect the fresh instance
	 * that loadFrom and loadFromNS supply.
	 */
	public List<BarCode> barCodes = new ArrayList<BarCode>();
	
	/**
	 * A null element, or one flagged nil, gives null instead of an empty segment. Any other
	 * element is read with the plain lookups in load.
	 */
	public static BarCodedBoardingPassSegment loadFrom(org.w3c.dom.Element value) {
		if (value == null || WSHelper.getBooleanNS(value, "nil", true)) {
			return null;
		}
		BarCodedBoardingPassSegment rtn = new BarCodedBoardingPassSegment();
		rtn.load(value);
		return rtn;
	}
	
	/**
	 * Same guard as loadFrom. The instance is filled by loadNS, which passes namespace-aware
	 * parsing down to the legs, bar codes and inventory leg key.
	 */
	public static BarCodedBoardingPassSegment loadFromNS(org.w3c.dom.Element value) {
		if (value == null || WSHelper.getBooleanNS(value, "nil", true)) {
			return null;
		}
		BarCodedBoardingPassSegment rtn = new BarCodedBoardingPassSegment();
		rtn.loadNS(value);
		return rtn;
	}
	
	/**
	 * Fields are written in a different order from their declarations, starting with the stations
	 * and the key. load and loadNS read them in the same sequence as they are written here.
	 */
	@Override
	public void fillXML(WSHelper doc, org.w3c.dom.Element top) {
		// A null string field is left out: addChild adds nothing for a null value.
		doc.addChild(top, "ns8:DepartureStation", departureStation, false);
		doc.addChild(top, "ns8:ArrivalStation", arrivalStation, false);
		// The key element appears only when a key is set; otherwise nothing is written for it.
		if (inventoryLegKey != null){
			doc.addChildNode(top, "ns8:InventoryLegKey", null, inventoryLegKey);
		}
		doc.addChild(top, "ns8:BookingStatus", bookingStatus, false);
		// Legs are skipped only when the list is null; an empty list is still passed to
		// addChildArray.
		if (legs != null){
			doc.addChildArray(top, "ns8:Legs", legs);
		}
		doc.addChild(top, "ns8:ClassOfService", classOfService, false);
		// Boolean fields become the literal text true or false, as in the leg class.
		doc.addChild(top, "ns8:International", international ? "true" : "false", false);
		doc.addChild(top, "ns8:VerifiedTravelDocs", verifiedTravelDocs, false);
		doc.addChild(top, "ns8:InfantInd", infantInd ? "true" : "false", false);
		doc.addChild(top, "ns8:CabinOfService", cabinOfService, false);
		doc.addChild(top, "ns8:TicketIndicator", ticketIndicator, false);
		doc.addChild(top, "ns8:TicketNumber", ticketNumber, false);
		doc.addChild(top, "ns8:InfantTicketNumber", infantTicketNumber, false);
		doc.addChild(top, "ns8:ProductClassName", productClassName, false);
		doc.addChild(top, "ns8:SegmentType", segmentType, false);
		doc.addChild(top, "ns8:XRefCarrierCode", xRefCarrierCode, false);
		doc.addChild(top, "ns8:XRefFlightNumber", xRefFlightNumber, false);
		doc.addChild(top, "ns8:XRefOpSuffix", xRefOpSuffix, false);
		doc.addChild(top, "ns8:FareClassName", fareClassName, false);
		// Every Date field here is turned into text by doc.stringValueOf rather than by
		// String.valueOf.
		doc.addChild(top, "ns8:ArrivalTime", doc.stringValueOf(arrivalTime), false);
		// Bar codes sit between ArrivalTime and BoardingTime, matching where load and loadNS read
		// them.
		if (barCodes != null){
			doc.addChildArray(top, "ns8:BarCodes", barCodes);
		}
		doc.addChild(top, "ns8:BoardingTime", doc.stringValueOf(boardingTime), false);
		doc.addChild(top, "ns8:ConnectionInd", connectionInd ? "true" : "false", false);
		doc.addChild(top, "ns8:DepartureGate", departureGate, false);
		doc.addChild(top, "ns8:DepartureTime", doc.stringValueOf(departureTime), false);
		doc.addChild(top, "ns8:XRefCarrierName", xRefCarrierName, false);
		doc.addChild(top, "ns8:XRefClassOfService", xRefClassOfService, false);
		doc.addChild(top, "ns8:AirlineName", airlineName, false);
		doc.addChild(top, "ns8:XRefRecordLocator", xRefRecordLocator, false);
		doc.addChild(top, "ns8:ProgramName", programName, false);
		doc.addChild(top, "ns8:ProgramLevelShortName", programLevelShortName, false);
		doc.addChild(top, "ns8:ProgramNumber", programNumber, false);
	}
	
	protected void load(org.w3c.dom.Element top) {
		departureStation = WSHelper.getString(top, "DepartureStation", false);
		arrivalStation = WSHelper.getString(top, "ArrivalStation", false);
		// The plain path finds the key with getElement but still parses it with
		// InventoryLegKey.loadFromNS, as loadNS does.
		inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElement(top, "InventoryLegKey"));
		bookingStatus = WSHelper.getString(top, "BookingStatus", false);
		// Each child of Legs is cast to Element, so the list must contain element nodes only. Legs
		// are appended in list order, so a segment with two leg children ends with entries 0 and 1
		// in that order.
		org.w3c.dom.NodeList children = WSHelper.getElementChildren(top, "Legs");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				// The plain loader is used here, so each leg is read with the leg class's own
				// plain lookups for its bags and SSRs.
				BarCodedBoardingPassLeg obj = BarCodedBoardingPassLeg.loadFrom(item);
				legs.add(obj);
			}
		}
		classOfService = WSHelper.getString(top, "ClassOfService", false);
		international = WSHelper.getBoolean(top, "International", false);
		verifiedTravelDocs = WSHelper.getString(top, "VerifiedTravelDocs", false);
		infantInd = WSHelper.getBoolean(top, "InfantInd", false);
		cabinOfService = WSHelper.getString(top, "CabinOfService", false);
		ticketIndicator = WSHelper.getString(top, "TicketIndicator", false);
		ticketNumber = WSHelper.getString(top, "TicketNumber", false);
		infantTicketNumber = WSHelper.getString(top, "InfantTicketNumber", false);
		productClassName = WSHelper.getString(top, "ProductClassName", false);
		segmentType = WSHelper.getString(top, "SegmentType", false);
		xRefCarrierCode = WSHelper.getString(top, "XRefCarrierCode", false);
		xRefFlightNumber = WSHelper.getString(top, "XRefFlightNumber", false);
		xRefOpSuffix = WSHelper.getString(top, "XRefOpSuffix", false);
		fareClassName = WSHelper.getString(top, "FareClassName", false);
		arrivalTime = WSHelper.getDate(top, "ArrivalTime", false);
		// The children variable is reused for the BarCodes list. Each item goes through
		// BarCode.loadFrom and is appended in order after any earlier entries.
		children = WSHelper.getElementChildren(top, "BarCodes");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				BarCode obj = BarCode.loadFrom(item);
				barCodes.add(obj);
			}
		}
		// The remaining scalar fields are read after the bar codes, in the same order fillXML
		// writes them.
		boardingTime = WSHelper.getDate(top, "BoardingTime", false);
		connectionInd = WSHelper.getBoolean(top, "ConnectionInd", false);
		departureGate = WSHelper.getString(top, "DepartureGate", false);
		departureTime = WSHelper.getDate(top, "DepartureTime", false);
		xRefCarrierName = WSHelper.getString(top, "XRefCarrierName", false);
		xRefClassOfService = WSHelper.getString(top, "XRefClassOfService", false);
		airlineName = WSHelper.getString(top, "AirlineName", false);
		xRefRecordLocator = WSHelper.getString(top, "XRefRecordLocator", false);
		programName = WSHelper.getString(top, "ProgramName", false);
		programLevelShortName = WSHelper.getString(top, "ProgramLevelShortName", false);
		programNumber = WSHelper.getString(top, "ProgramNumber", false);
	}
	
	/**
	 * Mirrors load field by field, using the namespace-aware getters for strings, booleans, dates
	 * and nested lists.
	 */
	protected void loadNS(org.w3c.dom.Element top) {
		departureStation = WSHelper.getStringNS(top, "DepartureStation", false);
		arrivalStation = WSHelper.getStringNS(top, "ArrivalStation", false);
		// Only the key is looked up under an explicit namespace URI, that of the Common data
		// contracts.
		inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(top, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
		bookingStatus = WSHelper.getStringNS(top, "BookingStatus", false);
		org.w3c.dom.NodeList children = WSHelper.getElementChildrenNS(top, "Legs");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				// Legs are parsed with loadFromNS, so namespace-aware reading continues into each
				// leg's own bags and SSRs.
				BarCodedBoardingPassLeg obj = BarCodedBoardingPassLeg.loadFromNS(item);
				legs.add(obj);
			}
		}
		classOfService = WSHelper.getStringNS(top, "ClassOfService", false);
		international = WSHelper.getBooleanNS(top, "International", false);
		verifiedTravelDocs = WSHelper.getStringNS(top, "VerifiedTravelDocs", false);
		infantInd = WSHelper.getBooleanNS(top, "InfantInd", false);
		cabinOfService = WSHelper.getStringNS(top, "CabinOfService", false);
		ticketIndicator = WSHelper.getStringNS(top, "TicketIndicator", false);
		ticketNumber = WSHelper.getStringNS(top, "TicketNumber", false);
		infantTicketNumber = WSHelper.getStringNS(top, "InfantTicketNumber", false);
		productClassName = WSHelper.getStringNS(top, "ProductClassName", false);
		segmentType = WSHelper.getStringNS(top, "SegmentType", false);
		xRefCarrierCode = WSHelper.getStringNS(top, "XRefCarrierCode", false);
		xRefFlightNumber = WSHelper.getStringNS(top, "XRefFlightNumber", false);
		xRefOpSuffix = WSHelper.getStringNS(top, "XRefOpSuffix", false);
		fareClassName = WSHelper.getStringNS(top, "FareClassName", false);
		arrivalTime = WSHelper.getDateNS(top, "ArrivalTime", false);
		children = WSHelper.getElementChildrenNS(top, "BarCodes");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				// Bar codes likewise go through their namespace-aware loader, keeping the whole
				// subtree on one lookup style.
				BarCode obj = BarCode.loadFromNS(item);
				barCodes.add(obj);
			}
		}
		boardingTime = WSHelper.getDateNS(top, "BoardingTime", false);
		connectionInd = WSHelper.getBooleanNS(top, "ConnectionInd", false);
		departureGate = WSHelper.getStringNS(top, "DepartureGate", false);
		departureTime = WSHelper.getDateNS(top, "DepartureTime", false);
		xRefCarrierName = WSHelper.getStringNS(top, "XRefCarrierName", false);
		xRefClassOfService = WSHelper.getStringNS(top, "XRefClassOfService", false);
		airlineName = WSHelper.getStringNS(top, "AirlineName", false);
		xRefRecordLocator = WSHelper.getStringNS(top, "XRefRecordLocator", false);
		programName = WSHelper.getStringNS(top, "ProgramName", false);
		programLevelShortName = WSHelper.getStringNS(top, "ProgramLevelShortName", false);
		programNumber = WSHelper.getStringNS(top, "ProgramNumber", false);
	}
	
	@Override
	public org.w3c.dom.Element toXMLElement(WSHelper doc, org.w3c.dom.Element top) {
		// The wrapper carries the same ns8 prefix as its children, and fillXML writes every field
		// into it before it is returned.
		org.w3c.dom.Element rtn = doc.createElement("ns8:BarCodedBoardingPassSegment");
		fillXML(doc, rtn);
		return rtn;
	}
}
