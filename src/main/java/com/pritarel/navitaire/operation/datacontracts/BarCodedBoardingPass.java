/*
 * Holds one passenger's bar-coded boarding pass as exchanged with a SOAP web service, and converts
 * it between DOM elements and Java fields. Reading starts at the static loadFrom or loadFromNS
 * factory. Each returns null for a missing or nil element, and otherwise fills a new instance
 * through load or loadNS, which copy each child element into its field and build nested names,
 * travel documents, service charges, the bar code and segments with their own loaders. Writing
 * runs the other way: toXMLElement creates an ns8:BarCodedBoardingPass element and fillXML appends
 * ns8-prefixed children in the same order the loaders read them.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.common.ServiceCharge;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends WSObject so the SOAP helper can write it through toXMLElement and fillXML. Every field
 * is public and is set either by the loaders or directly by callers before writing.
 */
public class BarCodedBoardingPass extends WSObject {


    public String recordLocator;
    public Name name;
    public String customerNumber;
    /**
     * The three lists start empty at construction, and load and loadNS append to them rather than
     * replace them. That is why the factories always load into a freshly created object.
     */
    public List<ManifestPassengerDoc> travelDocs = new ArrayList<>();
    public String selecteeString;
    public String programName;
    public String programLevelShortName;
    public String programNumber;
    /**
     * Money amounts are kept as BigDecimal and written back as their plain string form, so no
     * binary floating-point rounding enters between reading and writing.
     */
    public BigDecimal baseFare;
    public String contactPhone;
    public String fareBasisCode;
    public String fareClass;
    public NavitaireEnums.Gender gender;
    public Date infantDOB;
    public Name infantName;
    public NavitaireEnums.Gender infantGender;
    public String passengerTypeTag;
    public String passportCountry;
    public Date passportExpiryDate;
    public String passportNumber;
    public Date dob;
    public Date paymentDate;
    public String paymentDescription;
    public String stationID;
    public BigDecimal totalTax;
    public String receiptNumber;
    public BigDecimal discountedFare;
    public BigDecimal totalCost;
    public BigDecimal totalFare;
    public List<ServiceCharge> serviceCharges = new ArrayList<>();
    public Date currentTime;
    public String agentID;
    public String currencyCode;
    public BarCode barCode;
    public String iATAID;
    public List<BarCodedBoardingPassSegment> segments = new ArrayList<>();
    public String guestValueLevelCode;
    public String guestValueLevelName;
    public Name iSOName;
    public Name iSOInfantName;
    public Boolean infantBoardingPass;


    /**
     * Returns null both when the element is absent and when the helper reports its nil flag as
     * true, so callers must handle null. Otherwise the pass is filled by load, which uses the
     * helper lookups that take no namespace.
     */
    public static BarCodedBoardingPass loadFrom(Element wsNode) {
        BarCodedBoardingPass result = null;
        if (wsNode != null) {
            if (!WSHelper.getBooleanNS(wsNode, "nil", true)) {
                result = new BarCodedBoardingPass();
                result.load(wsNode);
            }
        }
        return result;
    }

    /**
     * Same null and nil handling as loadFrom, but it fills through loadNS. There the nested Name
     * and BarCode elements are looked up together with the Common data-contract namespace URI.
     */
    public static BarCodedBoardingPass loadFromNS(Element wsNode) {
        BarCodedBoardingPass result = null;
        if (wsNode != null) {
            if (!WSHelper.getBooleanNS(wsNode, "nil", true)) {
                result = new BarCodedBoardingPass();
                result.loadNS(wsNode);
            }
        }
        return result;
    }

