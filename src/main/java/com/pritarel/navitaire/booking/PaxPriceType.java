/*
 * Carries a passenger type and a pax discount code. load reads them from a DOM element, fillXML
 * writes them back as ns9 children, and plain getters and setters sit in between.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaxPriceType extends WSObject {

    private String _PaxDiscountCode;
    private String _PaxType;

    public static PaxPriceType loadFrom(Element elem) {
        if (elem == null) return null;

        PaxPriceType obj = new PaxPriceType();
        obj.load(elem);

        return obj;
    }

    public Element toXMLElement(WSHelper doc, Element parent) {

        Element obj = null;
        obj = doc.createElement("ns9:PaxPriceType");
        fillXML(doc, obj);
        return obj;

    }

    /**
     * No superclass content is written, only these two children, with PaxType first and then
     * PaxDiscountCode.
     */
    public void fillXML(WSHelper doc, Element parent) {


        doc.addChild(parent, "ns9:PaxType", String.valueOf(_PaxType),false);
        doc.addChild(parent, "ns9:PaxDiscountCode", String.valueOf(_PaxDiscountCode), false);

    }

    public String getPaxDiscountCode() {
        return _PaxDiscountCode;
    }

    public String getPaxType() {
        return _PaxType;
    }


    /**
     * Goes through the setters rather than the fields, so an override of a setter also sees loaded
     * values.
     */
    protected void load(Element elem) {
        this.setPaxType(WSHelper.getString(elem, "PaxType", false));
        this.setPaxDiscountCode(WSHelper.getString(elem, "PaxDiscountCode", false));

    }


    public void setPaxDiscountCode(String _PaxDiscountCode) {
        this._PaxDiscountCode = _PaxDiscountCode;
    }

    public void setPaxType(String _PaxType) {
        this._PaxType = _PaxType;
    }
}
