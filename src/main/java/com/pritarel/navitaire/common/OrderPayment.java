/*
 * Converts one order payment, with amounts, currencies, card details and an account number,
 * between a DOM element and fourteen public fields. The static loaders return null for a missing
 * or nil-flagged element; otherwise they create an instance and populate it with load or loadNS.
 * Those differ only in calling the plain or the namespace-aware WSHelper getters. toXMLElement
 * builds a new ns8:OrderPayment element and fillXML appends every field to it as text, with no
 * field left out.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class OrderPayment extends WSObject {
	/**
	 * Read as a Long through getLong or getLongNS, and written through String.valueOf.
	 */
	public Long accountNumberID;

	/**
	 * Kept as BigDecimal so no binary floating-point rounding is introduced between reading and
	 * writing.
	 */
	public BigDecimal amount;

	public String cCCvv;

	public String cCExpiration;

	public String cCName;

	public String cCNumber;

	public String cultureCode;

	public String currencyCode;

	public String description;

	/**
	 * Handled exactly like amount, with its own currency held in foreignCurrencyCode.
	 */
	public BigDecimal foreignAmount;

	public String foreignCurrencyCode;

	public String issueNumber;

	public Integer paymentSequence;

	public String paymentTypeCode;

	public static OrderPayment loadFrom(Element el) {
		if (el == null) return null;
		// A nil-flagged element counts as absent, just like a null one.
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		OrderPayment data = new OrderPayment();
		data.load(el);
		return data;
	}

	public static OrderPayment loadFromNS(Element el) {
		if (el == null) return null;
		if (WSHelper.getBooleanNS(el, "nil", true)) return null;
		OrderPayment data = new OrderPayment();
		data.loadNS(el);
		return data;
	}

	@Override
	public void fillXML(WSHelper helper, Element el) {
		// Every child is written on every call, each in this fixed position; load and loadNS
		// follow the same order.
		helper.addChild(el, "ns8:CurrencyCode", String.valueOf(currencyCode), false);
		helper.addChild(el, "ns8:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
		helper.addChild(el, "ns8:CultureCode", String.valueOf(cultureCode), false);
		helper.addChild(el, "ns8:PaymentSequence", String.valueOf(paymentSequence), false);
		helper.addChild(el, "ns8:PaymentTypeCode", String.valueOf(paymentTypeCode), false);
		helper.addChild(el, "ns8:Description", String.valueOf(description), false);
		helper.addChild(el, "ns8:CCName", String.valueOf(cCName), false);
		helper.addChild(el, "ns8:CCNumber", String.valueOf(cCNumber), false);
		helper.addChild(el, "ns8:AccountNumberID", String.valueOf(accountNumberID), false);
		helper.addChild(el, "ns8:CCExpiration", String.valueOf(cCExpiration), false);
		helper.addChild(el, "ns8:CCCvv", String.valueOf(cCCvv), false);
		// String.valueOf uses BigDecimal.toString, so a value with a negative scale is written in
		// exponent form. For example, a value parsed from "1E+3" comes out as "1E+3", not "1000",
		// while 12.50 keeps its scale and stays "12.50".
		helper.addChild(el, "ns8:Amount", String.valueOf(amount), false);
		helper.addChild(el, "ns8:ForeignAmount", String.valueOf(foreignAmount), false);
		helper.addChild(el, "ns8:IssueNumber", String.valueOf(issueNumber), false);
	}

	/**
	 * Each field is looked up by its unqualified child name and typed by the matching getter:
	 * Integer for the sequence, Long for the account, BigDecimal for the two amounts, and String
	 * for the rest.
	 */
	protected void load(Element el) {
		currencyCode = WSHelper.getString(el, "CurrencyCode", false);
		foreignCurrencyCode = WSHelper.getString(el, "ForeignCurrencyCode", false);
		cultureCode = WSHelper.getString(el, "CultureCode", false);
		paymentSequence = WSHelper.getInteger(el, "PaymentSequence", false);
		paymentTypeCode = WSHelper.getString(el, "PaymentTypeCode", false);
		description = WSHelper.getString(el, "Description", false);
		cCName = WSHelper.getString(el, "CCName", false);
		cCNumber = WSHelper.getString(el, "CCNumber", false);
		accountNumberID = WSHelper.getLong(el, "AccountNumberID", false);
		cCExpiration = WSHelper.getString(el, "CCExpiration", false);
		cCCvv = WSHelper.getString(el, "CCCvv", false);
		amount = WSHelper.getBigDecimal(el, "Amount", false);
		foreignAmount = WSHelper.getBigDecimal(el, "ForeignAmount", false);
		issueNumber = WSHelper.getString(el, "IssueNumber", false);
	}

	/**
	 * Mirrors load field for field, using only the namespace-aware getters, so the two loaders
	 * stay interchangeable apart from name resolution.
	 */
	protected void loadNS(Element el) {
		currencyCode = WSHelper.getStringNS(el, "CurrencyCode", false);
		foreignCurrencyCode = WSHelper.getStringNS(el, "ForeignCurrencyCode", false);
		cultureCode = WSHelper.getStringNS(el, "CultureCode", false);
		paymentSequence = WSHelper.getIntegerNS(el, "PaymentSequence", false);
		paymentTypeCode = WSHelper.getStringNS(el, "PaymentTypeCode", false);
		description = WSHelper.getStringNS(el, "Description", false);
		cCName = WSHelper.getStringNS(el, "CCName", false);
		cCNumber = WSHelper.getStringNS(el, "CCNumber", false);
		accountNumberID = WSHelper.getLongNS(el, "AccountNumberID", false);
		cCExpiration = WSHelper.getStringNS(el, "CCExpiration", false);
		cCCvv = WSHelper.getStringNS(el, "CCCvv", false);
		amount = WSHelper.getBigDecimalNS(el, "Amount", false);
		foreignAmount = WSHelper.getBigDecimalNS(el, "ForeignAmount", false);
		issueNumber = WSHelper.getStringNS(el, "IssueNumber", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element el) {
		// The caller's element is discarded, and a fresh ns8:OrderPayment is built and returned.
		el = helper.createElement("ns8:OrderPayment");
		fillXML(helper, el);
		return el;
	}
}
