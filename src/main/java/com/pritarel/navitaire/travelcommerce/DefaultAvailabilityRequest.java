/*
 * Carries the parameters of a default-availability search. load reads them from an element, and
 * toXMLElement and fillXML write them back under the n17 prefix in a fixed order: item type,
 * search-defaults flag, vendor, culture.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DefaultAvailabilityRequest extends WSObject {
    public Boolean applySearchDefaults;
    public String cultureCode;
    public String itemTypeCode;
    public String vendorCode;

    protected void load(Element e) {
        this.itemTypeCode = WSHelper.getString(e, "ItemTypeCode", false);
        this.applySearchDefaults = WSHelper.getBoolean(e, "ApplySearchDefaults", false);
        this.vendorCode = WSHelper.getString(e, "VendorCode", false);
        this.cultureCode = WSHelper.getString(e, "CultureCode", false);
    }

    public static DefaultAvailabilityRequest loadFrom(Element e) {
        // Null in gives null out; unlike Discount and Find, no nil check is made.
        if (e == null) {
            return null;
        }
        DefaultAvailabilityRequest obj = new DefaultAvailabilityRequest();
        obj.load(e);
        return obj;
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n17:DefaultAvailabilityRequest");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // String.valueOf writes an unset string field as the text null.
        helper.addChild(root, "n17:ItemTypeCode", String.valueOf(this.itemTypeCode), false);
        // The Boolean is unboxed here, so applySearchDefaults must be set before serializing or a
        // NullPointerException is thrown.
        helper.addChild(root, "n17:ApplySearchDefaults", this.applySearchDefaults.booleanValue() ? "true" : "false", false);
        helper.addChild(root, "n17:VendorCode", String.valueOf(this.vendorCode), false);
        helper.addChild(root, "n17:CultureCode", String.valueOf(this.cultureCode), false);
    }
}
