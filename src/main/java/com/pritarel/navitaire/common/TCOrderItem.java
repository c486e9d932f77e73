/*
 * Maps one order item between Java fields and a SOAP XML element, in both directions. fillXML
 * writes the fields as ns8-prefixed children of a given parent in a fixed order, and toXMLElement
 * wraps that output in a new ns8:TCOrderItem element. In the other direction, loadFrom and
 * loadFromNS create an instance and fill it through load or loadNS, which read the same children
 * by name in the same order. Scalars go through WSHelper getters, while nested objects and list
 * items go to the matching loadFrom or loadFromNS of each nested type. The NS path passes the
 * namespace-aware variant down to every nested reader, so a whole tree is read one way.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A plain holder whose public fields are read and written directly by callers and by the XML
 * methods below. No method here checks field values, so any rule about which fields must be set
 * before writing comes only from how fillXML formats each one.
 */
public class TCOrderItem extends WSObject {
    /**
     * Only calls the WSObject constructor. Scalar and nested-object fields therefore start null,
     * and each list field starts as an empty ArrayList from its initialiser, which load and loadNS
     * rely on when they append.
     */
    public TCOrderItem() {
        super();
    }

    /**
     * String fields such as this one are written with String.valueOf, so a null value becomes the
     * four-letter text null inside the element rather than leaving the element out.
     */
    public String companyCode;
    /**
     * Unlike the scalar fields, payment is written only when it is non-null, so a null payment
     * leaves the Payment element out of the XML entirely. OrderCustomer, OrderHandling and
     * OrderItemAddress follow the same rule.
     */
    public OrderPayment payment;
    public String cRL;
    public String supplierCode;
    public String corpDiscountCode;
    /**
     * Integer fields go through String.valueOf, so a value of 42 is written as 42 and a null as
     * the text null. load reads them back with WSHelper.getInteger and loadNS with getIntegerNS.
     */
    public Integer ruleSetID;
    public String ratingCode;
    public String departmentCode;
    /**
     * Declared as a boxed Boolean, but fillXML unboxes it in a ternary. This field and the seven
     * other Boolean fields must therefore all be non-null before fillXML runs, or a
     * NullPointerException is thrown partway through writing.
     */
    public Boolean allowsSku;
    public Boolean allowsGiftWrap;
    public BigDecimal basePrice;
    public BigDecimal preTaxTotalNow;
    public BigDecimal preTaxTotalLater;
    public BigDecimal taxTotalLater;
    public BigDecimal taxTotalNow;
    public BigDecimal totalLater;
    public BigDecimal totalNow;
    public BigDecimal basePriceTotal;
    public String descriptionLong;
    public BigDecimal displayPrice;
    public BigDecimal displayPriceTotal;
    public String thumbFilename;
    public BigDecimal markupAmount;
    public BigDecimal markupAmountTotal;
    public Boolean newFlag;
    public Boolean activeStatus;
    public BigDecimal feesTotal;
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    /**
     * Date fields are written through h.stringValueOf rather than String.valueOf, so their text
     * form comes from WSHelper and not from Date.toString. The same applies to purchaseDate,
     * usageDate and cancellationDate.
     */
    public Date skuExpectedDate;
    public String orderId;
    public Integer itemSequence;
    public String catalogCode;
    public String vendorCode;
    public String categoryCode;
    public String itemTypeCode;
    public String itemId;
    public Integer skuId;
    public Boolean isDueNow;
    public String externalSkuId;
    public String externalSkuCatalogId;
    /**
     * Each list field starts empty so that load and loadNS can call add without a null check.
     * fillXML skips a list only when a caller has replaced it with null; an empty list is still
     * passed to addChildArray.
     */
    public List<TCWarning> warningList = new ArrayList<TCWarning>();
    public List<TermsConditions> termsConditionsList = new ArrayList<TermsConditions>();
    public List<TermsConditions> cancellationPolicies = new ArrayList<TermsConditions>();
    public List<Participant> participantList = new ArrayList<Participant>();
    public OrderCustomer orderCustomer;
    public Date purchaseDate;
    public Date usageDate;
    public Boolean taxExempt;
    public String orderItemStatusCode;
    public Boolean taxAtUnitPrice;
    public String currencyCode;
    public String promoCode;
    public String sourceCode;
    public String contentType;
    public Integer quantity;
    public BigDecimal listPrice;
    public BigDecimal listPriceTotal;
    public BigDecimal discountAmount;
    public BigDecimal discountAmountTotal;
    public BigDecimal personalizationPriceTotal;
    public BigDecimal handlingCharge;
    public BigDecimal handlingChargeTotal;
    public BigDecimal handlingDiscount;
    public BigDecimal handlingDiscountTotal;
    public BigDecimal discountedHandlingChargeTotal;
    public BigDecimal discountedListPrice;
    public BigDecimal discountedListPriceTotal;
    public BigDecimal taxableTotal;
    public Integer taxRate;
    public BigDecimal servicesTotal;
    public BigDecimal total;
    public String itemDescription;
    public String skuDescription;
    public OrderHandling orderHandling;
    public OrderItemAddress orderItemAddress;
    public List<OrderItemPersonalization> orderItemPersonalizationList = new ArrayList<OrderItemPersonalization>();
    public List<OrderItemSkuDetail> orderItemSkuDetailValueList = new ArrayList<OrderItemSkuDetail>();
    public List<OrderItemNote> orderItemNoteList = new ArrayList<OrderItemNote>();
    public List<OrderItemLocator> orderItemLocatorList = new ArrayList<OrderItemLocator>();
    public List<Fee> orderItemFeeList = new ArrayList<Fee>();
    public List<OrderItemLocation> orderItemLocationList = new ArrayList<OrderItemLocation>();
    public List<OrderItemParameter> orderItemParameterList = new ArrayList<OrderItemParameter>();
    public List<OrderItemStatusHistory> orderItemStatusHistoryList = new ArrayList<OrderItemStatusHistory>();
    public String paymentOption;
    /**
     * Holds plain Integers rather than nested objects. fillXML writes each value as an ns4:int
     * item, and load reads each item's value straight from the item element instead of calling a
     * nested type's loadFrom.
     */
    public List<Integer> orderItemOrderPaymentList = new ArrayList<Integer>();
    public List<OrderItemElement> orderItemElementList = new ArrayList<OrderItemElement>();
    public Boolean giftWrapped;
    public String giftWrapMessage;
    public String cancellationNumber;
    public Date cancellationDate;
    public String roleCodeSupplierPortal;
    public String comparisonKey;

