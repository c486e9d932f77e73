/*
 * Maps one low-fare flight entry between a DOM element and Java fields. loadFrom builds an
 * instance from a response element, and fillXML or toXMLElement write the same fields back as
 * ns9-prefixed children. load reads the scalar fields by child name, then fills the three lists
 * from their wrapper elements, handing each item to that item type's loadFrom. The lists start
 * empty and load only appends to them, so each instance is meant to be loaded once.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightLowFare extends WSObject {
	public Date sta;
	public Date std;
	public BigDecimal farePointAmount;
	public Short availableCount;
	public BigDecimal fareAmount;
	public BigDecimal taxesAndFeesAmount;
	public List<DateFlightLeg> dateFlightLegList = new ArrayList<DateFlightLeg>();
	public List<AlternateLowFare> alternateLowFareList = new ArrayList<AlternateLowFare>();
	public List<DateFlightFares> dateFlightFaresList = new ArrayList<DateFlightFares>();

	/**
	 * Returns null for a missing element or for one that WSHelper.getBooleanNS reports as set
	 * through the "nil" lookup. Otherwise it returns a new instance, so its lists are empty before
	 * load appends to them.
	 */
	public static DateFlightLowFare loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
			return null;
		}
		DateFlightLowFare value = new DateFlightLowFare();
		value.load(e);
		return value;
	}

	@Override
	public void fillXML(WSHelper helper, Element e) {
		// String concatenation writes a null amount or count as the literal text "null", while the
		// dates go through helper.stringValueOf instead.
		helper.addChild(e, "ns9:FareAmount", fareAmount+"", false);
		helper.addChild(e, "ns9:TaxesAndFeesAmount", taxesAndFeesAmount+"", false);
		helper.addChild(e, "ns9:Sta", helper.stringValueOf(sta), false);
		helper.addChild(e, "ns9:Std", helper.stringValueOf(std), false);
		helper.addChild(e, "ns9:FarePointAmount", farePointAmount+"", false);
		helper.addChild(e, "ns9:AvailableCount", availableCount+"", false);
		// A list is left out only when it has been set to null; an empty list is still handed to
		// addChildArray.
		if (dateFlightLegList != null) {
			helper.addChildArray(e, "ns9:DateFlightLegList", dateFlightLegList);
		}
		if (alternateLowFareList != null) {
			helper.addChildArray(e, "ns9:AlternateLowFareList", alternateLowFareList);
		}
		if (dateFlightFaresList != null) {
			helper.addChildArray(e, "ns9:DateFlightFaresList", dateFlightFaresList);
		}
	}

	protected void load(Element e) {
		fareAmount = WSHelper.getBigDecimal(e, "FareAmount", false);
		taxesAndFeesAmount = WSHelper.getBigDecimal(e, "TaxesAndFeesAmount", false);
		sta = WSHelper.getDate(e, "Sta", false);
		std = WSHelper.getDate(e, "Std", false);
		farePointAmount = WSHelper.getBigDecimal(e, "FarePointAmount", false);
		availableCount = WSHelper.getShort(e, "AvailableCount", false);
		// Each wrapper child is cast to Element, so every child node must be an element. Whatever
		// the item type's loadFrom returns, including null, is added to the list as it is.
		NodeList nl = WSHelper.getElementChildren(e, "DateFlightLegList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				dateFlightLegList.add(DateFlightLeg.loadFrom(el));
			}
		}
		nl = WSHelper.getElementChildren(e, "AlternateLowFareList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				alternateLowFareList.add(AlternateLowFare.loadFrom(el));
			}
		}
		nl = WSHelper.getElementChildren(e, "DateFlightFaresList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				dateFlightFaresList.add(DateFlightFares.loadFrom(el));
			}
		}
	}

	/**
	 * Creates a new ns9:DateFlightLowFare element and fills it through fillXML. This method does
	 * not attach the element to any parent.
	 */
	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:DateFlightLowFare");
		fillXML(helper, c);
		return c;
	}
}
