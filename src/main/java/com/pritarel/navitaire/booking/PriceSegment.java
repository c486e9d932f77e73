/*
 * Holds one priced flight segment and converts it to and from the ns9 XML used by the booking
 * service. loadFrom builds a fresh instance, and load lets the StateMessage base read its part
 * before pulling each field from the child element of the same name. fillXML writes the same
 * fields back after the base content, and toXMLElement wraps them in an ns9:PriceSegment element.
 * The nested designators, the fare and the price legs are handled by their own classes' loadFrom
 * and by WSHelper's node and array writers.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceSegment extends StateMessage {

	private String _ActionStatusCode;
	private String _ArrivalStation;
	private String _DepartureStation;
	private java.util.Date _STA;
	private java.util.Date _STD;
	private String _CabinOfService;
	private String _ChangeReasonCode;
	private String _PriorityCode;
	private String _SegmentType;
	private FlightDesignator _FlightDesignator;
	private FlightDesignator _XrefFlightDesignator;
	private SellFare _Fare;
	/**
	 * Starts as an empty list so load can append to it; setPriceLegs can replace it, even with
	 * null, and fillXML then leaves the PriceLegs element out.
	 */
	private List<PriceLeg> _PriceLegs = new ArrayList<PriceLeg>();

	/**
	 * Returns null for a missing element, so callers can pass a WSHelper.getElement result
	 * straight in.
	 */
	public static PriceSegment loadFrom(Element el) {
		if (el == null) return null;
		PriceSegment ret = new PriceSegment();
		ret.load(el);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// The base class writes its children first, so they come before this segment's own
		// children in the element.
		super.fillXML(h, el);
		
		// Every scalar field is always written; a null String goes through String.valueOf(Object)
		// and becomes the text null.
		h.addChild(el, "ns9:ActionStatusCode", String.valueOf(this._ActionStatusCode), false);
		h.addChild(el, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
		h.addChild(el, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
		// Dates are formatted by the helper's stringValueOf rather than String.valueOf.
		h.addChild(el, "ns9:STA", h.stringValueOf(this._STA), false);
		h.addChild(el, "ns9:STD", h.stringValueOf(this._STD), false);
		h.addChild(el, "ns9:CabinOfService", String.valueOf(this._CabinOfService), false);
		h.addChild(el, "ns9:ChangeReasonCode", String.valueOf(this._ChangeReasonCode), false);
		h.addChild(el, "ns9:PriorityCode", String.valueOf(this._PriorityCode), false);
		h.addChild(el, "ns9:SegmentType", String.valueOf(this._SegmentType), false);
		
		// Nested objects are written only when present, so a segment loaded without a
		// FlightDesignator is written back without one.
		if (this._FlightDesignator != null) h.addChildNode(el, "ns9:FlightDesignator", null, this._FlightDesignator);
		if (this._XrefFlightDesignator != null) h.addChildNode(el, "ns9:XrefFlightDesignator", null, this._XrefFlightDesignator);
		if (this._Fare != null) h.addChildNode(el, "ns9:Fare", null, this._Fare);
		if (this._PriceLegs != null) h.addChildArray(el, "ns9:PriceLegs", this._PriceLegs);
	}

	public String getActionStatusCode() {
		return _ActionStatusCode;
	}

	public String getArrivalStation() {
		return _ArrivalStation;
	}

	public String getCabinOfService() {
		return _CabinOfService;
	}

	public String getChangeReasonCode() {
		return _ChangeReasonCode;
	}

	public String getDepartureStation() {
		return _DepartureStation;
	}

	public SellFare getFare() {
		return _Fare;
	}

	public FlightDesignator getFlightDesignator() {
		return _FlightDesignator;
	}

	public List<PriceLeg> getPriceLegs() {
		return _PriceLegs;
	}

	public String getPriorityCode() {
		return _PriorityCode;
	}

	public java.util.Date getSTA() {
		return _STA;
	}

	public java.util.Date getSTD() {
		return _STD;
	}

	public String getSegmentType() {
		return _SegmentType;
	}
	public FlightDesignator getXrefFlightDesignator() {
		return _XrefFlightDesignator;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#load(org.w3c.dom.Element)
	 */
	@Override
	protected void load(Element el) {
		// The base fields are read before this class's own, the same order fillXML uses.
		super.load(el);
		
		setActionStatusCode( WSHelper.getString(el, "ActionStatusCode", false));
		setArrivalStation( WSHelper.getString(el, "ArrivalStation", false));
		setDepartureStation( WSHelper.getString(el, "DepartureStation", false));
		setSTA( WSHelper.getDate(el, "STA", false));
		setSTD( WSHelper.getDate(el, "STD", false));
		setCabinOfService( WSHelper.getString(el, "CabinOfService", false));
		setChangeReasonCode( WSHelper.getString(el, "ChangeReasonCode", false));
		setPriorityCode( WSHelper.getString(el, "PriorityCode", false));		
		setSegmentType( WSHelper.getString(el, "SegmentType", false));
		// Each getElement lookup may return null, and FlightDesignator.loadFrom and
		// SellFare.loadFrom receive that value as it is.
		setFlightDesignator( FlightDesignator.loadFrom(WSHelper.getElement(el, "FlightDesignator")));
		setXrefFlightDesignator( FlightDesignator.loadFrom(WSHelper.getElement(el, "XrefFlightDesignator")));
		setFare( SellFare.loadFrom(WSHelper.getElement(el, "Fare")));
		
		// Each child of PriceLegs becomes one PriceLeg, appended in document order. If the
		// container is absent the list is left as it was, which is empty for an instance made by
		// loadFrom.
		NodeList nl = WSHelper.getElementChildren(el, "PriceLegs");
		if (nl != null) {
			for(int i = 0; i < nl.getLength(); i++) {
				Element xel = (Element)nl.item(i);
				this._PriceLegs.add(PriceLeg.loadFrom(xel));
			}
		}
	}

	public void setActionStatusCode(String value) {
		_ActionStatusCode = value;
	}

	public void setArrivalStation(String value) {
		_ArrivalStation = value;
	}

	public void setCabinOfService(String value) {
		_CabinOfService = value;
	}

	public void setChangeReasonCode(String value) {
		_ChangeReasonCode = value;
	}

	public void setDepartureStation(String value) {
		_DepartureStation = value;
	}

	public void setFare(SellFare value) {
		_Fare = value;
	}

	public void setFlightDesignator(FlightDesignator value) {
		_FlightDesignator = value;
	}

	public void setPriceLegs(List<PriceLeg> value) {
		_PriceLegs = value;
	}

	public void setPriorityCode(String value) {
		_PriorityCode = value;
	}

	public void setSTA(java.util.Date value) {
		_STA = value;
	}

	public void setSTD(java.util.Date value) {
		_STD = value;
	}

	public void setSegmentType(String value) {
		_SegmentType = value;
	}
	 
	public void setXrefFlightDesignator(FlightDesignator value) {
		_XrefFlightDesignator = value;
	}
	
	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.booking.StateMessage#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root argument is not used; the element comes from h and is filled by fillXML.
		Element el = h.createElement("ns9:PriceSegment");
		this.fillXML(h, el);
		return el;
	}

}
