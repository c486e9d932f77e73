/*
 * Describes one fare to sell: carrier, class-of-service fields, rule tariff and number, fare basis
 * code, sequence, product class, an allotment flag and the fare application type. These are held
 * in private fields behind getters and setters. load lets StateMessage read its part first and
 * then reads each field by element name through WSHelper. fillXML likewise writes the parent's
 * children first and then the twelve fields as ns9-prefixed children. The write order differs from
 * the declaration order but matches the order load reads in, so a new field goes at the same
 * position in both methods.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class SellFare extends StateMessage {
    private String _CarrierCode;

    private String _ClassOfService;

    private String _ClassType;

    private String _FareApplicationType;

    private String _FareBasisCode;

    private String _FareClassOfService;

    /**
     * Boxed, so it stays null until set or loaded.
     */
    private Integer _FareSequence;

    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean _IsAllotmentMarketFare;

    private String _ProductClass;

    private String _RuleNumber;

    private String _RuleTariff;

    private String _XrefClassOfService;

    /**
     * Returns null for a null element; otherwise returns a new fare filled by load.
     */
    public static SellFare loadFrom(Element element) {
        if (element == null)
            return null;

        SellFare obj = new SellFare();
        obj.load(element);
        return obj;
    }

    /**
     * The StateMessage part is written first, so its children come before the fare fields inside
     * the element.
     */
    public void fillXML(WSHelper wsh, Element element) {
        super.fillXML(wsh, element);
        wsh.addChild(element, "ns9:ClassOfService", String.valueOf(_ClassOfService), false);
        wsh.addChild(element, "ns9:ClassType", String.valueOf(_ClassType), false);
        wsh.addChild(element, "ns9:RuleTariff", String.valueOf(_RuleTariff), false);
        wsh.addChild(element, "ns9:CarrierCode", String.valueOf(_CarrierCode), false);
        wsh.addChild(element, "ns9:RuleNumber", String.valueOf(_RuleNumber), false);
        wsh.addChild(element, "ns9:FareBasisCode", String.valueOf(_FareBasisCode), false);
        wsh.addChild(element, "ns9:FareSequence", String.valueOf(_FareSequence), false);
        wsh.addChild(element, "ns9:FareClassOfService", String.valueOf(_FareClassOfService), false);
        wsh.addChild(element, "ns9:XrefClassOfService", String.valueOf(_XrefClassOfService), false);
        wsh.addChild(element, "ns9:ProductClass", String.valueOf(_ProductClass), false);
        // The Boolean is compared rather than unboxed, so an unset or unloaded flag is written as false.
        wsh.addChild(element, "ns9:IsAllotmentMarketFare", Boolean.TRUE.equals(_IsAllotmentMarketFare) ? "true" : "false", false);
        wsh.addChild(element, "ns9:FareApplicationType", String.valueOf(_FareApplicationType), false);
    }

    public String getCarrierCode() {
        return _CarrierCode;
    }

    public String getClassOfService() {
        return _ClassOfService;
    }

    public String getClassType() {
        return _ClassType;
    }

    public String getFareApplicationType() {
        return _FareApplicationType;
    }

    public String getFareBasisCode() {
        return _FareBasisCode;
    }

    public String getFareClassOfService() {
        return _FareClassOfService;
    }

    public Integer getFareSequence() {
        return _FareSequence;
    }

    public Boolean getIsAllotmentMarketFare() {
        return _IsAllotmentMarketFare;
    }

    public String getProductClass() {
        return _ProductClass;
    }

    public String getRuleNumber() {
        return _RuleNumber;
    }

    public String getRuleTariff() {
        return _RuleTariff;
    }

    public String getXrefClassOfService() {
        return _XrefClassOfService;
    }

    protected void load(Element element) {
        // The parent's fields are loaded before the fare's own, in the same order fillXML writes
        // them.
        super.load(element);
        setClassOfService(WSHelper.getString(element, "ClassOfService", false));
        setClassType(WSHelper.getString(element, "ClassType", false));
        setRuleTariff(WSHelper.getString(element, "RuleTariff", false));
        setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
        setRuleNumber(WSHelper.getString(element, "RuleNumber", false));
        setFareBasisCode(WSHelper.getString(element, "FareBasisCode", false));
        // FareSequence is read with getInteger, and the allotment flag uses getBoolean; every
        // other field is read as a string.
        setFareSequence(WSHelper.getInteger(element, "FareSequence", false));
        setFareClassOfService(WSHelper.getString(element, "FareClassOfService", false));
        setXrefClassOfService(WSHelper.getString(element, "XrefClassOfService", false));
        setProductClass(WSHelper.getString(element, "ProductClass", false));
        setIsAllotmentMarketFare(WSHelper.getBoolean(element, "IsAllotmentMarketFare", false));
        setFareApplicationType(WSHelper.getString(element, "FareApplicationType", false));
    }

    /**
     * Setters only store the value, and nothing is checked or converted until fillXML runs.
     */
    public void setCarrierCode(String carrierCode) {
        _CarrierCode = carrierCode;
    }

    public void setClassOfService(String classOfService) {
        _ClassOfService = classOfService;
    }

    public void setClassType(String classType) {
        _ClassType = classType;
    }

    public void setFareApplicationType(String fareApplicationType) {
        _FareApplicationType = fareApplicationType;
    }

    public void setFareBasisCode(String fareBasisCode) {
        _FareBasisCode = fareBasisCode;
    }

    public void setFareClassOfService(String fareClassOfService) {
        _FareClassOfService = fareClassOfService;
    }

    public void setFareSequence(Integer fareSequence) {
        _FareSequence = fareSequence;
    }

    public void setIsAllotmentMarketFare(Boolean isAllotmentMarketFare) {
        _IsAllotmentMarketFare = isAllotmentMarketFare;
    }

    public void setProductClass(String productClass) {
        _ProductClass = productClass;
    }

    public void setRuleNumber(String ruleNumber) {
        _RuleNumber = ruleNumber;
    }

    public void setRuleTariff(String ruleTariff) {
        _RuleTariff = ruleTariff;
    }

    public void setXrefClassOfService(String xrefClassOfService) {
        _XrefClassOfService = xrefClassOfService;
    }

    /**
     * Builds ns9:SellFare from fillXML's output; parent is not used.
     */
    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:SellFare");
        fillXML(wsh, el);
        return el;
    }
}
