/*
 * Carries the six fields that identify a fare rule to look up and writes them as book: children
 * inside a con1:fareRuleReqData element. Setters fill the fields, then toXMLElement or fillXML
 * serializes them. All six children are always written, in a fixed order: fare basis, class of
 * service, carrier, rule number, rule tariff, culture.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FareRuleRequestData extends WSObject {
    private String carrierCode;
    private String classOfService;
    private String cultureCode;
    private String fareBasisCode;
    private String ruleNumber;
    private String ruleTariff;

    public void fillXML(WSHelper helper, Element e){
        // Every child is written even when its field is null, and String.valueOf then produces the
        // text "null", so set each field before serializing.
        helper.addChild(e, "book:FareBasisCode", String.valueOf(this.fareBasisCode), false);
        helper.addChild(e, "book:ClassOfService", String.valueOf(this.classOfService), false);
        helper.addChild(e, "book:CarrierCode", String.valueOf(this.carrierCode), false);
        helper.addChild(e, "book:RuleNumber", String.valueOf(this.ruleNumber), false);
        helper.addChild(e, "book:RuleTariff", String.valueOf(this.ruleTariff), false);
        helper.addChild(e, "book:CultureCode", String.valueOf(this.cultureCode), false);
    }

    public String getCarrierCode() {
        return this.carrierCode;
    }

    public String getClassOfService() {
        return this.classOfService;
    }

    public String getCultureCode() {
        return this.cultureCode;
    }

    public String getFareBasisCode() {
        return this.fareBasisCode;
    }

    public String getRuleNumber() {
        return this.ruleNumber;
    }

    public String getRuleTariff() {
        return this.ruleTariff;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setClassOfService(String classOfService) {
        this.classOfService = classOfService;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public void setFareBasisCode(String fareBasisCode) {
        this.fareBasisCode = fareBasisCode;
    }

    public void setRuleNumber(String ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public void setRuleTariff(String ruleTariff) {
        this.ruleTariff = ruleTariff;
    }

    public Element toXMLElement(WSHelper helper, Element parent){
        // The same con1:fareRuleReqData name is passed to addChildNode by GetFareRuleInfoRequest.
        Element e = helper.createElement("con1:fareRuleReqData");
        fillXML(helper, e);
        return e;
    }
}
