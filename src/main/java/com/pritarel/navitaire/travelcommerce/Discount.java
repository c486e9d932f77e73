/*
 * Maps a discount record between XML and fields: amount, currency, culture, code, description,
 * type code and a regular expression. loadFrom returns null for a null or nil element and
 * otherwise reads each child by name. fillXML writes the same seven fields as n17 children, and
 * toXMLElement wraps them in an n17:Discount root.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class Discount extends WSObject {
    public BigDecimal amount;
    public String cultureCode;
    public String currencyCode;
    public String description;
    public String discountCode;
    public String discountTypeCode;
    public String regularExpression;

    protected void load(Element e) {
        this.cultureCode = WSHelper.getString(e, "CultureCode", false);
        this.currencyCode = WSHelper.getString(e, "CurrencyCode", false);
        this.discountCode = WSHelper.getString(e, "DiscountCode", false);
        this.description = WSHelper.getString(e, "Description", false);
        this.discountTypeCode = WSHelper.getString(e, "DiscountTypeCode", false);
        this.amount = WSHelper.getBigDecimal(e, "Amount", false);
        this.regularExpression = WSHelper.getString(e, "RegularExpression", false);
    }

    public static Discount loadFrom(Element e) {
        // getBooleanNS reads the nil flag, so an element marked nil is treated like an absent one.
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        Discount obj = new Discount();
        obj.load(e);
        return obj;
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n17:Discount");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // Children are written in a fixed order that differs from the field order, and any null
        // field is written as the text null.
        helper.addChild(root, "n17:CultureCode", String.valueOf(this.cultureCode), false);
        helper.addChild(root, "n17:CurrencyCode", String.valueOf(this.currencyCode), false);
        helper.addChild(root, "n17:DiscountCode", String.valueOf(this.discountCode), false);
        helper.addChild(root, "n17:Description", String.valueOf(this.description), false);
        helper.addChild(root, "n17:DiscountTypeCode", String.valueOf(this.discountTypeCode), false);
        // BigDecimal.toString can emit exponent form, for example 1E+3 for a value with negative
        // scale.
        helper.addChild(root, "n17:Amount", String.valueOf(this.amount), false);
        helper.addChild(root, "n17:RegularExpression", String.valueOf(this.regularExpression), false);
    }
}