    /**
     * Returns null when e is null or when WSHelper.getBooleanNS reports the nil flag of e as set.
     * Otherwise it builds a fresh instance and fills it with load. Because the instance is new,
     * its lists start empty and end up holding exactly the items read from e, in document order.
     */
    public static TCOrderItem loadFrom(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            TCOrderItem v = new TCOrderItem();
            v.load(e);
            return v;
        } else {
            return null;
        }
    }

    /**
     * Uses the same null and nil rule as loadFrom, but fills the instance through loadNS. Every
     * scalar, nested object and list item below e is then read with the namespace-aware WSHelper
     * calls and the nested types' loadFromNS.
     */
    public static TCOrderItem loadFromNS(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            TCOrderItem v = new TCOrderItem();
            v.loadNS(e);
            return v;
        } else {
            return null;
        }
    }

    /**
     * Appends one child per field to parent, in the order of the calls below. That order, not the
     * order of the field declarations, fixes the sequence in the XML; for example, PurchaseDate
     * comes right after ExternalSkuCatalogId here, while the list fields sit between them in the
     * declarations. Scalars are always written, and nested objects and lists only when non-null.
     */
    @Override
    public void fillXML(WSHelper h, Element parent) {
        h.addChild(parent, "ns8:CompanyCode",String.valueOf(this.companyCode), false);
        if (this.payment != null) {
            h.addChildNode(parent, "ns8:Payment", null, this.payment);
        }
        // Written whether or not cRL is set; a null value gives an element whose text is null, not
        // an absent element.
        h.addChild(parent, "ns8:CRL",String.valueOf(this.cRL), false);
        h.addChild(parent, "ns8:SupplierCode",String.valueOf(this.supplierCode), false);
        h.addChild(parent, "ns8:CorpDiscountCode",String.valueOf(this.corpDiscountCode), false);
        h.addChild(parent, "ns8:RuleSetID",String.valueOf(this.ruleSetID), false);
        h.addChild(parent, "ns8:RatingCode",String.valueOf(this.ratingCode), false);
        h.addChild(parent, "ns8:DepartmentCode",String.valueOf(this.departmentCode), false);
        // The ternary has no null branch, so this is the first place a null Boolean field fails.
        // The text is always lowercase, true or false.
        h.addChild(parent, "ns8:AllowsSku",this.allowsSku ? "true" : "false", false);
        h.addChild(parent, "ns8:AllowsGiftWrap",this.allowsGiftWrap ? "true" : "false", false);
        // BigDecimal.toString keeps the scale, so a value of 12.50 is written as 12.50 and a value
        // of 12.5 as 12.5. Only TaxTotalNow below is forced to plain notation.
        h.addChild(parent, "ns8:BasePrice",String.valueOf(this.basePrice), false);
        h.addChild(parent, "ns8:PreTaxTotalNow",String.valueOf(this.preTaxTotalNow), false);
        h.addChild(parent, "ns8:PreTaxTotalLater",String.valueOf(this.preTaxTotalLater), false);
        h.addChild(parent, "ns8:TaxTotalLater",String.valueOf(this.taxTotalLater), false);
        // Unlike the other decimals, TaxTotalNow is written with toPlainString, so it never uses
        // exponent notation (for example 1E+3 is written as 1000). A null taxTotalNow is written
        // as the text "null", the same as String.valueOf gives for the other decimals.
        h.addChild(parent, "ns8:TaxTotalNow",this.taxTotalNow == null ? String.valueOf(this.taxTotalNow) : this.taxTotalNow.toPlainString(), false);
        h.addChild(parent, "ns8:TotalLater",String.valueOf(this.totalLater), false);
        h.addChild(parent, "ns8:TotalNow",String.valueOf(this.totalNow), false);
        h.addChild(parent, "ns8:BasePriceTotal",String.valueOf(this.basePriceTotal), false);
        h.addChild(parent, "ns8:DescriptionLong",String.valueOf(this.descriptionLong), false);
        h.addChild(parent, "ns8:DisplayPrice",String.valueOf(this.displayPrice), false);
        h.addChild(parent, "ns8:DisplayPriceTotal",String.valueOf(this.displayPriceTotal), false);
        h.addChild(parent, "ns8:ThumbFilename",String.valueOf(this.thumbFilename), false);
        h.addChild(parent, "ns8:MarkupAmount",String.valueOf(this.markupAmount), false);
        h.addChild(parent, "ns8:MarkupAmountTotal",String.valueOf(this.markupAmountTotal), false);
        // Another unboxed Boolean: newFlag, and activeStatus on the next line, must both be
        // non-null here.
        h.addChild(parent, "ns8:NewFlag",this.newFlag ? "true" : "false", false);
        h.addChild(parent, "ns8:ActiveStatus",this.activeStatus ? "true" : "false", false);
        h.addChild(parent, "ns8:FeesTotal",String.valueOf(this.feesTotal), false);
        // The five generic text fields are written one after another with String.valueOf, each
        // null becoming the text null.
        h.addChild(parent, "ns8:Field1",String.valueOf(this.field1), false);
        h.addChild(parent, "ns8:Field2",String.valueOf(this.field2), false);
        h.addChild(parent, "ns8:Field3",String.valueOf(this.field3), false);
        h.addChild(parent, "ns8:Field4",String.valueOf(this.field4), false);
        h.addChild(parent, "ns8:Field5",String.valueOf(this.field5), false);
        // The first date written; its text form is whatever h.stringValueOf produces, including
        // for a null date.
        h.addChild(parent, "ns8:SkuExpectedDate",h.stringValueOf(this.skuExpectedDate), false);
        h.addChild(parent, "ns8:OrderId",String.valueOf(this.orderId), false);
        h.addChild(parent, "ns8:ItemSequence",String.valueOf(this.itemSequence), false);
        h.addChild(parent, "ns8:CatalogCode",String.valueOf(this.catalogCode), false);
        h.addChild(parent, "ns8:VendorCode",String.valueOf(this.vendorCode), false);
        h.addChild(parent, "ns8:CategoryCode",String.valueOf(this.categoryCode), false);
        h.addChild(parent, "ns8:ItemTypeCode",String.valueOf(this.itemTypeCode), false);
        h.addChild(parent, "ns8:ItemId",String.valueOf(this.itemId), false);
        h.addChild(parent, "ns8:SkuId",String.valueOf(this.skuId), false);
        // isDueNow is unboxed here like the other Boolean fields, so it must be set before
        // writing.
        h.addChild(parent, "ns8:IsDueNow",this.isDueNow ? "true" : "false", false);
        h.addChild(parent, "ns8:ExternalSkuId",String.valueOf(this.externalSkuId), false);
        h.addChild(parent, "ns8:ExternalSkuCatalogId",String.valueOf(this.externalSkuCatalogId), false);
        // The two dates come before the list and nested-object block, matching the point at which
        // load reads them.
        h.addChild(parent, "ns8:PurchaseDate",h.stringValueOf(this.purchaseDate), false);
        h.addChild(parent, "ns8:UsageDate",h.stringValueOf(this.usageDate), false);
        h.addChild(parent, "ns8:ItemDescription",String.valueOf(this.itemDescription), false);
        h.addChild(parent, "ns8:SkuDescription",String.valueOf(this.skuDescription), false);
        // giftWrapped is unboxed here; a freshly constructed instance leaves it null, so it must
        // be assigned before fillXML.
        h.addChild(parent, "ns8:GiftWrapped",this.giftWrapped ? "true" : "false", false);
        h.addChild(parent, "ns8:GiftWrapMessage",String.valueOf(this.giftWrapMessage), false);
        h.addChild(parent, "ns8:RoleCodeSupplierPortal",String.valueOf(this.roleCodeSupplierPortal), false);
        // This is false only if a caller set the field to null, because the initialiser supplies
        // an empty list. An empty list still reaches addChildArray, and what is written for zero
        // items is left to WSHelper.
        if (this.warningList != null) {
            h.addChildArray(parent, "ns8:WarningList", this.warningList);
        }
        if (this.termsConditionsList != null) {
            h.addChildArray(parent, "ns8:TermsConditionsList", this.termsConditionsList);
        }
        // cancellationPolicies holds the same TermsConditions type as termsConditionsList, but it
        // is written under its own element name, so the two lists stay separate in the XML.
        if (this.cancellationPolicies != null) {
            h.addChildArray(parent, "ns8:CancellationPolicies", this.cancellationPolicies);
        }
        if (this.participantList != null) {
            h.addChildArray(parent, "ns8:ParticipantList", this.participantList);
        }
        // Same rule as payment: a null orderCustomer omits the element. Every addChildNode call in
        // this method passes null as the third argument.
        if (this.orderCustomer != null) {
            h.addChildNode(parent, "ns8:OrderCustomer", null, this.orderCustomer);
        }
        // taxExempt and taxAtUnitPrice, two lines below, are the last Boolean fields unboxed by
        // ternary, so both must be non-null here.
        h.addChild(parent, "ns8:TaxExempt",this.taxExempt ? "true" : "false", false);
        h.addChild(parent, "ns8:OrderItemStatusCode",String.valueOf(this.orderItemStatusCode), false);
        h.addChild(parent, "ns8:TaxAtUnitPrice",this.taxAtUnitPrice ? "true" : "false", false);
        h.addChild(parent, "ns8:CurrencyCode",String.valueOf(this.currencyCode), false);
        h.addChild(parent, "ns8:PromoCode",String.valueOf(this.promoCode), false);
        h.addChild(parent, "ns8:SourceCode",String.valueOf(this.sourceCode), false);
        h.addChild(parent, "ns8:ContentType",String.valueOf(this.contentType), false);
        // quantity is an Integer written through String.valueOf, so 3 becomes 3 and an unset
        // quantity becomes the text null.
        h.addChild(parent, "ns8:Quantity",String.valueOf(this.quantity), false);
        h.addChild(parent, "ns8:ListPrice",String.valueOf(this.listPrice), false);
        h.addChild(parent, "ns8:ListPriceTotal",String.valueOf(this.listPriceTotal), false);
        h.addChild(parent, "ns8:DiscountAmount",String.valueOf(this.discountAmount), false);
        h.addChild(parent, "ns8:DiscountAmountTotal",String.valueOf(this.discountAmountTotal), false);
        h.addChild(parent, "ns8:PersonalizationPriceTotal",String.valueOf(this.personalizationPriceTotal), false);
        h.addChild(parent, "ns8:HandlingCharge",String.valueOf(this.handlingCharge), false);
        h.addChild(parent, "ns8:HandlingChargeTotal",String.valueOf(this.handlingChargeTotal), false);
        h.addChild(parent, "ns8:HandlingDiscount",String.valueOf(this.handlingDiscount), false);
        h.addChild(parent, "ns8:HandlingDiscountTotal",String.valueOf(this.handlingDiscountTotal), false);
        h.addChild(parent, "ns8:DiscountedHandlingChargeTotal",String.valueOf(this.discountedHandlingChargeTotal), false);
        h.addChild(parent, "ns8:DiscountedListPrice",String.valueOf(this.discountedListPrice), false);
        h.addChild(parent, "ns8:DiscountedListPriceTotal",String.valueOf(this.discountedListPriceTotal), false);
        h.addChild(parent, "ns8:TaxableTotal",String.valueOf(this.taxableTotal), false);
        // taxRate is an Integer, so the rate is always written as a whole number such as 7, never
        // with a fractional part.
        h.addChild(parent, "ns8:TaxRate",String.valueOf(this.taxRate), false);
        h.addChild(parent, "ns8:ServicesTotal",String.valueOf(this.servicesTotal), false);
        h.addChild(parent, "ns8:Total",String.valueOf(this.total), false);
        // Both orderHandling and orderItemAddress are written only when non-null, between the
        // money totals and the block of item lists.
        if (this.orderHandling != null) {
            h.addChildNode(parent, "ns8:OrderHandling", null, this.orderHandling);
        }
        if (this.orderItemAddress != null) {
            h.addChildNode(parent, "ns8:OrderItemAddress", null, this.orderItemAddress);
        }
        if (this.orderItemPersonalizationList != null) {
            h.addChildArray(parent, "ns8:OrderItemPersonalizationList", this.orderItemPersonalizationList);
        }
        if (this.orderItemSkuDetailValueList != null) {
            h.addChildArray(parent, "ns8:OrderItemSkuDetailValueList", this.orderItemSkuDetailValueList);
        }
        if (this.orderItemNoteList != null) {
            h.addChildArray(parent, "ns8:OrderItemNoteList", this.orderItemNoteList);
        }
        if (this.orderItemLocatorList != null) {
            h.addChildArray(parent, "ns8:OrderItemLocatorList", this.orderItemLocatorList);
        }
        if (this.orderItemFeeList != null) {
            h.addChildArray(parent, "ns8:OrderItemFeeList", this.orderItemFeeList);
        }
        if (this.orderItemLocationList != null) {
            h.addChildArray(parent, "ns8:OrderItemLocationList", this.orderItemLocationList);
        }
        if (this.orderItemParameterList != null) {
            h.addChildArray(parent, "ns8:OrderItemParameterList", this.orderItemParameterList);
        }
        if (this.orderItemStatusHistoryList != null) {
            h.addChildArray(parent, "ns8:OrderItemStatusHistoryList", this.orderItemStatusHistoryList);
        }
        // paymentOption is written as a scalar between the status-history list and the
        // payment-reference list, which is also where load reads it.
        h.addChild(parent, "ns8:PaymentOption",String.valueOf(this.paymentOption), false);
        if (this.orderItemOrderPaymentList != null) {
            // This is the only addChildArray call that names an item element, ns4:int, because the
            // list holds bare Integers. The other lists hold nested types and are passed without
            // an item name.
            h.addChildArray(parent, "ns8:OrderItemOrderPaymentList", "ns4:int", this.orderItemOrderPaymentList);
        }
        if (this.orderItemElementList != null) {
            h.addChildArray(parent, "ns8:OrderItemElementList", this.orderItemElementList);
        }
        // The cancellation fields and comparisonKey close the element, and load reads them last as
        // well.
        h.addChild(parent, "ns8:CancellationNumber",String.valueOf(this.cancellationNumber), false);
        h.addChild(parent, "ns8:CancellationDate",h.stringValueOf(this.cancellationDate), false);
        h.addChild(parent, "ns8:ComparisonKey",String.valueOf(this.comparisonKey), false);
    }

    @Override
    public Element toXMLElement(WSHelper h, Element parent) {
        // Creates the element named ns8:TCOrderItem through the helper and lets fillXML add every
        // child to it. The wrapper name is set here, while the content is set in fillXML.
        Element e = h.createElement("ns8:TCOrderItem");
        fillXML(h, e);
        return e;
    }

    /**
     * Reads the children of parent in the same order that fillXML writes them, using the
     * non-namespace WSHelper getters. Scalar fields are overwritten on each call, but lists are
     * appended to, so calling load twice on one instance doubles every list. loadFrom avoids this
     * by always using a new instance.
     */
    protected void load(Element parent) {
        this.companyCode = WSHelper.getString(parent, "CompanyCode", false);
        // The Payment child is found with WSHelper.getElement and parsed by OrderPayment.loadFrom,
        // so how a missing or nil Payment child is handled is decided by that nested type.
        this.payment = OrderPayment.loadFrom(WSHelper.getElement(parent, "Payment"));
        this.cRL = WSHelper.getString(parent, "CRL", false);
        this.supplierCode = WSHelper.getString(parent, "SupplierCode", false);
        this.corpDiscountCode = WSHelper.getString(parent, "CorpDiscountCode", false);
        this.ruleSetID = WSHelper.getInteger(parent, "RuleSetID", false);
        this.ratingCode = WSHelper.getString(parent, "RatingCode", false);
        this.departmentCode = WSHelper.getString(parent, "DepartmentCode", false);
        // Boolean values are stored in the boxed fields exactly as getBoolean returns them. A
        // loaded object can be written back with fillXML only if every Boolean read here came back
        // non-null.
        this.allowsSku = WSHelper.getBoolean(parent, "AllowsSku", false);
        this.allowsGiftWrap = WSHelper.getBoolean(parent, "AllowsGiftWrap", false);
        this.basePrice = WSHelper.getBigDecimal(parent, "BasePrice", false);
        this.preTaxTotalNow = WSHelper.getBigDecimal(parent, "PreTaxTotalNow", false);
        this.preTaxTotalLater = WSHelper.getBigDecimal(parent, "PreTaxTotalLater", false);
        this.taxTotalLater = WSHelper.getBigDecimal(parent, "TaxTotalLater", false);
        this.taxTotalNow = WSHelper.getBigDecimal(parent, "TaxTotalNow", false);
        this.totalLater = WSHelper.getBigDecimal(parent, "TotalLater", false);
        this.totalNow = WSHelper.getBigDecimal(parent, "TotalNow", false);
        this.basePriceTotal = WSHelper.getBigDecimal(parent, "BasePriceTotal", false);
        this.descriptionLong = WSHelper.getString(parent, "DescriptionLong", false);
        this.displayPrice = WSHelper.getBigDecimal(parent, "DisplayPrice", false);
        this.displayPriceTotal = WSHelper.getBigDecimal(parent, "DisplayPriceTotal", false);
        this.thumbFilename = WSHelper.getString(parent, "ThumbFilename", false);
        this.markupAmount = WSHelper.getBigDecimal(parent, "MarkupAmount", false);
        this.markupAmountTotal = WSHelper.getBigDecimal(parent, "MarkupAmountTotal", false);
        this.newFlag = WSHelper.getBoolean(parent, "NewFlag", false);
        this.activeStatus = WSHelper.getBoolean(parent, "ActiveStatus", false);
        this.feesTotal = WSHelper.getBigDecimal(parent, "FeesTotal", false);
        this.field1 = WSHelper.getString(parent, "Field1", false);
        this.field2 = WSHelper.getString(parent, "Field2", false);
        this.field3 = WSHelper.getString(parent, "Field3", false);
        this.field4 = WSHelper.getString(parent, "Field4", false);
        this.field5 = WSHelper.getString(parent, "Field5", false);
        // Dates are read with WSHelper.getDate, the read-side counterpart of the h.stringValueOf
        // call fillXML uses for the same field.
        this.skuExpectedDate = WSHelper.getDate(parent, "SkuExpectedDate", false);
        this.orderId = WSHelper.getString(parent, "OrderId", false);
        this.itemSequence = WSHelper.getInteger(parent, "ItemSequence", false);
        this.catalogCode = WSHelper.getString(parent, "CatalogCode", false);
        this.vendorCode = WSHelper.getString(parent, "VendorCode", false);
        this.categoryCode = WSHelper.getString(parent, "CategoryCode", false);
        this.itemTypeCode = WSHelper.getString(parent, "ItemTypeCode", false);
        this.itemId = WSHelper.getString(parent, "ItemId", false);
        this.skuId = WSHelper.getInteger(parent, "SkuId", false);
        this.isDueNow = WSHelper.getBoolean(parent, "IsDueNow", false);
        this.externalSkuId = WSHelper.getString(parent, "ExternalSkuId", false);
        this.externalSkuCatalogId = WSHelper.getString(parent, "ExternalSkuCatalogId", false);
        this.purchaseDate = WSHelper.getDate(parent, "PurchaseDate", false);
        this.usageDate = WSHelper.getDate(parent, "UsageDate", false);
        this.itemDescription = WSHelper.getString(parent, "ItemDescription", false);
        this.skuDescription = WSHelper.getString(parent, "SkuDescription", false);
        this.giftWrapped = WSHelper.getBoolean(parent, "GiftWrapped", false);
        this.giftWrapMessage = WSHelper.getString(parent, "GiftWrapMessage", false);
        this.roleCodeSupplierPortal = WSHelper.getString(parent, "RoleCodeSupplierPortal", false);
        // Each node from getElementChildren is cast to Element, so that NodeList must hold only
        // elements. Each element is parsed by TCWarning.loadFrom and appended in document order;
        // for example, three warning children give indexes 0, 1 and 2 and three adds. A null
        // NodeList leaves the list unchanged.
        NodeList n_WarningList = WSHelper.getElementChildren(parent, "WarningList");
        if (n_WarningList != null) {
            for (int ix = 0; ix < n_WarningList.getLength(); ix++) {
                Element e = (Element)n_WarningList.item(ix);
                this.warningList.add(TCWarning.loadFrom(e));
            }
        }
        NodeList n_TermsConditionsList = WSHelper.getElementChildren(parent, "TermsConditionsList");
        if (n_TermsConditionsList != null) {
            for (int ix = 0; ix < n_TermsConditionsList.getLength(); ix++) {
                Element e = (Element)n_TermsConditionsList.item(ix);
                this.termsConditionsList.add(TermsConditions.loadFrom(e));
            }
        }
        // Parsed with TermsConditions.loadFrom like the list above, but collected from the
        // CancellationPolicies container into the separate cancellationPolicies list.
        NodeList n_CancellationPolicies = WSHelper.getElementChildren(parent, "CancellationPolicies");
        if (n_CancellationPolicies != null) {
            for (int ix = 0; ix < n_CancellationPolicies.getLength(); ix++) {
                Element e = (Element)n_CancellationPolicies.item(ix);
                this.cancellationPolicies.add(TermsConditions.loadFrom(e));
            }
        }
        NodeList n_ParticipantList = WSHelper.getElementChildren(parent, "ParticipantList");
        if (n_ParticipantList != null) {
            for (int ix = 0; ix < n_ParticipantList.getLength(); ix++) {
                Element e = (Element)n_ParticipantList.item(ix);
                this.participantList.add(Participant.loadFrom(e));
            }
        }
        // OrderCustomer is read after the four lists, which is the same position it has in
        // fillXML.
        this.orderCustomer = OrderCustomer.loadFrom(WSHelper.getElement(parent, "OrderCustomer"));
        this.taxExempt = WSHelper.getBoolean(parent, "TaxExempt", false);
        this.orderItemStatusCode = WSHelper.getString(parent, "OrderItemStatusCode", false);
        this.taxAtUnitPrice = WSHelper.getBoolean(parent, "TaxAtUnitPrice", false);
        this.currencyCode = WSHelper.getString(parent, "CurrencyCode", false);
        this.promoCode = WSHelper.getString(parent, "PromoCode", false);
        this.sourceCode = WSHelper.getString(parent, "SourceCode", false);
        this.contentType = WSHelper.getString(parent, "ContentType", false);
        // Quantity and TaxRate, a few lines below, are read as Integers; a non-integer text in
        // either would have to be handled by WSHelper.getInteger.
        this.quantity = WSHelper.getInteger(parent, "Quantity", false);
        this.listPrice = WSHelper.getBigDecimal(parent, "ListPrice", false);
        this.listPriceTotal = WSHelper.getBigDecimal(parent, "ListPriceTotal", false);
        this.discountAmount = WSHelper.getBigDecimal(parent, "DiscountAmount", false);
        this.discountAmountTotal = WSHelper.getBigDecimal(parent, "DiscountAmountTotal", false);
        this.personalizationPriceTotal = WSHelper.getBigDecimal(parent, "PersonalizationPriceTotal", false);
        this.handlingCharge = WSHelper.getBigDecimal(parent, "HandlingCharge", false);
        this.handlingChargeTotal = WSHelper.getBigDecimal(parent, "HandlingChargeTotal", false);
        this.handlingDiscount = WSHelper.getBigDecimal(parent, "HandlingDiscount", false);
        this.handlingDiscountTotal = WSHelper.getBigDecimal(parent, "HandlingDiscountTotal", false);
        this.discountedHandlingChargeTotal = WSHelper.getBigDecimal(parent, "DiscountedHandlingChargeTotal", false);
        this.discountedListPrice = WSHelper.getBigDecimal(parent, "DiscountedListPrice", false);
        this.discountedListPriceTotal = WSHelper.getBigDecimal(parent, "DiscountedListPriceTotal", false);
        this.taxableTotal = WSHelper.getBigDecimal(parent, "TaxableTotal", false);
        this.taxRate = WSHelper.getInteger(parent, "TaxRate", false);
        this.servicesTotal = WSHelper.getBigDecimal(parent, "ServicesTotal", false);
        this.total = WSHelper.getBigDecimal(parent, "Total", false);
        // OrderHandling and OrderItemAddress are single nested objects, each delegated to its own
        // loadFrom, as Payment and OrderCustomer are.
        this.orderHandling = OrderHandling.loadFrom(WSHelper.getElement(parent, "OrderHandling"));
        this.orderItemAddress = OrderItemAddress.loadFrom(WSHelper.getElement(parent, "OrderItemAddress"));
        NodeList n_OrderItemPersonalizationList = WSHelper.getElementChildren(parent, "OrderItemPersonalizationList");
        if (n_OrderItemPersonalizationList != null) {
            for (int ix = 0; ix < n_OrderItemPersonalizationList.getLength(); ix++) {
                Element e = (Element)n_OrderItemPersonalizationList.item(ix);
                this.orderItemPersonalizationList.add(OrderItemPersonalization.loadFrom(e));
            }
        }
        NodeList n_OrderItemSkuDetailValueList = WSHelper.getElementChildren(parent, "OrderItemSkuDetailValueList");
        if (n_OrderItemSkuDetailValueList != null) {
            for (int ix = 0; ix < n_OrderItemSkuDetailValueList.getLength(); ix++) {
                Element e = (Element)n_OrderItemSkuDetailValueList.item(ix);
                this.orderItemSkuDetailValueList.add(OrderItemSkuDetail.loadFrom(e));
            }
        }
        NodeList n_OrderItemNoteList = WSHelper.getElementChildren(parent, "OrderItemNoteList");
        if (n_OrderItemNoteList != null) {
            for (int ix = 0; ix < n_OrderItemNoteList.getLength(); ix++) {
                Element e = (Element)n_OrderItemNoteList.item(ix);
                this.orderItemNoteList.add(OrderItemNote.loadFrom(e));
            }
        }
        NodeList n_OrderItemLocatorList = WSHelper.getElementChildren(parent, "OrderItemLocatorList");
        if (n_OrderItemLocatorList != null) {
            for (int ix = 0; ix < n_OrderItemLocatorList.getLength(); ix++) {
                Element e = (Element)n_OrderItemLocatorList.item(ix);
                this.orderItemLocatorList.add(OrderItemLocator.loadFrom(e));
            }
        }
        NodeList n_OrderItemFeeList = WSHelper.getElementChildren(parent, "OrderItemFeeList");
        if (n_OrderItemFeeList != null) {
            for (int ix = 0; ix < n_OrderItemFeeList.getLength(); ix++) {
                Element e = (Element)n_OrderItemFeeList.item(ix);
                this.orderItemFeeList.add(Fee.loadFrom(e));
            }
        }
        NodeList n_OrderItemLocationList = WSHelper.getElementChildren(parent, "OrderItemLocationList");
        if (n_OrderItemLocationList != null) {
            for (int ix = 0; ix < n_OrderItemLocationList.getLength(); ix++) {
                Element e = (Element)n_OrderItemLocationList.item(ix);
                this.orderItemLocationList.add(OrderItemLocation.loadFrom(e));
            }
        }
        NodeList n_OrderItemParameterList = WSHelper.getElementChildren(parent, "OrderItemParameterList");
        if (n_OrderItemParameterList != null) {
            for (int ix = 0; ix < n_OrderItemParameterList.getLength(); ix++) {
                Element e = (Element)n_OrderItemParameterList.item(ix);
                this.orderItemParameterList.add(OrderItemParameter.loadFrom(e));
            }
        }
        NodeList n_OrderItemStatusHistoryList = WSHelper.getElementChildren(parent, "OrderItemStatusHistoryList");
        if (n_OrderItemStatusHistoryList != null) {
            for (int ix = 0; ix < n_OrderItemStatusHistoryList.getLength(); ix++) {
                Element e = (Element)n_OrderItemStatusHistoryList.item(ix);
                this.orderItemStatusHistoryList.add(OrderItemStatusHistory.loadFrom(e));
            }
        }
        this.paymentOption = WSHelper.getString(parent, "PaymentOption", false);
        // The items of this list are bare integers, so each value is read from the item element
        // itself by passing null as the child name to getInteger.
        NodeList n_OrderItemOrderPaymentList = WSHelper.getElementChildren(parent, "OrderItemOrderPaymentList");
        if (n_OrderItemOrderPaymentList != null) {
            for (int ix = 0; ix < n_OrderItemOrderPaymentList.getLength(); ix++) {
                Element e = (Element)n_OrderItemOrderPaymentList.item(ix);
                this.orderItemOrderPaymentList.add(WSHelper.getInteger(e, null, false));
            }
        }
        // The last list; each OrderItemElement child is appended in document order, as in the
        // lists above.
        NodeList n_OrderItemElementList = WSHelper.getElementChildren(parent, "OrderItemElementList");
        if (n_OrderItemElementList != null) {
            for (int ix = 0; ix < n_OrderItemElementList.getLength(); ix++) {
                Element e = (Element)n_OrderItemElementList.item(ix);
                this.orderItemElementList.add(OrderItemElement.loadFrom(e));
            }
        }
        // The three closing scalars are read after every list, which mirrors their placement at
        // the end of fillXML.
        this.cancellationNumber = WSHelper.getString(parent, "CancellationNumber", false);
        this.cancellationDate = WSHelper.getDate(parent, "CancellationDate", false);
        this.comparisonKey = WSHelper.getString(parent, "ComparisonKey", false);
    }

    /**
     * Mirrors load field for field but uses the NS getters, and the same list append behaviour
     * applies. Only the four single nested objects (Payment, OrderCustomer, OrderHandling and
     * OrderItemAddress) are located with an explicit namespace URI. Scalars and list containers
     * are looked up through the NS getters by local name alone.
     */
    protected void loadNS(Element parent) {
        this.companyCode = WSHelper.getStringNS(parent, "CompanyCode", false);
        // The same URI string appears in the OrderCustomer, OrderHandling and OrderItemAddress
        // lookups of this method, so the four calls search the same namespace.
        this.payment = OrderPayment.loadFromNS(WSHelper.getElementNS(parent, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Payment"));
        this.cRL = WSHelper.getStringNS(parent, "CRL", false);
        this.supplierCode = WSHelper.getStringNS(parent, "SupplierCode", false);
        this.corpDiscountCode = WSHelper.getStringNS(parent, "CorpDiscountCode", false);
        this.ruleSetID = WSHelper.getIntegerNS(parent, "RuleSetID", false);
        this.ratingCode = WSHelper.getStringNS(parent, "RatingCode", false);
        this.departmentCode = WSHelper.getStringNS(parent, "DepartmentCode", false);
        // As in load, each Boolean is stored as returned, and fillXML needs every one of them
        // non-null afterwards.
        this.allowsSku = WSHelper.getBooleanNS(parent, "AllowsSku", false);
        this.allowsGiftWrap = WSHelper.getBooleanNS(parent, "AllowsGiftWrap", false);
        this.basePrice = WSHelper.getBigDecimalNS(parent, "BasePrice", false);
        this.preTaxTotalNow = WSHelper.getBigDecimalNS(parent, "PreTaxTotalNow", false);
        this.preTaxTotalLater = WSHelper.getBigDecimalNS(parent, "PreTaxTotalLater", false);
        this.taxTotalLater = WSHelper.getBigDecimalNS(parent, "TaxTotalLater", false);
        this.taxTotalNow = WSHelper.getBigDecimalNS(parent, "TaxTotalNow", false);
        this.totalLater = WSHelper.getBigDecimalNS(parent, "TotalLater", false);
        this.totalNow = WSHelper.getBigDecimalNS(parent, "TotalNow", false);
        this.basePriceTotal = WSHelper.getBigDecimalNS(parent, "BasePriceTotal", false);
        this.descriptionLong = WSHelper.getStringNS(parent, "DescriptionLong", false);
        this.displayPrice = WSHelper.getBigDecimalNS(parent, "DisplayPrice", false);
        this.displayPriceTotal = WSHelper.getBigDecimalNS(parent, "DisplayPriceTotal", false);
        this.thumbFilename = WSHelper.getStringNS(parent, "ThumbFilename", false);
        this.markupAmount = WSHelper.getBigDecimalNS(parent, "MarkupAmount", false);
        this.markupAmountTotal = WSHelper.getBigDecimalNS(parent, "MarkupAmountTotal", false);
        this.newFlag = WSHelper.getBooleanNS(parent, "NewFlag", false);
        this.activeStatus = WSHelper.getBooleanNS(parent, "ActiveStatus", false);
        this.feesTotal = WSHelper.getBigDecimalNS(parent, "FeesTotal", false);
        this.field1 = WSHelper.getStringNS(parent, "Field1", false);
        this.field2 = WSHelper.getStringNS(parent, "Field2", false);
        this.field3 = WSHelper.getStringNS(parent, "Field3", false);
        this.field4 = WSHelper.getStringNS(parent, "Field4", false);
        this.field5 = WSHelper.getStringNS(parent, "Field5", false);
        this.skuExpectedDate = WSHelper.getDateNS(parent, "SkuExpectedDate", false);
        this.orderId = WSHelper.getStringNS(parent, "OrderId", false);
        this.itemSequence = WSHelper.getIntegerNS(parent, "ItemSequence", false);
        this.catalogCode = WSHelper.getStringNS(parent, "CatalogCode", false);
        this.vendorCode = WSHelper.getStringNS(parent, "VendorCode", false);
        this.categoryCode = WSHelper.getStringNS(parent, "CategoryCode", false);
        this.itemTypeCode = WSHelper.getStringNS(parent, "ItemTypeCode", false);
        this.itemId = WSHelper.getStringNS(parent, "ItemId", false);
        this.skuId = WSHelper.getIntegerNS(parent, "SkuId", false);
        this.isDueNow = WSHelper.getBooleanNS(parent, "IsDueNow", false);
        this.externalSkuId = WSHelper.getStringNS(parent, "ExternalSkuId", false);
        this.externalSkuCatalogId = WSHelper.getStringNS(parent, "ExternalSkuCatalogId", false);
        this.purchaseDate = WSHelper.getDateNS(parent, "PurchaseDate", false);
        this.usageDate = WSHelper.getDateNS(parent, "UsageDate", false);
        this.itemDescription = WSHelper.getStringNS(parent, "ItemDescription", false);
        this.skuDescription = WSHelper.getStringNS(parent, "SkuDescription", false);
        this.giftWrapped = WSHelper.getBooleanNS(parent, "GiftWrapped", false);
        this.giftWrapMessage = WSHelper.getStringNS(parent, "GiftWrapMessage", false);
        this.roleCodeSupplierPortal = WSHelper.getStringNS(parent, "RoleCodeSupplierPortal", false);
        // Items are parsed with TCWarning.loadFromNS, so the content under each warning is also
        // read the namespace-aware way.
        NodeList n_WarningList = WSHelper.getElementChildrenNS(parent, "WarningList");
        if (n_WarningList != null) {
            for (int ix = 0; ix < n_WarningList.getLength(); ix++) {
                Element e = (Element)n_WarningList.item(ix);
                this.warningList.add(TCWarning.loadFromNS(e));
            }
        }
        NodeList n_TermsConditionsList = WSHelper.getElementChildrenNS(parent, "TermsConditionsList");
        if (n_TermsConditionsList != null) {
            for (int ix = 0; ix < n_TermsConditionsList.getLength(); ix++) {
                Element e = (Element)n_TermsConditionsList.item(ix);
                this.termsConditionsList.add(TermsConditions.loadFromNS(e));
            }
        }
        NodeList n_CancellationPolicies = WSHelper.getElementChildrenNS(parent, "CancellationPolicies");
        if (n_CancellationPolicies != null) {
            for (int ix = 0; ix < n_CancellationPolicies.getLength(); ix++) {
                Element e = (Element)n_CancellationPolicies.item(ix);
                this.cancellationPolicies.add(TermsConditions.loadFromNS(e));
            }
        }
        NodeList n_ParticipantList = WSHelper.getElementChildrenNS(parent, "ParticipantList");
        if (n_ParticipantList != null) {
            for (int ix = 0; ix < n_ParticipantList.getLength(); ix++) {
                Element e = (Element)n_ParticipantList.item(ix);
                this.participantList.add(Participant.loadFromNS(e));
            }
        }
        // Uses getElementNS with the data-contracts URI, unlike the list containers around it,
        // which use getElementChildrenNS without one.
        this.orderCustomer = OrderCustomer.loadFromNS(WSHelper.getElementNS(parent, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "OrderCustomer"));
        this.taxExempt = WSHelper.getBooleanNS(parent, "TaxExempt", false);
        this.orderItemStatusCode = WSHelper.getStringNS(parent, "OrderItemStatusCode", false);
        this.taxAtUnitPrice = WSHelper.getBooleanNS(parent, "TaxAtUnitPrice", false);
        this.currencyCode = WSHelper.getStringNS(parent, "CurrencyCode", false);
        this.promoCode = WSHelper.getStringNS(parent, "PromoCode", false);
        this.sourceCode = WSHelper.getStringNS(parent, "SourceCode", false);
        this.contentType = WSHelper.getStringNS(parent, "ContentType", false);
        this.quantity = WSHelper.getIntegerNS(parent, "Quantity", false);
        this.listPrice = WSHelper.getBigDecimalNS(parent, "ListPrice", false);
        this.listPriceTotal = WSHelper.getBigDecimalNS(parent, "ListPriceTotal", false);
        this.discountAmount = WSHelper.getBigDecimalNS(parent, "DiscountAmount", false);
        this.discountAmountTotal = WSHelper.getBigDecimalNS(parent, "DiscountAmountTotal", false);
        this.personalizationPriceTotal = WSHelper.getBigDecimalNS(parent, "PersonalizationPriceTotal", false);
        this.handlingCharge = WSHelper.getBigDecimalNS(parent, "HandlingCharge", false);
        this.handlingChargeTotal = WSHelper.getBigDecimalNS(parent, "HandlingChargeTotal", false);
        this.handlingDiscount = WSHelper.getBigDecimalNS(parent, "HandlingDiscount", false);
        this.handlingDiscountTotal = WSHelper.getBigDecimalNS(parent, "HandlingDiscountTotal", false);
        this.discountedHandlingChargeTotal = WSHelper.getBigDecimalNS(parent, "DiscountedHandlingChargeTotal", false);
        this.discountedListPrice = WSHelper.getBigDecimalNS(parent, "DiscountedListPrice", false);
        this.discountedListPriceTotal = WSHelper.getBigDecimalNS(parent, "DiscountedListPriceTotal", false);
        this.taxableTotal = WSHelper.getBigDecimalNS(parent, "TaxableTotal", false);
        this.taxRate = WSHelper.getIntegerNS(parent, "TaxRate", false);
        this.servicesTotal = WSHelper.getBigDecimalNS(parent, "ServicesTotal", false);
        this.total = WSHelper.getBigDecimalNS(parent, "Total", false);
        // OrderHandling and OrderItemAddress are found the same way as Payment and parsed through
        // their loadFromNS.
        this.orderHandling = OrderHandling.loadFromNS(WSHelper.getElementNS(parent, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "OrderHandling"));
        this.orderItemAddress = OrderItemAddress.loadFromNS(WSHelper.getElementNS(parent, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "OrderItemAddress"));
        NodeList n_OrderItemPersonalizationList = WSHelper.getElementChildrenNS(parent, "OrderItemPersonalizationList");
        if (n_OrderItemPersonalizationList != null) {
            for (int ix = 0; ix < n_OrderItemPersonalizationList.getLength(); ix++) {
                Element e = (Element)n_OrderItemPersonalizationList.item(ix);
                this.orderItemPersonalizationList.add(OrderItemPersonalization.loadFromNS(e));
            }
        }
        NodeList n_OrderItemSkuDetailValueList = WSHelper.getElementChildrenNS(parent, "OrderItemSkuDetailValueList");
        if (n_OrderItemSkuDetailValueList != null) {
            for (int ix = 0; ix < n_OrderItemSkuDetailValueList.getLength(); ix++) {
                Element e = (Element)n_OrderItemSkuDetailValueList.item(ix);
                this.orderItemSkuDetailValueList.add(OrderItemSkuDetail.loadFromNS(e));
            }
        }
        NodeList n_OrderItemNoteList = WSHelper.getElementChildrenNS(parent, "OrderItemNoteList");
        if (n_OrderItemNoteList != null) {
            for (int ix = 0; ix < n_OrderItemNoteList.getLength(); ix++) {
                Element e = (Element)n_OrderItemNoteList.item(ix);
                this.orderItemNoteList.add(OrderItemNote.loadFromNS(e));
            }
        }
        NodeList n_OrderItemLocatorList = WSHelper.getElementChildrenNS(parent, "OrderItemLocatorList");
        if (n_OrderItemLocatorList != null) {
            for (int ix = 0; ix < n_OrderItemLocatorList.getLength(); ix++) {
                Element e = (Element)n_OrderItemLocatorList.item(ix);
                this.orderItemLocatorList.add(OrderItemLocator.loadFromNS(e));
            }
        }
        // Fee items are parsed with Fee.loadFromNS and appended to orderItemFeeList in document
        // order.
        NodeList n_OrderItemFeeList = WSHelper.getElementChildrenNS(parent, "OrderItemFeeList");
        if (n_OrderItemFeeList != null) {
            for (int ix = 0; ix < n_OrderItemFeeList.getLength(); ix++) {
                Element e = (Element)n_OrderItemFeeList.item(ix);
                this.orderItemFeeList.add(Fee.loadFromNS(e));
            }
        }
        NodeList n_OrderItemLocationList = WSHelper.getElementChildrenNS(parent, "OrderItemLocationList");
        if (n_OrderItemLocationList != null) {
            for (int ix = 0; ix < n_OrderItemLocationList.getLength(); ix++) {
                Element e = (Element)n_OrderItemLocationList.item(ix);
                this.orderItemLocationList.add(OrderItemLocation.loadFromNS(e));
            }
        }
        NodeList n_OrderItemParameterList = WSHelper.getElementChildrenNS(parent, "OrderItemParameterList");
        if (n_OrderItemParameterList != null) {
            for (int ix = 0; ix < n_OrderItemParameterList.getLength(); ix++) {
                Element e = (Element)n_OrderItemParameterList.item(ix);
                this.orderItemParameterList.add(OrderItemParameter.loadFromNS(e));
            }
        }
        NodeList n_OrderItemStatusHistoryList = WSHelper.getElementChildrenNS(parent, "OrderItemStatusHistoryList");
        if (n_OrderItemStatusHistoryList != null) {
            for (int ix = 0; ix < n_OrderItemStatusHistoryList.getLength(); ix++) {
                Element e = (Element)n_OrderItemStatusHistoryList.item(ix);
                this.orderItemStatusHistoryList.add(OrderItemStatusHistory.loadFromNS(e));
            }
        }
        this.paymentOption = WSHelper.getStringNS(parent, "PaymentOption", false);
        // The namespace-aware twin of the bare-integer list read in load: each item element
        // supplies its own value through getIntegerNS with a null child name.
        NodeList n_OrderItemOrderPaymentList = WSHelper.getElementChildrenNS(parent, "OrderItemOrderPaymentList");
        if (n_OrderItemOrderPaymentList != null) {
            for (int ix = 0; ix < n_OrderItemOrderPaymentList.getLength(); ix++) {
                Element e = (Element)n_OrderItemOrderPaymentList.item(ix);
                this.orderItemOrderPaymentList.add(WSHelper.getIntegerNS(e, null, false));
            }
        }
        NodeList n_OrderItemElementList = WSHelper.getElementChildrenNS(parent, "OrderItemElementList");
        if (n_OrderItemElementList != null) {
            for (int ix = 0; ix < n_OrderItemElementList.getLength(); ix++) {
                Element e = (Element)n_OrderItemElementList.item(ix);
                this.orderItemElementList.add(OrderItemElement.loadFromNS(e));
            }
        }
        // The reading order ends with the same three scalars as load and fillXML, keeping all
        // three paths in step.
        this.cancellationNumber = WSHelper.getStringNS(parent, "CancellationNumber", false);
        this.cancellationDate = WSHelper.getDateNS(parent, "CancellationDate", false);
        this.comparisonKey = WSHelper.getStringNS(parent, "ComparisonKey", false);
    }
}
