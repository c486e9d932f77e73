/*
 * Holds a passenger's balance due and total cost, along with gender, nationality, resident country
 * and weight category, and maps them to and from an ns9:PassengerInfo DOM element. load lets
 * StateMessage read its part and then pulls each field by name through WSHelper, parsing the two
 * money values as BigDecimal. fillXML writes the base content followed by the six children in a
 * fixed order, and toXMLElement wraps that in a newly created element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class PassengerInfo extends StateMessage{
	private BigDecimal _BalanceDue;
	private String _Gender;
	private String _Nationality;
	private String _ResidentCountry;
	private BigDecimal _TotalCost;
	private String _WeightCategory;

	/**
	 * A null element gives null; otherwise load fills a fresh instance.
	 */
	public static PassengerInfo loadFrom(Element element) {
		if (element == null)
			return null;
		else 
		{
			PassengerInfo t = new PassengerInfo();
			t.load(element);
			return t;
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		super.fillXML(helper, element);
		// BigDecimal values are written with String.valueOf, which uses their toString form. For
		// example, 12.50 is written as 12.50, keeping the scale.
		helper.addChild(element, "ns9:BalanceDue", String.valueOf(_BalanceDue), false);
		helper.addChild(element, "ns9:Gender", String.valueOf(_Gender), false);
		helper.addChild(element, "ns9:Nationality", String.valueOf(_Nationality), false);
		helper.addChild(element, "ns9:ResidentCountry", String.valueOf(_ResidentCountry), false);
		helper.addChild(element, "ns9:TotalCost", String.valueOf(_TotalCost), false);
		helper.addChild(element, "ns9:WeightCategory", String.valueOf(_WeightCategory), false);
	}

	public BigDecimal getBalanceDue() {
		return _BalanceDue;
	}

	public String getGender() {
		return _Gender;
	}

	public String getNationality() {
		return _Nationality;
	}

	public String getResidentCountry() {
		return _ResidentCountry;
	}

	public BigDecimal getTotalCost() {
		return _TotalCost;
	}

	public String getWeightCategory() {
		return _WeightCategory;
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		// Both money fields are read as BigDecimal, so amounts keep their exact decimal scale
		// rather than passing through floating point.
		setBalanceDue(WSHelper.getBigDecimal(element, "BalanceDue", false));
		setGender(WSHelper.getString(element, "Gender", false));
		setNationality(WSHelper.getString(element, "Nationality", false));
		setResidentCountry(WSHelper.getString(element, "ResidentCountry", false));
		setTotalCost(WSHelper.getBigDecimal(element, "TotalCost", false));
		setWeightCategory(WSHelper.getString(element, "WeightCategory", false));
	}

	public void setBalanceDue(BigDecimal pBalanceDue) {
		_BalanceDue = pBalanceDue;
	}

	public void setGender(String pGender) {
		_Gender = pGender;
	}

	public void setNationality(String pNationality) {
		_Nationality = pNationality;
	}

	public void setResidentCountry(String pResidentCountry) {
		_ResidentCountry = pResidentCountry;
	}

	public void setTotalCost(BigDecimal pTotalCost) {
		_TotalCost = pTotalCost;
	}

	public void setWeightCategory(String pWeightCategory) {
		_WeightCategory = pWeightCategory;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// The element parameter is ignored; the returned element is new and not yet attached to
		// any parent.
		Element messageElement = helper.createElement("ns9:PassengerInfo");
		fillXML(helper, messageElement);
		return messageElement;

	}
}
