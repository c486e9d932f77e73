/*
 * Extends ServiceMessage with an optional validation payment. load and fillXML first run the
 * ServiceMessage versions and then read or write the ValidationPayment part. toXMLElement wraps
 * the result in an ns9:AddPaymentToBookingResponseData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AddPaymentToBookingResponse extends ServiceMessage {
    private ValidationPayment _ValidationPayment;

    public AddPaymentToBookingResponse() {
    }

    public static AddPaymentToBookingResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            AddPaymentToBookingResponse ret = new AddPaymentToBookingResponse();
            ret.load(element);
            return ret;
        }
    }

    public void fillXML(WSHelper helper, Element element) {
        super.fillXML(helper, element);
        if (this._ValidationPayment != null) {
            helper.addChildNode(element, "ns9:ValidationPayment", (String)null, this._ValidationPayment);
        }

    }

    public ValidationPayment getValidationPayment() {
        return this._ValidationPayment;
    }

    protected void load(Element element) {
        super.load(element);
        // getElementsByTagName searches all descendants, not just direct children. item(0) takes
        // the first match in document order, or null when no ValidationPayment tag exists.
        this.setValidationPayment(ValidationPayment.loadFrom((Element)element.getElementsByTagName("ValidationPayment").item(0)));
    }

    public void setValidationPayment(ValidationPayment validationPayment) {
        this._ValidationPayment = validationPayment;
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns9:AddPaymentToBookingResponseData");
        this.fillXML(helper, elm);
        return elm;
    }
}
