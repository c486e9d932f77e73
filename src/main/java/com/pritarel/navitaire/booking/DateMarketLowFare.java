/*
 * Maps a market-level low fare for one departure date: the city pair, amounts, expiry, carrier,
 * status and currency, plus nested per-flight fares, market segments and alternate fares. loadFrom
 * and load turn a response element into fields, and the nested DateFlightLowFare and
 * DateMarketSegment items are read through their own loadFrom. fillXML and toXMLElement write the
 * fields back as ns9 children in the same sequence that load reads them. Each instance creates its
 * lists empty, and load only appends to them.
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

public class DateMarketLowFare extends WSObject {
	public String departureCity;
	public String arrivalCity;
	public BigDecimal fareAmount;
	public BigDecimal taxesAndFeesAmount;
	public Date departureDate;
	public Date expireUTC;
	public Boolean includesTaxesAndFees;
	public String carrierCode;
	public String statusCode;
	public BigDecimal farePointAmount;
	public Short availableCount;
	public List<DateFlightLowFare> dateFlightLowFareList = new ArrayList<DateFlightLowFare>();
	public List<DateMarketSegment> dateMarketSegmentList = new ArrayList<DateMarketSegment>();
	public String currencyCode;
	public List<AlternateLowFare> alternateLowFareList = new ArrayList<AlternateLowFare>();

	/**
	 * Gives null for a missing element or one flagged nil. Only a fresh instance gets loaded, so
	 * the lists never carry entries from an earlier read.
	 */
	public static DateMarketLowFare loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
			return null;
		}
		DateMarketLowFare value = new DateMarketLowFare();
		value.load(e);
		return value;
	}

	@Override
	public void fillXML(WSHelper helper, Element e) {
		// Concatenating a null string, amount or count with "" produces the text "null".
		// IncludesTaxesAndFees is the one field given an explicit fallback.
		helper.addChild(e, "ns9:DepartureCity", departureCity+"", false);
		helper.addChild(e, "ns9:ArrivalCity", arrivalCity+"", false);
		helper.addChild(e, "ns9:FareAmount", fareAmount+"", false);
		helper.addChild(e, "ns9:TaxesAndFeesAmount", taxesAndFeesAmount+"", false);
		helper.addChild(e, "ns9:DepartureDate", helper.stringValueOf(departureDate), false);
		helper.addChild(e, "ns9:ExpireUTC", helper.stringValueOf(expireUTC), false);
		// A null includesTaxesAndFees is written as "false". This can happen when
		// load found no IncludesTaxesAndFees value or the field was never set.
		helper.addChild(e, "ns9:IncludesTaxesAndFees", Boolean.TRUE.equals(includesTaxesAndFees) ? "true" : "false", false);
		helper.addChild(e, "ns9:CarrierCode", carrierCode+"", false);
		helper.addChild(e, "ns9:StatusCode", statusCode+"", false);
		helper.addChild(e, "ns9:FarePointAmount", farePointAmount+"", false);
		helper.addChild(e, "ns9:AvailableCount", availableCount+"", false);
		// A null list writes nothing here. An empty list is still passed to addChildArray, so to
		// drop a list from the output it must be set to null, not just emptied.
		if (dateFlightLowFareList != null) {
			helper.addChildArray(e, "ns9:DateFlightLowFareList", dateFlightLowFareList);
		}
		if (dateMarketSegmentList != null) {
			helper.addChildArray(e, "ns9:DateMarketSegmentList", dateMarketSegmentList);
		}
		// CurrencyCode is written between the segment list and the alternate fares, the same
		// position at which load reads it.
		helper.addChild(e, "ns9:CurrencyCode", currencyCode+"", false);
		if (alternateLowFareList != null) {
			helper.addChildArray(e, "ns9:AlternateLowFareList", alternateLowFareList);
		}
	}

	protected void load(Element e) {
		departureCity = WSHelper.getString(e, "DepartureCity", false);
		arrivalCity = WSHelper.getString(e, "ArrivalCity", false);
		fareAmount = WSHelper.getBigDecimal(e, "FareAmount", false);
		taxesAndFeesAmount = WSHelper.getBigDecimal(e, "TaxesAndFeesAmount", false);
		departureDate = WSHelper.getDate(e, "DepartureDate", false);
		expireUTC = WSHelper.getDate(e, "ExpireUTC", false);
		includesTaxesAndFees = WSHelper.getBoolean(e, "IncludesTaxesAndFees", false);
		carrierCode = WSHelper.getString(e, "CarrierCode", false);
		statusCode = WSHelper.getString(e, "StatusCode", false);
		farePointAmount = WSHelper.getBigDecimal(e, "FarePointAmount", false);
		availableCount = WSHelper.getShort(e, "AvailableCount", false);
		// A nil entry in DateFlightLowFareList becomes a null element of dateFlightLowFareList,
		// because DateFlightLowFare.loadFrom returns null for nil elements. DateMarketSegmentList
		// behaves the same way below.
		NodeList nl = WSHelper.getElementChildren(e, "DateFlightLowFareList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				dateFlightLowFareList.add(DateFlightLowFare.loadFrom(el));
			}
		}
		nl = WSHelper.getElementChildren(e, "DateMarketSegmentList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				dateMarketSegmentList.add(DateMarketSegment.loadFrom(el));
			}
		}
		currencyCode = WSHelper.getString(e, "CurrencyCode", false);
		nl = WSHelper.getElementChildren(e, "AlternateLowFareList");
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				alternateLowFareList.add(AlternateLowFare.loadFrom(el));
			}
		}
	}

	/**
	 * Builds a new ns9:DateMarketLowFare element, fills it with fillXML and returns it without
	 * attaching it to a parent.
	 */
	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:DateMarketLowFare");
		fillXML(helper, c);
		return c;
	}
}
