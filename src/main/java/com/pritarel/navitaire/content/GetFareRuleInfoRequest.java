/*
 * Wraps one optional FareRuleRequestData as the con:FareRuleRequest element that
 * ContentManager.getFareRuleInfo sends.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFareRuleInfoRequest extends WSObject {
    private FareRuleRequestData fareRuleRequestData;

    public void fillXML(WSHelper helper, Element e){
        // With no request data set, the wrapper element is still created, just with no children.
        if (this.fareRuleRequestData != null) {
            // The child name here matches the one FareRuleRequestData gives itself in
            // toXMLElement.
            helper.addChildNode(e, "con1:fareRuleReqData", null, this.fareRuleRequestData);
        }
    }

    public FareRuleRequestData getFareRuleRequestData() {
        return this.fareRuleRequestData;
    }

    public void setFareRuleRequestData(FareRuleRequestData fareRuleRequestData) {
        this.fareRuleRequestData = fareRuleRequestData;
    }

    public Element toXMLElement(WSHelper helper, Element parent){
        Element e = helper.createElement("con:FareRuleRequest");
        fillXML(helper, e);
        return e;
    }
}
