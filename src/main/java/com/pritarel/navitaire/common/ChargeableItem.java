/*
 * Models a charge: an amount and currency, a foreign amount and currency, a chargeable flag and
 * two codes. It is read from reply XML and written as ns8 children of ns8:ChargeableItem. loadFrom
 * fills the fields through WSHelper's plain getters and loadFromNS through its NS variants. Both
 * first return null for a missing or nil element. fillXML writes every field without null checks.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class ChargeableItem extends WSObject {
		
	public BigDecimal amount;
	public String currencyCode;
	public BigDecimal foreignAmount;
	public String foreignCurrencyCode;
	public Boolean isChargeable;
	public String code;
	public String typeCode;
	
	public static ChargeableItem loadFrom(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		ChargeableItem result = new ChargeableItem();
		result.load(data);
		return result;
	}
	
	/**
	 * Uses the same nil guard as loadFrom; only the reader applied to the new instance differs.
	 */
	public static ChargeableItem loadFromNS(Element data) {
		if ((data == null) || WSHelper.getBooleanNS(data, "nil", true)) {
			return null;
		}
		ChargeableItem result = new ChargeableItem();
		result.loadNS(data);
		return result;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		wsHelper.addChild(parent, "ns8:Amount", String.valueOf(amount), false);
		wsHelper.addChild(parent, "ns8:CurrencyCode", String.valueOf(currencyCode), false);
		wsHelper.addChild(parent, "ns8:ForeignAmount", String.valueOf(foreignAmount), false);
		wsHelper.addChild(parent, "ns8:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
		// The ternary unboxes isChargeable, so it must be non-null before fillXML runs. The other
		// fields pass through String.valueOf instead.
		wsHelper.addChild(parent, "ns8:IsChargeable", (isChargeable ? "true" : "false"), false);
		wsHelper.addChild(parent, "ns8:Code", String.valueOf(code), false);
		wsHelper.addChild(parent, "ns8:TypeCode", String.valueOf(typeCode), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns8:ChargeableItem");
		fillXML(wsHelper, element);
		return element;
	}
	
	
	protected void load(Element data) {
		amount = WSHelper.getBigDecimal(data, "Amount", false);
		currencyCode = WSHelper.getString(data, "CurrencyCode", false);
		foreignAmount = WSHelper.getBigDecimal(data, "ForeignAmount", false);
		foreignCurrencyCode = WSHelper.getString(data, "ForeignCurrencyCode", false);
		isChargeable = WSHelper.getBoolean(data, "IsChargeable",  false);
		code = WSHelper.getString(data, "Code", false);
		typeCode = WSHelper.getString(data, "TypeCode", false);
	}
	
	/**
	 * Reads the same seven children as load, field for field, through the NS getters. Keep the two
	 * methods in step when adding a field.
	 */
	protected void loadNS(Element data) {
		amount = WSHelper.getBigDecimalNS(data, "Amount", false);
		currencyCode = WSHelper.getStringNS(data, "CurrencyCode", false);
		foreignAmount = WSHelper.getBigDecimalNS(data, "ForeignAmount", false);
		foreignCurrencyCode = WSHelper.getStringNS(data, "ForeignCurrencyCode", false);
		isChargeable = WSHelper.getBooleanNS(data, "IsChargeable",  false);
		code = WSHelper.getStringNS(data, "Code", false);
		typeCode = WSHelper.getStringNS(data, "TypeCode", false);
	}
}
