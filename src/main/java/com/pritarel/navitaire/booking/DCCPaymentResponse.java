/*
 * Reads a payment out of a reply and serialises nothing back. load first steps into the
 * DCCPaymentResponse child, then passes its PaymentResponse child to Payment.loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class DCCPaymentResponse {
    private Payment mPayment;

    public static DCCPaymentResponse loadFrom(Element docElm) {
        if (docElm == null) return null;
        DCCPaymentResponse obj = new DCCPaymentResponse();
        obj.load(docElm);
        return obj;
    }

    public Payment getPayment() {
        return mPayment;
    }

    protected void load(Element docElm) {
            // The given element is the wrapper around DCCPaymentResponse, not that element itself.
            docElm = WSHelper.getElement(docElm, "DCCPaymentResponse");
            mPayment = Payment.loadFrom(WSHelper.getElement(docElm, "PaymentResponse"));
    }

    public void setPayment(Payment payment) {
        mPayment = payment;
    }

}
