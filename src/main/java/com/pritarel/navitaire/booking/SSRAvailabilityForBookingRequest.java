/*
 * Builds the XML for an SSRAvailabilityForBookingRequest and only serialises, with no loadFrom or
 * load. Callers set the segment keys, the passenger numbers, four boolean flags, a currency code
 * and optional optimisation parameters. toXMLElement then creates the ns9 element, and fillXML
 * appends the children in the fixed order of its statements.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class SSRAvailabilityForBookingRequest extends WSObject {


	/**
	 * Public, unlike the other fields, and null until set; while it is null its array element is
	 * left out.
	 */
	public List<OptimizationInputParameter> mOptimizationInputParameterList;
	/**
	 * The four flags default to false and are always written as the text true or false.
	 */
	private boolean mInventoryControlled;
	private boolean mNonInventoryControlled;
	private boolean mNonSeatDependent;
	private boolean mSeatDependent;
	/**
	 * Both lists are null until set, and a null list produces no element at all.
	 */
	private List<Integer> mPassengerNumberList;
	private List<LegKey> mSegmentKeyList;
	private String mCurrencyCode;

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#fillXML(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public void fillXML(WSHelper h, Element el) {
		// The statement order fixes the child order: segment keys, passenger numbers, the four
		// flags, currency, then the optimisation parameters.
		if (this.mSegmentKeyList != null) h.addChildArray(el, "ns9:SegmentKeyList", this.mSegmentKeyList);
		// This addChildArray overload is given an item name, so each passenger number is written
		// as an ns4:short item.
		if (this.mPassengerNumberList != null) h.addChildArray(el, "ns9:PassengerNumberList", "ns4:short", this.mPassengerNumberList);

		h.addChild(el, "ns9:InventoryControlled", String.valueOf(this.mInventoryControlled), false);
		h.addChild(el, "ns9:NonInventoryControlled", String.valueOf(this.mNonInventoryControlled), false);
		h.addChild(el, "ns9:SeatDependent", String.valueOf(this.mSeatDependent), false);
		h.addChild(el, "ns9:NonSeatDependent", String.valueOf(this.mNonSeatDependent), false);
		// An unset currency code is written as the text null by String.valueOf(Object).
		h.addChild(el, "ns9:CurrencyCode", String.valueOf(this.mCurrencyCode), false);

		if (this.mOptimizationInputParameterList != null) h.addChildArray(el, "ns9:OptimizationInputParameterList", this.mOptimizationInputParameterList);
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public List<OptimizationInputParameter> getOptimizationInputParameterList() {
		return mOptimizationInputParameterList;
	}

	public List<Integer> getPassengerNumberList() {
		return mPassengerNumberList;
	}

	public List<LegKey> getSegmentKeyList() {
		return mSegmentKeyList;
	}

	public boolean isInventoryControlled() {
		return mInventoryControlled;
	}

	public boolean isNonInventoryControlled() {
		return mNonInventoryControlled;
	}

	public boolean isNonSeatDependent() {
		return mNonSeatDependent;
	}

	public boolean isSeatDependent() {
		return mSeatDependent;
	}

	public void setCurrencyCode(String value) {
		mCurrencyCode = value;
	}

	public void setInventoryControlled(boolean value) {
		mInventoryControlled = value;
	}

	public void setNonInventoryControlled(boolean value) {
		mNonInventoryControlled = value;
	}

	public void setNonSeatDependent(boolean value) {
		mNonSeatDependent = value;
	}

	public void setOptimizationInputParameterList(List<OptimizationInputParameter> value) {
		mOptimizationInputParameterList = value;
	}

	public void setPassengerNumberList(List<Integer> value) {
		mPassengerNumberList = value;
	}

	public void setSeatDependent(boolean value) {
		mSeatDependent = value;
	}

	public void setSegmentKeyList(List<LegKey> value) {
		mSegmentKeyList = value;
	}

	/* (non-Javadoc)
	 * @see com.pritarel.navitaire.soapclient.WSObject#toXMLElement(com.pritarel.navitaire.soapclient.WSHelper, org.w3c.dom.Element)
	 */
	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root argument is ignored; fillXML adds all the content to the new element.
		Element el = h.createElement("ns9:SSRAvailabilityForBookingRequest");
		this.fillXML(h, el);
		return el;
	}

}
