/*
 * Reads the GetFareRuleInfo reply: loadFrom returns null for a missing element, and otherwise load
 * finds the FareRuleInfo child and parses it. Only the reading side does anything, since fillXML
 * writes nothing and toXMLElement returns null.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFareRuleInfoResponse extends WSObject {
    private FareRuleInfo fareRuleInfo;

    public static GetFareRuleInfoResponse loadFrom(Element e){
        if(e == null) return null;

        GetFareRuleInfoResponse obj = new GetFareRuleInfoResponse();
        obj.load(e);

        return obj;
    }

    public void fillXML(WSHelper helper, Element e){
    }

    public FareRuleInfo getFareRuleInfo() {
        return this.fareRuleInfo;
    }

    protected void load(Element e){
        // If getElement yields null, the field stays null because FareRuleInfo.loadFrom returns
        // null for null input.
        this.fareRuleInfo = FareRuleInfo.loadFrom(WSHelper.getElement(e, "FareRuleInfo"));
    }

    public void setFareRuleInfo(FareRuleInfo fareRuleInfo) {
        this.fareRuleInfo = fareRuleInfo;
    }

    public Element toXMLElement(WSHelper helper, Element parent){
        return null;
    }
}