    /**
     * Appends children to node in a fixed order matching the order load and loadNS read them. For
     * each scalar field addChild is called every time: strings and decimals become text by
     * concatenation with an empty string, and dates go through helper.stringValueOf. Nested
     * objects and lists are written only when the reference is non-null.
     */
    @Override
    public void fillXML(WSHelper helper, Element node) {

        helper.addChild(node, "ns8:RecordLocator", "" + this.recordLocator, false);
        // Nested names, the bar code and the ISO names are optional here. A null reference skips
        // the call, so this step adds no element rather than an empty one.
        if (this.name != null) {
            helper.addChildNode(node, "ns8:Name", null, this.name);
        }
        helper.addChild(node, "ns8:CustomerNumber", "" + this.customerNumber, false);
        // The whole list is handed to addChildArray under its wrapper name. An empty list is still
        // passed; only a null reference skips the wrapper.
        if (this.travelDocs != null) {
            helper.addChildArray(node, "ns8:TravelDocs", this.travelDocs);
        }
        helper.addChild(node, "ns8:SelecteeString", "" + this.selecteeString, false);
        helper.addChild(node, "ns8:ProgramName", "" + this.programName, false);
        helper.addChild(node, "ns8:ProgramLevelShortName", "" + this.programLevelShortName, false);
        helper.addChild(node, "ns8:ProgramNumber", "" + this.programNumber, false);
        helper.addChild(node, "ns8:BaseFare", "" + this.baseFare, false);
        helper.addChild(node, "ns8:ContactPhone", "" + this.contactPhone, false);
        helper.addChild(node, "ns8:FareBasisCode", "" + this.fareBasisCode, false);
        helper.addChild(node, "ns8:FareClass", "" + this.fareClass, false);
        // Enum values are written by constant name, which is the exact text Gender.valueOf parses
        // on load, so the value survives a write-then-read round trip.
        helper.addChild(node, "ns8:Gender", this.gender.name(), false);
        helper.addChild(node, "ns8:InfantDOB", helper.stringValueOf(this.infantDOB), false);
        if (this.infantName != null) {
            helper.addChildNode(node, "ns8:InfantName", null, this.infantName);
        }
        helper.addChild(node, "ns8:InfantGender", this.infantGender.name(), false);
        helper.addChild(node, "ns8:PassengerTypeTag", "" + this.passengerTypeTag, false);
        helper.addChild(node, "ns8:PassportCountry", "" + this.passportCountry, false);
        helper.addChild(node, "ns8:PassportExpiryDate", helper.stringValueOf(this.passportExpiryDate), false);
        helper.addChild(node, "ns8:PassportNumber", "" + this.passportNumber, false);
        helper.addChild(node, "ns8:Dob", helper.stringValueOf(this.dob), false);
        helper.addChild(node, "ns8:PaymentDate", helper.stringValueOf(this.paymentDate), false);
        helper.addChild(node, "ns8:PaymentDescription", "" + this.paymentDescription, false);
        helper.addChild(node, "ns8:StationID", "" + this.stationID, false);
        helper.addChild(node, "ns8:TotalTax", "" + this.totalTax, false);
        helper.addChild(node, "ns8:ReceiptNumber", "" + this.receiptNumber, false);
        helper.addChild(node, "ns8:DiscountedFare", "" + this.discountedFare, false);
        helper.addChild(node, "ns8:TotalCost", "" + this.totalCost, false);
        helper.addChild(node, "ns8:TotalFare", "" + this.totalFare, false);
        if (this.serviceCharges != null) {
            helper.addChildArray(node, "ns8:ServiceCharges", this.serviceCharges);
        }
        helper.addChild(node, "ns8:CurrentTime", helper.stringValueOf(this.currentTime), false);
        helper.addChild(node, "ns8:AgentID", "" + this.agentID, false);
        helper.addChild(node, "ns8:CurrencyCode", "" + this.currencyCode, false);
        if (this.barCode != null) {
            helper.addChildNode(node, "ns8:BarCode", null, this.barCode);
        }
        helper.addChild(node, "ns8:IATAID", "" + this.iATAID, false);
        if (this.segments != null) {
            helper.addChildArray(node, "ns8:Segments", this.segments);
        }
        helper.addChild(node, "ns8:GuestValueLevelCode", "" + this.guestValueLevelCode, false);
        helper.addChild(node, "ns8:GuestValueLevelName", "" + this.guestValueLevelName, false);
        if (this.iSOName != null) {
            helper.addChildNode(node, "ns8:ISOName", null, this.iSOName);
        }
        if (this.iSOInfantName != null) {
            helper.addChildNode(node, "ns8:ISOInfantName", null, this.iSOInfantName);
        }
        // The Boolean is written as the literal text true or false, whichever the ternary selects.
        helper.addChild(node, "ns8:InfantBoardingPass", this.infantBoardingPass ? "true" : "false", false);
    }

