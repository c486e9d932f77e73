/*
 * Holds one service charge (amounts, currencies and charge codes) as public fields that callers
 * read and assign directly, since no accessors exist. load reads StateMessage's part and then each
 * child, parsing the two amounts as BigDecimal. toXMLElement creates an ns9:BookingServiceCharge
 * element, and fillXML writes the fields after StateMessage's children. Output order follows
 * fillXML, which puts TicketCode before Amount, not the order load reads them in.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class BookingServiceCharge extends StateMessage {

	/**
	 * Amount and ForeignAmount are BigDecimal, so loaded values keep the scale of their text; for
	 * example, 12.50 stays 12.50 rather than 12.5.
	 */
	public BigDecimal	Amount;
	public String		ChargeCode;
	public String		ChargeType;
	public String		CollectType;
	public String		CurrencyCode;
	public BigDecimal	ForeignAmount;
	public String		ForeignCurrencyCode;
	public String		TicketCode;

	public static BookingServiceCharge loadFrom(Element el) {
		if (el == null) return null;
		BookingServiceCharge m = new BookingServiceCharge();
		m.load(el);
		return m;
	}

	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		// Code fields are passed as they are, so a null code reaches addChild as null.
		wsh.addChild(de, "ns9:ChargeType", ChargeType, false);
		wsh.addChild(de, "ns9:CollectType", CollectType, false);
		wsh.addChild(de, "ns9:CurrencyCode", CurrencyCode, false);
		wsh.addChild(de, "ns9:ChargeCode", ChargeCode, false);
		wsh.addChild(de, "ns9:TicketCode", TicketCode, false);
		// String.valueOf uses BigDecimal.toString here, so a null amount becomes the text null. A
		// value with a negative scale keeps its exponent form; for example, new BigDecimal("1E+3")
		// is written as 1E+3, not 1000.
		wsh.addChild(de, "ns9:Amount", String.valueOf(Amount), false);
		wsh.addChild(de, "ns9:ForeignCurrencyCode", ForeignCurrencyCode, false);
		wsh.addChild(de, "ns9:ForeignAmount", String.valueOf(ForeignAmount), false);
	}

	protected void load(Element el) {
		super.load(el);
		ChargeType = WSHelper.getString(el, "ChargeType", false);
		CollectType = WSHelper.getString(el, "CollectType", false);
		CurrencyCode = WSHelper.getString(el, "CurrencyCode", false);
		ChargeCode = WSHelper.getString(el, "ChargeCode", false);
		Amount = WSHelper.getBigDecimal(el, "Amount", false);
		TicketCode = WSHelper.getString(el, "TicketCode", false);
		ForeignCurrencyCode = WSHelper.getString(el, "ForeignCurrencyCode", false);
		ForeignAmount = WSHelper.getBigDecimal(el, "ForeignAmount", false);
	}

	public Element toXMLElement(WSHelper wsh, Element ie) {
		Element e = wsh.createElement("ns9:BookingServiceCharge");
		fillXML(wsh, e);
		return e;
	}

}
