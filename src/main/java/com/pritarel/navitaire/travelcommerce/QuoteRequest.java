/*
 * Serializes a quote request into an n17:QuoteRequest element; there is no loader, so the class
 * only goes from fields to XML. toXMLElement creates the element and has fillXML append nineteen
 * scalar children. These are followed by four list wrappers built by addChildArray from
 * ParticipantAvailability, SkuDetailAvailability, Location and Locator entries, and finally
 * UsageDate. Each child's position is fixed by the order of the calls in fillXML.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class QuoteRequest extends WSObject {

    public String currencyCode;
    public String cultureCode;
    public String cRL;
    public String companyCode;
    public String itemId;
    public Integer skuId;
    /**
     * Unlike the enum in ItemAvailabilityFind, the search type here is a plain String, written
     * verbatim.
     */
    public String searchType;
    public String catalogCode;
    public String vendorCode;
    public String itemTypeCode;
    public Date purchaseDate;
    public Integer quantity;
    public String promoCode;
    public String sourceCode;
    public String externalSkuId;
    public String externalSkuCatalogId;
    public String externalInventoryId;
    public Integer inventoryId;
    public String comparisonKey;
    /**
     * The lists start empty. An empty list still reaches addChildArray, while a list set to null
     * leaves out its wrapper.
     */
    public List<ParticipantAvailability> participantList = new ArrayList<ParticipantAvailability>();
    public List<SkuDetailAvailability> skuDetailAvailabilityList = new ArrayList<SkuDetailAvailability>();
    public List<Location> locationList = new ArrayList<Location>();
    public List<Locator> locatorList = new ArrayList<Locator>();
    public Date usageDate;


    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // Scalars are always written, and a null String or Integer reaches addChild as the text
        // "null" through String.valueOf. For example, an unset skuId gives SkuId with text "null",
        // not a missing SkuId.
        helper.addChild(parent, "n17:CurrencyCode", String.valueOf(currencyCode), false);
        helper.addChild(parent, "n17:CultureCode", String.valueOf(cultureCode), false);
        helper.addChild(parent, "n17:CRL", String.valueOf(cRL), false);
        helper.addChild(parent, "n17:CompanyCode", String.valueOf(companyCode), false);
        helper.addChild(parent, "n17:ItemId", String.valueOf(itemId), false);
        helper.addChild(parent, "n17:SkuId", String.valueOf(skuId), false);
        helper.addChild(parent, "n17:SearchType", String.valueOf(searchType), false);
        helper.addChild(parent, "n17:CatalogCode", String.valueOf(catalogCode), false);
        helper.addChild(parent, "n17:VendorCode", String.valueOf(vendorCode), false);
        helper.addChild(parent, "n17:ItemTypeCode", String.valueOf(itemTypeCode), false);
        // Dates use helper.stringValueOf, so the helper decides their text form.
        helper.addChild(parent, "n17:PurchaseDate", helper.stringValueOf(purchaseDate), false);
        helper.addChild(parent, "n17:Quantity", String.valueOf(quantity), false);
        helper.addChild(parent, "n17:PromoCode", String.valueOf(promoCode), false);
        helper.addChild(parent, "n17:SourceCode", String.valueOf(sourceCode), false);
        helper.addChild(parent, "n17:ExternalSkuId", String.valueOf(externalSkuId), false);
        helper.addChild(parent, "n17:ExternalSkuCatalogId", String.valueOf(externalSkuCatalogId), false);
        helper.addChild(parent, "n17:ExternalInventoryId", String.valueOf(externalInventoryId), false);
        helper.addChild(parent, "n17:InventoryId", String.valueOf(inventoryId), false);
        helper.addChild(parent, "n17:ComparisonKey", String.valueOf(comparisonKey), false);
        if (participantList != null) {
            helper.addChildArray(parent, "n17:ParticipantList", participantList);
        }
        if (skuDetailAvailabilityList != null) {
            helper.addChildArray(parent, "n17:SkuDetailAvailabilityList", skuDetailAvailabilityList);
        }
        if (locationList != null) {
            helper.addChildArray(parent, "n17:LocationList", locationList);
        }
        if (locatorList != null) {
            helper.addChildArray(parent, "n17:LocatorList", locatorList);
        }
        // UsageDate is written last, after the four list wrappers, purely because this call comes
        // last.
        helper.addChild(parent, "n17:UsageDate", helper.stringValueOf(usageDate), false);
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The parent argument is not read; the element is created, filled and returned.
        Element element = helper.createElement("n17:QuoteRequest");
        fillXML(helper, element);
        return element;
    }

}
