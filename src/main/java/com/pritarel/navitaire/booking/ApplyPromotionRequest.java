/*
 * Wraps an ApplyPromotionRequestData for sending. toXMLElement creates a
 * book:ApplyPromotionRequest element, and fillXML nests the held data inside it as
 * book:ApplyPromotionReqData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ApplyPromotionRequest extends WSObject {
    private ApplyPromotionRequestData applyPromotionRequestData;

    public ApplyPromotionRequest() {
    }

    /**
     * Builds and loads an ApplyPromotionRequestData from the element, not an
     * ApplyPromotionRequest, and returns null for a null element.
     */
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
        // The data object supplies the nested element's content, so it should be set with
        // setApplyPromotionRequestData before toXMLElement is called.
        helper.addChildNode(element, "book:ApplyPromotionReqData", (String)null, this.applyPromotionRequestData);
    }

    public ApplyPromotionRequestData getApplyPromotionRequestData() {
        return this.applyPromotionRequestData;
    }

    public void setApplyPromotionRequestData(ApplyPromotionRequestData applyPromotionRequestData) {
        this.applyPromotionRequestData = applyPromotionRequestData;
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("book:ApplyPromotionRequest");
        this.fillXML(helper, elm);
        return elm;
    }
}
