/*
 * Reads a payment from a query reply and writes nothing back. load steps into the
 * DCCQueryPaymentResponse child, then passes its Payment child to Payment.loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class DCCQueryResponse {
    private Payment mPayment;

    public static DCCQueryResponse loadFrom(Element docElm) {
        if (docElm == null) return null;
        DCCQueryResponse obj = new DCCQueryResponse();
        obj.load(docElm);
        return obj;
    }

    public Payment getPayment() {
        return mPayment;
    }

    protected void load(Element docElm) {
            // Expects the element that encloses DCCQueryPaymentResponse, not that element itself.
            docElm = WSHelper.getElement(docElm, "DCCQueryPaymentResponse");
            mPayment = Payment.loadFrom(WSHelper.getElement(docElm, "Payment"));
    }

    public void setPayment(Payment payment) {
        mPayment = payment;
    }

}
