/*
 * Holds the two inputs of a voucher lookup, a voucher reference and a flag to override
 * restrictions, and fillXML writes them as n20 children in that order.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetVoucherInfoRequestData extends WSObject {

    private Boolean overrideRestrictions;
    private String voucherReference;

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {
        // String.valueOf turns a null reference into the text null, so set the reference before
        // serializing.
        wsHelper.addChild(element, "n20:VoucherReference", String.valueOf(voucherReference), false);
        // overrideRestrictions is a Boolean left null until the setter runs; an unset value is
        // written as false.
        wsHelper.addChild(element, "n20:OverrideRestrictions",
                Boolean.TRUE.equals(overrideRestrictions) ? "true":"false", false);
    }

    /**
     * Unboxes the stored Boolean, so setOverrideRestrictions must have run before this getter is
     * called; fillXML does not depend on that.
     */
    public boolean getOverrideRestrictions() {
        return overrideRestrictions;
    }

    public String getVoucherReference() {
        return voucherReference;
    }

    public void setOverrideRestrictions(boolean overrideRestrictions) {
        this.overrideRestrictions = overrideRestrictions;
    }

    public void setVoucherReference(String voucherReference) {
        this.voucherReference = voucherReference;
    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        // Uses the same element name that GetVoucherInfoRequest passes to addChildNode.
        Element n20GetVoucherInfoRequestData = wsHelper.createElement("n20:getVoucherInfoRequestData");
        fillXML(wsHelper, n20GetVoucherInfoRequestData);
        return n20GetVoucherInfoRequestData;
    }
}
