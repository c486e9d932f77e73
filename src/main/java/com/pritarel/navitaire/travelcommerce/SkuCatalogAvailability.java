/*
 * Carries one catalog offer for a SKU, with its prices, quantities and optional discount, between
 * XML and fields. loadFrom screens the element and calls load, which reads each scalar by
 * unprefixed child name and hands the discount to Discount.loadFrom. fillXML writes all fields
 * back under n17 names, in the same order.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

public class SkuCatalogAvailability extends WSObject {

	public String cultureCode;
	public String catalogCode;
	public String vendorCode;
	public String itemId;
	public String descriptionShort;
	public String descriptionLong;
	public Integer skuId;
	public Integer inventoryId;
	public String externalInventoryId;
	public String externalSkuCatalogId;
	/**
	 * String.valueOf on a BigDecimal uses toString, which can print exponent form: a value with
	 * unscaled value 1 and scale -3 is written as "1E+3", not "1000".
	 */
	public BigDecimal basePrice;
	public BigDecimal markupAmount;
	public String markupCurrencyCode;
	public BigDecimal listPrice;
	public BigDecimal estimatedTotalTaxes;
	public BigDecimal estimatedTotalFees;
	public BigDecimal estimatedPrice;
	public Integer inventoryQuantity;
	public Integer sellQuantity;
	public Date usageDate;
	public Discount discount;
	public String paymentOption;
	public String comparisonKey;
	public String key;
	
	public SkuCatalogAvailability() {
        
    }

	/**
	 * Returns null for a null element or for one that getBooleanNS reports as nil; SkuAvailability
	 * stores such a null in its list as it is.
	 */
	public static SkuCatalogAvailability loadFrom(Element el) {
		SkuCatalogAvailability obj = null;
		if (el != null) {
		if (!WSHelper.getBooleanNS(el, "nil", true)) {
			obj = new SkuCatalogAvailability();
			obj.load(el);
		}
		}
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element root) {
		Element el = wsh.createElement("n17:SkuCatalogAvailability");
    	fillXML(wsh, el);
		return el;
	}

	@Override
	public void fillXML(WSHelper w, Element el) {
		// Null scalars reach addChild as the text "null" through String.valueOf. Only usageDate
		// uses w.stringValueOf, and only discount is skipped outright when null.
		w.addChild(el,"n17:CultureCode",String.valueOf(cultureCode), false);
		w.addChild(el,"n17:CatalogCode",String.valueOf(catalogCode), false);
		w.addChild(el,"n17:VendorCode",String.valueOf(vendorCode), false);
		w.addChild(el,"n17:ItemId",String.valueOf(itemId), false);
		w.addChild(el,"n17:DescriptionShort",String.valueOf(descriptionShort), false);
		w.addChild(el,"n17:DescriptionLong",String.valueOf(descriptionLong), false);
		w.addChild(el,"n17:SkuId",String.valueOf(skuId), false);
		w.addChild(el,"n17:InventoryId",String.valueOf(inventoryId), false);
		w.addChild(el,"n17:ExternalInventoryId",String.valueOf(externalInventoryId), false);
		w.addChild(el,"n17:ExternalSkuCatalogId",String.valueOf(externalSkuCatalogId), false);
		w.addChild(el,"n17:BasePrice",String.valueOf(basePrice), false);
		w.addChild(el,"n17:MarkupAmount",String.valueOf(markupAmount), false);
		w.addChild(el,"n17:MarkupCurrencyCode",String.valueOf(markupCurrencyCode), false);
		w.addChild(el,"n17:ListPrice",String.valueOf(listPrice), false);
		w.addChild(el,"n17:EstimatedTotalTaxes",String.valueOf(estimatedTotalTaxes), false);
		w.addChild(el,"n17:EstimatedTotalFees",String.valueOf(estimatedTotalFees), false);
		w.addChild(el,"n17:EstimatedPrice",String.valueOf(estimatedPrice), false);
		w.addChild(el,"n17:InventoryQuantity",String.valueOf(inventoryQuantity), false);
		w.addChild(el,"n17:SellQuantity",String.valueOf(sellQuantity), false);
		w.addChild(el,"n17:UsageDate",w.stringValueOf(usageDate), false);
		// Unlike the scalars, a null discount writes no element at all, and a set discount is
		// nested whole.
		if (discount != null) w.addChildNode(el,"n17:Discount",null, discount);
		w.addChild(el,"n17:PaymentOption",String.valueOf(paymentOption), false);
		w.addChild(el,"n17:ComparisonKey",String.valueOf(comparisonKey), false);
		w.addChild(el,"n17:Key",String.valueOf(key), false);
	}

	/**
	 * Adding a field needs a matching line both here and in fillXML, or its value is lost in one
	 * direction.
	 */
	protected void load(Element el) {
		cultureCode = WSHelper.getString(el, "CultureCode", false);
		catalogCode = WSHelper.getString(el, "CatalogCode", false);
		vendorCode = WSHelper.getString(el, "VendorCode", false);
		itemId = WSHelper.getString(el, "ItemId", false);
		descriptionShort = WSHelper.getString(el, "DescriptionShort", false);
		descriptionLong = WSHelper.getString(el, "DescriptionLong", false);
		skuId = WSHelper.getInteger(el, "SkuId", false);
		inventoryId = WSHelper.getInteger(el, "InventoryId", false);
		externalInventoryId = WSHelper.getString(el, "ExternalInventoryId", false);
		externalSkuCatalogId = WSHelper.getString(el, "ExternalSkuCatalogId", false);
		basePrice = WSHelper.getBigDecimal(el, "BasePrice", false);
		markupAmount = WSHelper.getBigDecimal(el, "MarkupAmount", false);
		markupCurrencyCode = WSHelper.getString(el, "MarkupCurrencyCode", false);
		listPrice = WSHelper.getBigDecimal(el, "ListPrice", false);
		estimatedTotalTaxes = WSHelper.getBigDecimal(el, "EstimatedTotalTaxes", false);
		estimatedTotalFees = WSHelper.getBigDecimal(el, "EstimatedTotalFees", false);
		estimatedPrice = WSHelper.getBigDecimal(el, "EstimatedPrice", false);
		inventoryQuantity = WSHelper.getInteger(el, "InventoryQuantity", false);
		sellQuantity = WSHelper.getInteger(el, "SellQuantity", false);
		// getDate and w.stringValueOf handle the date text in the two directions, so this class
		// never formats dates itself.
		usageDate = WSHelper.getDate(el, "UsageDate", false);
		// The child is looked up as "Discount", matching the capitalised names used for
		// every other field.
		discount = Discount.loadFrom(WSHelper.getElement(el,"Discount"));
		paymentOption = WSHelper.getString(el, "PaymentOption", false);
		comparisonKey = WSHelper.getString(el, "ComparisonKey", false);
		key = WSHelper.getString(el, "Key", false);
	}

}
