/*
 * Carries a three-part locator (company code, locator value and system code) in both directions
 * between a DOM element and public fields. loadFrom and load read it, returning null for a missing
 * or nil-flagged element. fillXML and toXMLElement write the same three children under
 * n17:Locator. QuoteRequest sends a list of these.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Locator extends WSObject {

    public String companyCode;

    public String locatorValue;

    public String systemCode;

    public static Locator loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        if ( WSHelper.getBooleanNS ( node, "nil", true ) ) {
            return null;
        }

        Locator locator = new Locator();
        locator.load ( node );

        return locator;
    }


    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // All three children are always written; a null field goes out as the text "null" produced
        // by String.valueOf.
        helper.addChild(parent, "n17:CompanyCode", String.valueOf(companyCode), false);
        helper.addChild(parent, "n17:LocatorValue", String.valueOf(locatorValue), false);
        helper.addChild(parent, "n17:SystemCode", String.valueOf(systemCode), false);
    }

    protected void load ( Element node ) {
        companyCode = WSHelper.getString ( node, "CompanyCode", false );
        locatorValue = WSHelper.getString ( node, "LocatorValue", false );
        systemCode = WSHelper.getString ( node, "SystemCode", false );
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The parent argument is not read; the filled element is returned.
        Element element = helper.createElement("n17:Locator");
        fillXML(helper, element);
        return element;
    }

}
