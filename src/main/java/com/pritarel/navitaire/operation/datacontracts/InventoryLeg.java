/*
 * Holds one flight leg: stations, times, equipment, capacity and sold counters, plus an optional
 * flight designator and an optional operations block. loadFrom reads a leg from a received element
 * through load. toXMLElement wraps fillXML output in an ns11:InventoryLeg element. Both directions
 * call the StateMessage base first. Child elements are written in the same sequence in which the
 * fields are declared and read, and the two nested objects are handled by their own classes.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.StateMessage;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class InventoryLeg extends StateMessage {
	public String arrivalStation;
	public String departureStation;
	/**
	 * STA, STD, paxSTD and paxSTA are four independent dates, each mapped to its own element of
	 * the same name. Setting one of them never changes another.
	 */
	public java.util.Date STA;
	public java.util.Date STD;
	public FlightDesignator flightDesignator;
	public String inventoryLegKey;
	public NavitaireEnums.LegStatus status;
	public String equipmentType;
	public String equipmentTypeSuffix;
	public String PRBCCode;
	public java.util.Date paxSTD;
	public short deptLTV;
	public String departureTerminal;
	public java.util.Date paxSTA;
	public short arrvLTV;
	public String arrivalTerminal;
	public String scheduleServiceType;
	public String onTime;
	public boolean eTicket;
	public boolean IROP;
	public boolean subjectToGovtApproval;
	/**
	 * Capacity and all sold counters are shorts. They are read with getShort and written as
	 * decimal text through String.valueOf.
	 */
	public short capacity;
	public short lid;
	public short adjustedCapacity;
	public short sold;
	public short soldNonStop;
	public short soldThru;
	public short soldConnect;
	public String jointOpInfo;
	public String codeShareIndicator;
	public String operatingCarrier;
	public String operatingFlightNumber;
	public String operatingOPSuffix;
	public String operatedByText;
	public short transitLayover;
	/**
	 * Null whenever InventoryOperationsInfo.loadFrom receives a null element or one whose nil flag
	 * reads true. fillXML then omits the OperationsInfo child.
	 */
	public InventoryOperationsInfo operationsInfo;
	public short transitDays;
	public boolean changeOfDirection;
	/**
	 * Mapped in both directions to the tag InventoryLegID. InventoryLegOpTime instead reads
	 * InventoryLegId, and into an Integer, not a long.
	 */
	public long inventoryLegId;
	
	/**
	 * Returns null for a null element. Otherwise it returns a new leg filled by load, which runs
	 * the StateMessage load first.
	 */
	public static InventoryLeg loadFrom(final Element element){
		if(element==null)
			return null;
	
		InventoryLeg item = new InventoryLeg();
		item.load(element);
		return item;
	}
	
	@Override
	public void fillXML(final WSHelper helper, final Element root) {
		// Base state is filled into root before any of the leg's own children are appended.
		super.fillXML(helper, root);
		
		helper.addChild(root, "ns11:ArrivalStation", String.valueOf(this.arrivalStation), false);
		helper.addChild(root, "ns11:DepartureStation", String.valueOf(this.departureStation), false);
		// Date fields are converted by the helper's stringValueOf and added with addChildOrEmpty.
		// Text and number fields instead go through String.valueOf and addChild.
		helper.addChildOrEmpty(root, "ns11:STA", helper.stringValueOf(this.STA), false);
		helper.addChildOrEmpty(root, "ns11:STD", helper.stringValueOf(this.STD), false);
		
		// The designator child is omitted entirely when the field is null. When it is present, it
		// is written under the ns8 prefix rather than ns11.
		if(flightDesignator!=null)
			helper.addChildNode(root, "ns8:FlightDesignator", null, flightDesignator);
		
		helper.addChild(root, "ns11:InventoryLegKey", String.valueOf(this.inventoryLegKey), false);
		// status must be set before this call, because name() is called on it directly. The
		// emitted constant name is the text that load turns back into the same constant through
		// valueOf.
		helper.addChild(root, "ns11:Status", this.status.name(), false);
		helper.addChild(root, "ns11:EquipmentType", String.valueOf(this.equipmentType), false);
		helper.addChild(root, "ns11:EquipmentTypeSuffix", String.valueOf(this.equipmentTypeSuffix), false);
		helper.addChild(root, "ns11:PRBCCode", String.valueOf(this.PRBCCode), false);
		helper.addChildOrEmpty(root, "ns11:PaxSTD", helper.stringValueOf(this.paxSTD), false);
		helper.addChild(root, "ns11:DeptLTV", String.valueOf(this.deptLTV), false);
		helper.addChild(root, "ns11:DepartureTerminal", String.valueOf(this.departureTerminal), false);
		helper.addChildOrEmpty(root, "ns11:PaxSTA", helper.stringValueOf(this.paxSTA), false);
		helper.addChild(root, "ns11:ArrvLTV", String.valueOf(this.arrvLTV), false);
		helper.addChild(root, "ns11:ArrivalTerminal", String.valueOf(this.arrivalTerminal), false);
		helper.addChild(root, "ns11:ScheduleServiceType", String.valueOf(this.scheduleServiceType), false);
		helper.addChild(root, "ns11:OnTime", String.valueOf(this.onTime), false);
		helper.addChild(root, "ns11:ETicket", String.valueOf(this.eTicket), false);
		helper.addChild(root, "ns11:IROP", String.valueOf(this.IROP), false);
		helper.addChild(root, "ns11:SubjectToGovtApproval", String.valueOf(this.subjectToGovtApproval), false);
		helper.addChild(root, "ns11:Capacity", String.valueOf(this.capacity), false);
		helper.addChild(root, "ns11:Lid", String.valueOf(this.lid), false);
		helper.addChild(root, "ns11:AdjustedCapacity", String.valueOf(this.adjustedCapacity), false);
		helper.addChild(root, "ns11:Sold", String.valueOf(this.sold), false);
		helper.addChild(root, "ns11:SoldNonStop", String.valueOf(this.soldNonStop), false);
		helper.addChild(root, "ns11:SoldThru", String.valueOf(this.soldThru), false);
		helper.addChild(root, "ns11:SoldConnect", String.valueOf(this.soldConnect), false);
		helper.addChild(root, "ns11:JointOpInfo", String.valueOf(this.jointOpInfo), false);
		helper.addChild(root, "ns11:CodeShareIndicator", String.valueOf(this.codeShareIndicator), false);
		helper.addChild(root, "ns11:OperatingCarrier", String.valueOf(this.operatingCarrier), false);
		helper.addChild(root, "ns11:OperatingFlightNumber", String.valueOf(this.operatingFlightNumber), false);
		helper.addChild(root, "ns11:OperatingOPSuffix", String.valueOf(this.operatingOPSuffix), false);
		helper.addChild(root, "ns11:OperatedByText", String.valueOf(this.operatedByText), false);
		helper.addChild(root, "ns11:TransitLayover", String.valueOf(this.transitLayover), false);
		
		// Like the designator, the operations block is skipped when null and otherwise nested as
		// an ns11:OperationsInfo child.
		if(this.operationsInfo!=null)
			helper.addChildNode(root, "ns11:OperationsInfo", null, this.operationsInfo);
		
		helper.addChild(root, "ns11:TransitDays", String.valueOf(this.transitDays), false);
		helper.addChild(root, "ns11:ChangeOfDirection", String.valueOf(this.changeOfDirection), false);
		helper.addChild(root, "ns11:InventoryLegID", String.valueOf(this.inventoryLegId), false);
	}
	
	protected void load(final Element root){
		// The base class reads its share of the element before any of the leg's own fields are
		// assigned.
		super.load(root);
		
		this.arrivalStation = WSHelper.getString(root, "ArrivalStation", false);
		this.departureStation = WSHelper.getString(root, "DepartureStation", false);
		this.STA = WSHelper.getDate(root, "STA", false);
		this.STD = WSHelper.getDate(root, "STD", false);
		this.flightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(root, "FlightDesignator"));
		this.inventoryLegKey = WSHelper.getString(root, "InventoryLegKey", false);
		// Enum.valueOf needs the exact constant name. Text that matches no LegStatus constant
		// throws IllegalArgumentException, null text throws NullPointerException, and either one
		// aborts the whole leg load.
		this.status = NavitaireEnums.LegStatus.valueOf(WSHelper.getString(root, "Status", false));
		this.equipmentType = WSHelper.getString(root, "EquipmentType", false);
		this.equipmentTypeSuffix = WSHelper.getString(root, "EquipmentTypeSuffix", false);
		this.PRBCCode = WSHelper.getString(root, "PRBCCode", false);
		this.paxSTD = WSHelper.getDate(root, "PaxSTD", false);
		this.deptLTV = WSHelper.getShort(root, "DeptLTV", false);
		this.departureTerminal = WSHelper.getString(root, "DepartureTerminal", false);
		this.paxSTA = WSHelper.getDate(root, "PaxSTA", false);
		this.arrvLTV = WSHelper.getShort(root, "ArrvLTV", false);
		this.arrivalTerminal = WSHelper.getString(root, "ArrivalTerminal", false);
		this.scheduleServiceType = WSHelper.getString(root, "ScheduleServiceType", false);
		this.onTime = WSHelper.getString(root, "OnTime", false);
		this.eTicket = WSHelper.getBoolean(root, "ETicket", false);
		this.IROP = WSHelper.getBoolean(root, "IROP", false);
		this.subjectToGovtApproval = WSHelper.getBoolean(root, "SubjectToGovtApproval", false);
		this.capacity = WSHelper.getShort(root, "Capacity", false);
		this.lid = WSHelper.getShort(root, "Lid", false);
		this.adjustedCapacity = WSHelper.getShort(root, "AdjustedCapacity", false);
		this.sold = WSHelper.getShort(root, "Sold", false);
		this.soldNonStop = WSHelper.getShort(root, "SoldNonStop", false);
		this.soldThru = WSHelper.getShort(root, "SoldThru", false);
		this.soldConnect = WSHelper.getShort(root, "SoldConnect", false);
		this.jointOpInfo = WSHelper.getString(root, "JointOpInfo", false);
		this.codeShareIndicator = WSHelper.getString(root, "CodeShareIndicator", false);
		this.operatingCarrier = WSHelper.getString(root, "OperatingCarrier", false);
		this.operatingFlightNumber = WSHelper.getString(root, "OperatingFlightNumber", false);
		this.operatingOPSuffix = WSHelper.getString(root, "OperatingOPSuffix", false);
		this.operatedByText = WSHelper.getString(root, "OperatedByText", false);
		this.transitLayover = WSHelper.getShort(root, "TransitLayover", false);
		// The nested block is read in the same position that fillXML writes it, between
		// TransitLayover and TransitDays.
		this.operationsInfo = InventoryOperationsInfo.loadFrom(WSHelper.getElement(root, "OperationsInfo"));
		this.transitDays = WSHelper.getShort(root, "TransitDays", false);
		this.changeOfDirection = WSHelper.getBoolean(root, "ChangeOfDirection", false);
		// Read as a long, so ids beyond the Integer range used by InventoryLegOpTime still fit
		// here.
		this.inventoryLegId = WSHelper.getLong(root, "InventoryLegID", false);
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		final Element element =  helper.createElement("ns11:InventoryLeg");
		this.fillXML(helper, element);
		return element;
	}
}