    /**
     * Reads every field through the helper lookups that take no namespace, and should run only on
     * a new instance because the lists are appended to. Nested Name values still go through
     * Name.loadFromNS and service charges through ServiceCharge.loadFromNS. Travel documents, the
     * bar code and segments use their plain loadFrom.
     */
    protected void load(Element wsNode) {

        this.recordLocator = WSHelper.getString(wsNode, "RecordLocator", false);
        this.name = Name.loadFromNS(WSHelper.getElement(wsNode, "Name"));
        this.customerNumber = WSHelper.getString(wsNode, "CustomerNumber", false);
        // A null result leaves travelDocs empty. Otherwise each item is cast to Element and passed
        // to the child loader, and whatever that loader returns is added in document order.
        NodeList travelDocs_nodes = WSHelper.getElementChildren(wsNode, "TravelDocs");
        if (travelDocs_nodes != null) {
            for (int i = 0; i < travelDocs_nodes.getLength(); i++) {
                Element node = (Element) travelDocs_nodes.item(i);
                travelDocs.add(ManifestPassengerDoc.loadFrom(node));
            }
        }
        this.selecteeString = WSHelper.getString(wsNode, "SelecteeString", false);
        this.programName = WSHelper.getString(wsNode, "ProgramName", false);
        this.programLevelShortName = WSHelper.getString(wsNode, "ProgramLevelShortName", false);
        this.programNumber = WSHelper.getString(wsNode, "ProgramNumber", false);
        // Decimal amounts come back already parsed as BigDecimal, so fares and taxes keep the
        // exact scale the service sent.
        this.baseFare = WSHelper.getBigDecimal(wsNode, "BaseFare", false);
        this.contactPhone = WSHelper.getString(wsNode, "ContactPhone", false);
        this.fareBasisCode = WSHelper.getString(wsNode, "FareBasisCode", false);
        this.fareClass = WSHelper.getString(wsNode, "FareClass", false);
        // Enum.valueOf needs the exact constant name. Text that matches no Gender constant throws
        // IllegalArgumentException and a null string throws NullPointerException, either of which
        // stops the load at this field.
        this.gender = NavitaireEnums.Gender.valueOf(WSHelper.getString(wsNode, "Gender", false));
        this.infantDOB = WSHelper.getDate(wsNode, "InfantDOB", false);
        this.infantName = Name.loadFromNS(WSHelper.getElement(wsNode, "InfantName"));
        this.infantGender = NavitaireEnums.Gender.valueOf(WSHelper.getString(wsNode, "InfantGender", false));
        this.passengerTypeTag = WSHelper.getString(wsNode, "PassengerTypeTag", false);
        this.passportCountry = WSHelper.getString(wsNode, "PassportCountry", false);
        this.passportExpiryDate = WSHelper.getDate(wsNode, "PassportExpiryDate", false);
        this.passportNumber = WSHelper.getString(wsNode, "PassportNumber", false);
        this.dob = WSHelper.getDate(wsNode, "Dob", false);
        this.paymentDate = WSHelper.getDate(wsNode, "PaymentDate", false);
        this.paymentDescription = WSHelper.getString(wsNode, "PaymentDescription", false);
        this.stationID = WSHelper.getString(wsNode, "StationID", false);
        this.totalTax = WSHelper.getBigDecimal(wsNode, "TotalTax", false);
        this.receiptNumber = WSHelper.getString(wsNode, "ReceiptNumber", false);
        this.discountedFare = WSHelper.getBigDecimal(wsNode, "DiscountedFare", false);
        this.totalCost = WSHelper.getBigDecimal(wsNode, "TotalCost", false);
        this.totalFare = WSHelper.getBigDecimal(wsNode, "TotalFare", false);
        // Service charges follow the same wrapper-then-items pattern as travel documents. A
        // missing wrapper leaves the list empty, and each child element becomes one ServiceCharge
        // in document order.
        NodeList serviceCharges_nodes = WSHelper.getElementChildren(wsNode, "ServiceCharges");
        if (serviceCharges_nodes != null) {
            for (int i = 0; i < serviceCharges_nodes.getLength(); i++) {
                Element node = (Element) serviceCharges_nodes.item(i);
                serviceCharges.add(ServiceCharge.loadFromNS(node));
            }
        }
        this.currentTime = WSHelper.getDate(wsNode, "CurrentTime", false);
        this.agentID = WSHelper.getString(wsNode, "AgentID", false);
        this.currencyCode = WSHelper.getString(wsNode, "CurrencyCode", false);
        // The bar code element is handed to BarCode.loadFrom, which receives whatever getElement
        // returns for the BarCode name.
        this.barCode = BarCode.loadFrom(WSHelper.getElement(wsNode, "BarCode"));
        this.iATAID = WSHelper.getString(wsNode, "IATAID", false);
        // Segments are read last among the lists. Each child element of the Segments wrapper
        // becomes one BarCodedBoardingPassSegment, appended in the order it appears.
        NodeList segments_nodes = WSHelper.getElementChildren(wsNode, "Segments");
        if (segments_nodes != null) {
            for (int i = 0; i < segments_nodes.getLength(); i++) {
                Element node = (Element) segments_nodes.item(i);
                segments.add(BarCodedBoardingPassSegment.loadFrom(node));
            }
        }
        this.guestValueLevelCode = WSHelper.getString(wsNode, "GuestValueLevelCode", false);
        this.guestValueLevelName = WSHelper.getString(wsNode, "GuestValueLevelName", false);
        // Both ISO name variants are built like the regular names, so each is filled only from its
        // own ISOName or ISOInfantName element.
        this.iSOName = Name.loadFromNS(WSHelper.getElement(wsNode, "ISOName"));
        this.iSOInfantName = Name.loadFromNS(WSHelper.getElement(wsNode, "ISOInfantName"));
        this.infantBoardingPass = WSHelper.getBoolean(wsNode, "InfantBoardingPass", false);
    }

