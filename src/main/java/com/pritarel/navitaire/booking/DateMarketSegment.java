/*
 * Holds one segment of a date market, namely the city pair, departure date, carrier code and a
 * segment type string, and converts it between a DOM element and fields. loadFrom returns null for
 * a missing or nil element. load reads each field by its child name, and fillXML writes the fields
 * back as ns9 children in the same order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class DateMarketSegment extends WSObject {
	public String departureCity;
	public String arrivalCity;
	public Date departureDate;
	public String carrierCode;
	public String dateMarketSegmentType;

	public static DateMarketSegment loadFrom(Element e) {
		if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
			return null;
		}
		DateMarketSegment value = new DateMarketSegment();
		value.load(e);
		return value;
	}

	@Override
	public void fillXML(WSHelper helper, Element e) {
		// Any null string field is written as the text "null" because of the concatenation. The
		// departure date is formatted by helper.stringValueOf instead.
		helper.addChild(e, "ns9:DepartureCity", departureCity+"", false);
		helper.addChild(e, "ns9:ArrivalCity", arrivalCity+"", false);
		helper.addChild(e, "ns9:DepartureDate", helper.stringValueOf(departureDate), false);
		helper.addChild(e, "ns9:CarrierCode", carrierCode+"", false);
		helper.addChild(e, "ns9:DateMarketSegmentType", dateMarketSegmentType+"", false);
	}

	protected void load(Element e) {
		departureCity = WSHelper.getString(e, "DepartureCity", false);
		arrivalCity = WSHelper.getString(e, "ArrivalCity", false);
		departureDate = WSHelper.getDate(e, "DepartureDate", false);
		carrierCode = WSHelper.getString(e, "CarrierCode", false);
		dateMarketSegmentType = WSHelper.getString(e, "DateMarketSegmentType", false);
	}

	/**
	 * Returns a new ns9:DateMarketSegment element filled by fillXML and not attached to any
	 * parent.
	 */
	public Element toXMLElement(WSHelper helper, Element e) {
		Element c = helper.createElement("ns9:DateMarketSegment");
		fillXML(helper, c);
		return c;
	}
}
