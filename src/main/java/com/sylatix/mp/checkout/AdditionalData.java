/*
 * JSON-mapped holder for the payment card list under the paymentCardData key; @Keep stops
 * shrinking tools from removing or renaming it.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

import java.util.List;

@Keep
class AdditionalData {

    @JsonField(name = "paymentCardData")
    private List<PaymentCard> paymentCardData;

    AdditionalData() {
    }

    List<PaymentCard> getPaymentCardData() {
        return paymentCardData;
    }

    void setPaymentCardData(List<PaymentCard> paymentCardData) {
        this.paymentCardData = paymentCardData;
    }
}
