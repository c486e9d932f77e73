/*
 * Holds one SSR nest entry of a code and two integer counts and moves it between XML and fields.
 * loadFrom reads SSRNestCode, MinLegLid and MinLegAvailable by name into the fields. toXMLElement
 * creates an ns9:InventorySegmentSSRNest element that fillXML fills with the same three children
 * in the same order, so a loaded instance serializes back with matching element names.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class InventorySegmentSSRNest extends WSObject {
	private Integer _MinLegAvailable;
	private Integer _MinLegLid;
	private String _SSRNestCode;

	public static InventorySegmentSSRNest loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		InventorySegmentSSRNest oRet = new InventorySegmentSSRNest();
		oRet.load(a_oRoot);

		return oRet;
	}

	public void fillXML(WSHelper a_oHelper, Element a_oRoot) {

		// Children are written in this order, not in the alphabetical order of the field
		// declarations; reordering these blocks changes the produced XML.
		Element oSSRNestCodeParent = a_oRoot;
		String sSSRNestCode = String.valueOf(_SSRNestCode);
		a_oHelper.addChild(oSSRNestCodeParent, "ns9:SSRNestCode", sSSRNestCode, false);

		Element oMinLegLidParent = a_oRoot;
		// For an Integer, String.valueOf gives its decimal text, so 5 becomes "5", while a null
		// count becomes the text "null".
		String sMinLegLid = String.valueOf(_MinLegLid);
		a_oHelper.addChild(oMinLegLidParent, "ns9:MinLegLid", sMinLegLid, false);

		Element oMinLegAvailableParent = a_oRoot;
		String sMinLegAvailable = String.valueOf(_MinLegAvailable);
		a_oHelper.addChild(oMinLegAvailableParent, "ns9:MinLegAvailable", sMinLegAvailable, false);

	}

	/**
	 * Returns the minLegAvailable
	 */
	public Integer getMinLegAvailable() {
		return _MinLegAvailable;
	}

	/**
	 * Returns the minLegLid
	 */
	public Integer getMinLegLid() {
		return _MinLegLid;
	}

	/**
	 * Returns the sSRNestCode
	 */
	public String getSSRNestCode() {
		return _SSRNestCode;
	}

	protected void load(Element a_oRoot) {
		setSSRNestCode(WSHelper.getString(a_oRoot, "SSRNestCode", false));

		// Both counts are read with getInteger, keeping the boxed Integer type the fields use.
		setMinLegLid(WSHelper.getInteger(a_oRoot, "MinLegLid", false));

		setMinLegAvailable(WSHelper.getInteger(a_oRoot, "MinLegAvailable", false));
	}

	/**
	 * Sets the minLegAvailable
	 */
	public void setMinLegAvailable(Integer a_addedObj) {
		_MinLegAvailable = a_addedObj;
	}

	/**
	 * Sets the minLegLid
	 */
	public void setMinLegLid(Integer a_addedObj) {
		_MinLegLid = a_addedObj;
	}

	/**
	 * Sets the sSRNestCode
	 */
	public void setSSRNestCode(String a_addedObj) {
		_SSRNestCode = a_addedObj;
	}

	public Element toXMLElement(WSHelper a_oHelper, Element a_oRoot) {
		Element oElement = a_oHelper.createElement("ns9:InventorySegmentSSRNest");
		fillXML(a_oHelper, oElement);
		return oElement;
	}

}
