/*
 * Converts one flight segment being sold between a Java object and an ns9 DOM element. It extends
 * StateMessage, so both directions first handle the inherited State and then the segment's own
 * fields. These fields are station and code strings, the scheduled arrival and departure dates,
 * and two optional FlightDesignator nodes. fillXML writes the strings and dates unconditionally
 * and the designators only when non-null. load reads them back by the same child names.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class SellSegment extends StateMessage {
	private String _ActionStatusCode;
	private String _ArrivalStation;
	private String _CabinOfService;
	private String _ChangeReasonCode;
	private String _DepartureStation;
	private FlightDesignator _FlightDesignator;
	private String _PriorityCode;
	private Date _STA;
	private Date _STD;
	private String _SegmentType;
	private FlightDesignator _XrefFlightDesignator;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The inherited ns8:State child is written first, ahead of every ns9 segment field.
		super.fillXML(helper, element);
		// The seven string codes are each passed through String.valueOf and written whether or not
		// they are set.
		helper.addChild(element, "ns9:ActionStatusCode", String.valueOf(this._ActionStatusCode), false);
		helper.addChild(element, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
		helper.addChild(element, "ns9:CabinOfService", String.valueOf(this._CabinOfService), false);
		helper.addChild(element, "ns9:ChangeReasonCode", String.valueOf(this._ChangeReasonCode), false);
		helper.addChild(element, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
		helper.addChild(element, "ns9:PriorityCode", String.valueOf(this._PriorityCode), false);
		helper.addChild(element, "ns9:SegmentType", String.valueOf(this._SegmentType), false);
		// The dates are formatted by the helper instance's stringValueOf, whereas load parses them
		// with the static WSHelper.getDate.
		helper.addChild(element, "ns9:STA", helper.stringValueOf(this._STA), false);
		helper.addChild(element, "ns9:STD", helper.stringValueOf(this._STD), false);
		// Both designators are optional nested nodes, each serialized by its own object and
		// skipped when null.
		if(this._FlightDesignator != null) {
			helper.addChildNode(element, "ns9:FlightDesignator", null, this._FlightDesignator);
		}

		if(this._XrefFlightDesignator != null) {
			helper.addChildNode(element, "ns9:XrefFlightDesignator", null, this._XrefFlightDesignator);
		}

	}

	public String getActionStatusCode() {
		return this._ActionStatusCode;
	}

	public String getArrivalStation() {
		return this._ArrivalStation;
	}

	public String getCabinOfService() {
		return this._CabinOfService;
	}

	public String getChangeReasonCode() {
		return this._ChangeReasonCode;
	}

	public String getDepartureStation() {
		return this._DepartureStation;
	}

	public FlightDesignator getFlightDesignator() {
		return this._FlightDesignator;
	}

	public String getPriorityCode() {
		return this._PriorityCode;
	}

	public Date getSTA() {
		return this._STA;
	}

	public Date getSTD() {
		return this._STD;
	}

	public String getSegmentType() {
		return this._SegmentType;
	}

	public FlightDesignator getXrefFlightDesignator() {
		return this._XrefFlightDesignator;
	}

	@Override
	protected void load(Element element) {
		// The parent load reads State first and turns the value Unmapped into null before the
		// segment fields are read.
		super.load(element);
		this.setActionStatusCode(WSHelper.getString(element, "ActionStatusCode", false));
		this.setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		this.setCabinOfService(WSHelper.getString(element, "CabinOfService", false));
		this.setChangeReasonCode(WSHelper.getString(element, "ChangeReasonCode", false));
		this.setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
		this.setPriorityCode(WSHelper.getString(element, "PriorityCode", false));
		this.setSegmentType(WSHelper.getString(element, "SegmentType", false));
		this.setSTA(WSHelper.getDate(element, "STA", false));
		this.setSTD(WSHelper.getDate(element, "STD", false));
		// Each designator is delegated to FlightDesignator.loadFrom, which receives whatever
		// getElement finds for that child name.
		this.setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(element, "FlightDesignator")));
		this.setXrefFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(element, "XrefFlightDesignator")));
	}

	public void setActionStatusCode(String value) {
		this._ActionStatusCode = value;
	}

	public void setArrivalStation(String value) {
		this._ArrivalStation = value;
	}

	public void setCabinOfService(String value) {
		this._CabinOfService = value;
	}

	public void setChangeReasonCode(String value) {
		this._ChangeReasonCode = value;
	}

	public void setDepartureStation(String value) {
		this._DepartureStation = value;
	}

	public void setFlightDesignator(FlightDesignator designator) {
		this._FlightDesignator = designator;
	}

	public void setPriorityCode(String value) {
		this._PriorityCode = value;
	}

	public void setSTA(Date date) {
		this._STA = date;
	}

	public void setSTD(Date date) {
		this._STD = date;
	}

	public void setSegmentType(String value) {
		this._SegmentType = value;
	}

	public void setXrefFlightDesignator(FlightDesignator designator) {
		this._XrefFlightDesignator = designator;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds a new ns9:SellSegment element; fillXML adds the state and segment children to it.
		Element result = helper.createElement("ns9:SellSegment");
		this.fillXML(helper, result);
		return result;
	}

	public static SellSegment loadFrom(Element element) {
		// A null element gives null; otherwise load runs, including the inherited state handling.
		if(element == null) {
			return null;
		} else {
			SellSegment segment = new SellSegment();
			segment.load(element);
			return segment;
		}
	}
}
