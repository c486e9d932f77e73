/*
 * Builds the XML body of an item-availability search request from public criteria fields.
 * toXMLElement creates an n17:ItemAvailabilityFind element and has fillXML fill it. The Find
 * superclass writes its own children first, and then each criterion follows in a fixed order. The
 * three list fields go through addChildArray; their element types SearchParameterInput, Location
 * and ParticipantAvailability each define their own fillXML and toXMLElement. Nothing is read
 * back: the class only serializes.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class ItemAvailabilityFind extends Find {

    public NavitaireEnums.ItemAvailabilitySearchType searchType;
    public String cultureCode;
    public String companyCode;
    public String corpDiscountCode;
    public String sourceCode;
    public String catalogCode;
    public String vendorCode;
    public String currencyCode;
    public String itemId;
    public String itemTypeCode;
    public String categoryCode;
    public String departmentCode;
    public String ratingCode;
    public String keyword;
    public Date purchaseDate;
    /**
     * The three list fields start empty, not null. Only a caller that assigns null to one of them
     * makes fillXML leave out that list's wrapper element.
     */
    public List<SearchParameterInput> searchParameterInputList = new ArrayList<>();
    public List<Location> locationList = new ArrayList<>();
    public List<ParticipantAvailability> participantAvailabilityList = new ArrayList<>();
    public String promoCode;
    public Integer quantity;
    public BigDecimal maxPrice;
    public BigDecimal minPrice;
    public NavitaireEnums.NewFlagSearchType newFlagSearchType;
    public Integer skuId;
    public NavitaireEnums.SkuTypeSearchType skuTypeSearchType;
    public NavitaireEnums.AvailabilitySortType availabilitySortType;

    /**
     * Enum fields are written through their toString, and String, Integer and BigDecimal fields
     * through String.valueOf. A null field therefore reaches addChild as the text "null": an unset
     * quantity is sent as "null", not left out. purchaseDate instead goes through
     * helper.stringValueOf, so the helper decides its text form.
     */
    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // Calling super first puts the Find base children ahead of every search criterion; moving
        // this call would change the child order of the request.
        super.fillXML(helper, parent);
        helper.addChild(parent, "n17:SearchType", String.valueOf(searchType), false);
        helper.addChild(parent, "n17:CultureCode", String.valueOf(cultureCode), false);
        helper.addChild(parent, "n17:CompanyCode", String.valueOf(companyCode), false);
        helper.addChild(parent, "n17:CorpDiscountCode", String.valueOf(corpDiscountCode), false);
        helper.addChild(parent, "n17:SourceCode", String.valueOf(sourceCode), false);
        helper.addChild(parent, "n17:CatalogCode", String.valueOf(catalogCode), false);
        helper.addChild(parent, "n17:VendorCode", String.valueOf(vendorCode), false);
        helper.addChild(parent, "n17:CurrencyCode", String.valueOf(currencyCode), false);
        helper.addChild(parent, "n17:ItemId", String.valueOf(itemId), false);
        helper.addChild(parent, "n17:ItemTypeCode", String.valueOf(itemTypeCode), false);
        helper.addChild(parent, "n17:CategoryCode", String.valueOf(categoryCode), false);
        helper.addChild(parent, "n17:DepartmentCode", String.valueOf(departmentCode), false);
        helper.addChild(parent, "n17:RatingCode", String.valueOf(ratingCode), false);
        helper.addChild(parent, "n17:Keyword", String.valueOf(keyword), false);
        helper.addChild(parent, "n17:PurchaseDate", helper.stringValueOf(purchaseDate), false);
        // A null list leaves out its wrapper entirely, while an empty list is still passed to
        // addChildArray.
        if (searchParameterInputList != null) {
            helper.addChildArray(parent, "n17:SearchParameterInputList", searchParameterInputList);
        }
        if (locationList != null) {
            helper.addChildArray(parent, "n17:LocationList", locationList);
        }
        if (participantAvailabilityList != null) {
            helper.addChildArray(parent, "n17:ParticipantAvailabilityList", participantAvailabilityList);
        }
        // The scalar criteria resume after the three list wrappers, so PromoCode through
        // AvailabilitySortType always follow the lists in the output.
        helper.addChild(parent, "n17:PromoCode", String.valueOf(promoCode), false);
        helper.addChild(parent, "n17:Quantity", String.valueOf(quantity), false);
        helper.addChild(parent, "n17:MaxPrice", String.valueOf(maxPrice), false);
        helper.addChild(parent, "n17:MinPrice", String.valueOf(minPrice), false);
        helper.addChild(parent, "n17:NewFlagSearchType", String.valueOf(newFlagSearchType), false);
        helper.addChild(parent, "n17:SkuId", String.valueOf(skuId), false);
        helper.addChild(parent, "n17:SkuTypeSearchType", String.valueOf(skuTypeSearchType), false);
        helper.addChild(parent, "n17:AvailabilitySortType", String.valueOf(availabilitySortType), false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The parent argument is not read; the element comes from the helper, is filled, and is
        // returned.
        Element element = helper.createElement("n17:ItemAvailabilityFind");
        fillXML(helper, element);
        return element;
    }

}
