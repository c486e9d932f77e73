/*
 * Holds one leg of a bar-coded boarding pass as public fields and converts it to and from DOM XML
 * for the SOAP client. Reading starts at loadFrom or loadFromNS, which turn away a null or
 * nil-marked element, build a fresh instance and fill it through load or loadNS. The two loaders
 * differ only in using plain or namespace-aware WSHelper lookups. Writing goes through
 * toXMLElement, which wraps the ns8-prefixed children from fillXML in a BarCodedBoardingPassLeg
 * element. Nested bags, SSRs and the inventory leg key are handed to Bag, ManifestLegSSR and
 * InventoryLegKey in both directions.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarCodedBoardingPassLeg extends WSObject {

	public java.lang.String aircraftType;
	public java.lang.String aircraftTypeSuffix;
	/**
	 * Starts empty rather than null so load and loadNS can append parsed bags directly. They only
	 * append, so they expect the fresh instance that loadFrom and loadFromNS supply.
	 */
	public List<Bag> bags = new ArrayList<Bag>();
	public Short boardingSequence;
	public Short boardingZone;
	public java.lang.String codeShareIndicator;
	public InventoryLegKey inventoryLegKey;
	public Short legNumber;
	public NavitaireEnums.LiftStatus liftStatus;
	public java.lang.String operatedByText;
	public java.lang.String operatingCarrier;
	public java.lang.String operatingCarrierName;
	public java.lang.String operatingFlightNumber;
	public java.lang.String operatingOpSuffix;
	/**
	 * Filled the same way as bags: it is empty at construction, and the loaders append to it.
	 */
	public List<ManifestLegSSR> sSRs = new ArrayList<ManifestLegSSR>();
	public Date sta;
	public Date std;
	public java.lang.String seatColumn;
	public Short seatRow;
	public Boolean subjectToGovtApproval;
	public Boolean aircraftChange;
	public java.lang.String bPPR;
	public java.lang.String oABoardingZone;
	
	/**
	 * Returns null both for a missing element and for one marked nil, so callers see an absent leg
	 * and an explicit nil alike. Any other element is read with the plain lookups in load.
	 */
	public static BarCodedBoardingPassLeg loadFrom(org.w3c.dom.Element value) {
		if (value == null || WSHelper.getBooleanNS(value, "nil", true)) {
			return null;
		}
		BarCodedBoardingPassLeg rtn = new BarCodedBoardingPassLeg();
		rtn.load(value);
		return rtn;
	}
	
	/**
	 * Uses the same null and nil guard as loadFrom, but fills the instance through loadNS, so
	 * nested bags and SSRs are also read with their loadFromNS variants.
	 */
	public static BarCodedBoardingPassLeg loadFromNS(org.w3c.dom.Element value) {
		if (value == null || WSHelper.getBooleanNS(value, "nil", true)) {
			return null;
		}
		BarCodedBoardingPassLeg rtn = new BarCodedBoardingPassLeg();
		rtn.loadNS(value);
		return rtn;
	}
	
	/**
	 * load and loadNS read the fields in the same sequence as they are written here.
	 */
	@Override
	public void fillXML(WSHelper doc, org.w3c.dom.Element top) {
		// Unset strings are omitted, as addChild adds nothing for a null value.
		doc.addChild(top, "ns8:AircraftType", aircraftType, false);
		doc.addChild(top, "ns8:AircraftTypeSuffix", aircraftTypeSuffix, false);
		// Only a null list skips the call; an empty list is still passed to addChildArray.
		if (bags != null){
			doc.addChildArray(top, "ns8:Bags", bags);
		}
		doc.addChild(top, "ns8:BoardingSequence", String.valueOf(boardingSequence), false);
		doc.addChild(top, "ns8:BoardingZone", String.valueOf(boardingZone), false);
		doc.addChild(top, "ns8:CodeShareIndicator", codeShareIndicator, false);
		// The key element is written only when a key is set, and the key object is passed to
		// addChildNode as a nested object.
		if (inventoryLegKey != null){
			doc.addChildNode(top, "ns8:InventoryLegKey", null, inventoryLegKey);
		}
		doc.addChild(top, "ns8:LegNumber", String.valueOf(legNumber), false);
		// name() gives the exact constant name, which load turns back into the same constant
		// through valueOf.
		doc.addChild(top, "ns8:LiftStatus", liftStatus.name(), false);
		doc.addChild(top, "ns8:OperatedByText", operatedByText, false);
		doc.addChild(top, "ns8:OperatingCarrier", operatingCarrier, false);
		doc.addChild(top, "ns8:OperatingCarrierName", operatingCarrierName, false);
		doc.addChild(top, "ns8:OperatingFlightNumber", operatingFlightNumber, false);
		doc.addChild(top, "ns8:OperatingOpSuffix", operatingOpSuffix, false);
		if (sSRs != null){
			doc.addChildArray(top, "ns8:SSRs", sSRs);
		}
		doc.addChild(top, "ns8:Sta", doc.stringValueOf(sta), false);
		doc.addChild(top, "ns8:Std", doc.stringValueOf(std), false);
		doc.addChild(top, "ns8:SeatColumn", seatColumn, false);
		doc.addChild(top, "ns8:SeatRow", String.valueOf(seatRow), false);
		// Boolean fields are written as the literal text true or false.
		doc.addChild(top, "ns8:SubjectToGovtApproval", subjectToGovtApproval ? "true" : "false", false);
		doc.addChild(top, "ns8:AircraftChange", aircraftChange ? "true" : "false", false);
		doc.addChild(top, "ns8:BPPR", bPPR, false);
		doc.addChild(top, "ns8:OABoardingZone", oABoardingZone, false);
	}
	
	protected void load(org.w3c.dom.Element top) {
		aircraftType = WSHelper.getString(top, "AircraftType", false);
		aircraftTypeSuffix = WSHelper.getString(top, "AircraftTypeSuffix", false);
		// Each child of Bags is cast to Element, so the returned list must hold element nodes
		// only. Bag.loadFrom parses each one, and the result is appended in list order.
		org.w3c.dom.NodeList children = WSHelper.getElementChildren(top, "Bags");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				Bag obj = Bag.loadFrom(item);
				bags.add(obj);
			}
		}
		boardingSequence = WSHelper.getShort(top, "BoardingSequence", false);
		boardingZone = WSHelper.getShort(top, "BoardingZone", false);
		codeShareIndicator = WSHelper.getString(top, "CodeShareIndicator", false);
		// Both load paths parse the key with InventoryLegKey.loadFromNS. Here the element is found
		// with the plain getElement lookup, whereas loadNS searches an explicit namespace.
		inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElement(top, "InventoryLegKey"));
		legNumber = WSHelper.getShort(top, "LegNumber", false);
		// valueOf needs the text to match a constant name exactly, including case. Any other text
		// throws IllegalArgumentException, and the rest of the load does not run.
		liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getString(top, "LiftStatus", false));
		operatedByText = WSHelper.getString(top, "OperatedByText", false);
		operatingCarrier = WSHelper.getString(top, "OperatingCarrier", false);
		operatingCarrierName = WSHelper.getString(top, "OperatingCarrierName", false);
		operatingFlightNumber = WSHelper.getString(top, "OperatingFlightNumber", false);
		operatingOpSuffix = WSHelper.getString(top, "OperatingOpSuffix", false);
		children = WSHelper.getElementChildren(top, "SSRs");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				ManifestLegSSR obj = ManifestLegSSR.loadFrom(item);
				sSRs.add(obj);
			}
		}
		sta = WSHelper.getDate(top, "Sta", false);
		std = WSHelper.getDate(top, "Std", false);
		seatColumn = WSHelper.getString(top, "SeatColumn", false);
		seatRow = WSHelper.getShort(top, "SeatRow", false);
		subjectToGovtApproval = WSHelper.getBoolean(top, "SubjectToGovtApproval", false);
		aircraftChange = WSHelper.getBoolean(top, "AircraftChange", false);
		bPPR = WSHelper.getString(top, "BPPR", false);
		oABoardingZone = WSHelper.getString(top, "OABoardingZone", false);
	}
	
	/**
	 * Mirrors load field by field with the namespace-aware getters, except that the Short fields
	 * still use getShort.
	 */
	protected void loadNS(org.w3c.dom.Element top) {
		aircraftType = WSHelper.getStringNS(top, "AircraftType", false);
		aircraftTypeSuffix = WSHelper.getStringNS(top, "AircraftTypeSuffix", false);
		org.w3c.dom.NodeList children = WSHelper.getElementChildrenNS(top, "Bags");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				Bag obj = Bag.loadFromNS(item);
				bags.add(obj);
			}
		}
		boardingSequence = WSHelper.getShort(top, "BoardingSequence", false);
		boardingZone = WSHelper.getShort(top, "BoardingZone", false);
		codeShareIndicator = WSHelper.getStringNS(top, "CodeShareIndicator", false);
		// Only the key is looked up under an explicit namespace URI, that of the Common data
		// contracts.
		inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(top, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
		legNumber = WSHelper.getShort(top, "LegNumber", false);
		liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getStringNS(top, "LiftStatus", false));
		operatedByText = WSHelper.getStringNS(top, "OperatedByText", false);
		operatingCarrier = WSHelper.getStringNS(top, "OperatingCarrier", false);
		operatingCarrierName = WSHelper.getStringNS(top, "OperatingCarrierName", false);
		operatingFlightNumber = WSHelper.getStringNS(top, "OperatingFlightNumber", false);
		operatingOpSuffix = WSHelper.getStringNS(top, "OperatingOpSuffix", false);
		children = WSHelper.getElementChildrenNS(top, "SSRs");
		if (children != null){
			for (int i = 0; i < children.getLength(); i++){
				org.w3c.dom.Element item = (org.w3c.dom.Element)children.item(i);
				ManifestLegSSR obj = ManifestLegSSR.loadFromNS(item);
				sSRs.add(obj);
			}
		}
		sta = WSHelper.getDateNS(top, "Sta", false);
		std = WSHelper.getDateNS(top, "Std", false);
		seatColumn = WSHelper.getStringNS(top, "SeatColumn", false);
		seatRow = WSHelper.getShort(top, "SeatRow", false);
		subjectToGovtApproval = WSHelper.getBooleanNS(top, "SubjectToGovtApproval", false);
		aircraftChange = WSHelper.getBooleanNS(top, "AircraftChange", false);
		bPPR = WSHelper.getStringNS(top, "BPPR", false);
		oABoardingZone = WSHelper.getStringNS(top, "OABoardingZone", false);
	}
	
	@Override
	public org.w3c.dom.Element toXMLElement(WSHelper doc, org.w3c.dom.Element top) {
		// fillXML then writes every field into this new wrapper, which is returned to the caller.
		org.w3c.dom.Element rtn = doc.createElement("ns8:BarCodedBoardingPassLeg");
		fillXML(doc, rtn);
		return rtn;
	}
}
