/*
 * Carries a promotion code and an optional source point of sale and converts them to and from XML.
 * loadFrom reads both from a DOM element, and toXMLElement creates a book:ApplyPromotionReqData
 * element whose children fillXML writes with the ns9 prefix.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ApplyPromotionRequestData extends WSObject {
    private String promotionCode;
    private PointOfSale sourcePointOfSale;

    public ApplyPromotionRequestData() {
    }

    public static ApplyPromotionRequestData loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            ApplyPromotionRequestData ret = new ApplyPromotionRequestData();
            ret.load(element);
            return ret;
        }
    }

    public void fillXML(WSHelper helper, Element element) {
        // The promotion code is written every time, while the point of sale is added only when
        // set.
        helper.addChild(element, "ns9:PromotionCode", String.valueOf(this.promotionCode), false);
        if (this.sourcePointOfSale != null) {
            helper.addChildNode(element, "ns9:SourcePointOfSale", (String)null, this.sourcePointOfSale);
        }

    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public PointOfSale getSourcePointOfSale() {
        return this.sourcePointOfSale;
    }

    protected void load(Element element) {
        this.setPromotionCode(WSHelper.getString(element, "PromotionCode", false));
        // The point of sale is read from the SourcePointOfSale child, and whatever
        // PointOfSale.loadFrom returns replaces the current value.
        this.setSourcePointOfSale(PointOfSale.loadFrom(WSHelper.getElement(element, "SourcePointOfSale")));
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setSourcePointOfSale(PointOfSale sourcePointOfSale) {
        this.sourcePointOfSale = sourcePointOfSale;
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        // The element name carries the book prefix while its children carry ns9, matching the name
        // ApplyPromotionRequest uses for this nested part.
        Element elm = helper.createElement("book:ApplyPromotionReqData");
        this.fillXML(helper, elm);
        return elm;
    }
}