    /**
     * Mirrors load field for field using the NS variants of the helper. The five nested Name and
     * BarCode elements are found by the Common data-contract namespace URI plus local name, while
     * all other fields and list wrappers are looked up by name alone.
     */
    protected void loadNS(Element wsNode) {

        this.recordLocator = WSHelper.getStringNS(wsNode, "RecordLocator", false);
        this.name = Name.loadFromNS(WSHelper.getElementNS(wsNode, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        this.customerNumber = WSHelper.getStringNS(wsNode, "CustomerNumber", false);
        // List children are built here with the NS loaders, so nested travel documents, charges
        // and segments are parsed the same namespace-aware way as this pass.
        NodeList travelDocs_nodes = WSHelper.getElementChildrenNS(wsNode, "TravelDocs");
        if (travelDocs_nodes != null) {
            for (int i = 0; i < travelDocs_nodes.getLength(); i++) {
                Element node = (Element) travelDocs_nodes.item(i);
                travelDocs.add(ManifestPassengerDoc.loadFromNS(node));
            }
        }
        this.selecteeString = WSHelper.getStringNS(wsNode, "SelecteeString", false);
        this.programName = WSHelper.getStringNS(wsNode, "ProgramName", false);
        this.programLevelShortName = WSHelper.getStringNS(wsNode, "ProgramLevelShortName", false);
        this.programNumber = WSHelper.getStringNS(wsNode, "ProgramNumber", false);
        this.baseFare = WSHelper.getBigDecimalNS(wsNode, "BaseFare", false);
        this.contactPhone = WSHelper.getStringNS(wsNode, "ContactPhone", false);
        this.fareBasisCode = WSHelper.getStringNS(wsNode, "FareBasisCode", false);
        this.fareClass = WSHelper.getStringNS(wsNode, "FareClass", false);
        // The same exact-name rule as in load applies: unmatched or missing gender text throws
        // before the remaining fields are read.
        this.gender = NavitaireEnums.Gender.valueOf(WSHelper.getStringNS(wsNode, "Gender", false));
        this.infantDOB = WSHelper.getDateNS(wsNode, "InfantDOB", false);
        this.infantName = Name.loadFromNS(WSHelper.getElementNS(wsNode, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InfantName"));
        this.infantGender = NavitaireEnums.Gender.valueOf(WSHelper.getStringNS(wsNode, "InfantGender", false));
        this.passengerTypeTag = WSHelper.getStringNS(wsNode, "PassengerTypeTag", false);
        this.passportCountry = WSHelper.getStringNS(wsNode, "PassportCountry", false);
        this.passportExpiryDate = WSHelper.getDateNS(wsNode, "PassportExpiryDate", false);
        this.passportNumber = WSHelper.getStringNS(wsNode, "PassportNumber", false);
        this.dob = WSHelper.getDateNS(wsNode, "Dob", false);
        this.paymentDate = WSHelper.getDateNS(wsNode, "PaymentDate", false);
        this.paymentDescription = WSHelper.getStringNS(wsNode, "PaymentDescription", false);
        this.stationID = WSHelper.getStringNS(wsNode, "StationID", false);
        this.totalTax = WSHelper.getBigDecimalNS(wsNode, "TotalTax", false);
        this.receiptNumber = WSHelper.getStringNS(wsNode, "ReceiptNumber", false);
        this.discountedFare = WSHelper.getBigDecimalNS(wsNode, "DiscountedFare", false);
        this.totalCost = WSHelper.getBigDecimalNS(wsNode, "TotalCost", false);
        this.totalFare = WSHelper.getBigDecimalNS(wsNode, "TotalFare", false);
        NodeList serviceCharges_nodes = WSHelper.getElementChildrenNS(wsNode, "ServiceCharges");
        if (serviceCharges_nodes != null) {
            for (int i = 0; i < serviceCharges_nodes.getLength(); i++) {
                Element node = (Element) serviceCharges_nodes.item(i);
                serviceCharges.add(ServiceCharge.loadFromNS(node));
            }
        }
        this.currentTime = WSHelper.getDateNS(wsNode, "CurrentTime", false);
        this.agentID = WSHelper.getStringNS(wsNode, "AgentID", false);
        this.currencyCode = WSHelper.getStringNS(wsNode, "CurrencyCode", false);
        // The bar code, like the names, is looked up with the Common namespace URI and built with
        // BarCode.loadFromNS.
        this.barCode = BarCode.loadFromNS(WSHelper.getElementNS(wsNode, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BarCode"));
        this.iATAID = WSHelper.getStringNS(wsNode, "IATAID", false);
        NodeList segments_nodes = WSHelper.getElementChildrenNS(wsNode, "Segments");
        if (segments_nodes != null) {
            for (int i = 0; i < segments_nodes.getLength(); i++) {
                Element node = (Element) segments_nodes.item(i);
                segments.add(BarCodedBoardingPassSegment.loadFromNS(node));
            }
        }
        this.guestValueLevelCode = WSHelper.getStringNS(wsNode, "GuestValueLevelCode", false);
        this.guestValueLevelName = WSHelper.getStringNS(wsNode, "GuestValueLevelName", false);
        this.iSOName = Name.loadFromNS(WSHelper.getElementNS(wsNode, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ISOName"));
        this.iSOInfantName = Name.loadFromNS(WSHelper.getElementNS(wsNode, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ISOInfantName"));
        // The boolean is read last, matching its position as the final child that fillXML writes.
        this.infantBoardingPass = WSHelper.getBooleanNS(wsNode, "InfantBoardingPass", false);
    }

    /**
     * Creates a new ns8:BarCodedBoardingPass element, fills it with fillXML and returns it for the
     * caller to place in the message.
     */
    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element result = helper.createElement("ns8:BarCodedBoardingPass");
        fillXML(helper, result);
        return result;
    }
}
