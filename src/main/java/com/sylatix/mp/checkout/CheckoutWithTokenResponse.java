/*
 * JSON-mapped checkout response carrying transaction and pairing ids, the checkout resource URL,
 * the step-up flag with its URL, and a biometric response, all read-only through getters.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class CheckoutWithTokenResponse {

    @JsonField(name = "transactionId")
    private String transactionId;

    @JsonField(name = "checkoutResourceUrl")
    private String checkoutResourceUrl;

    @JsonField(name = "pairingTransactionId")
    private String pairingTransactionId;

    @JsonField(name = "stepupPending")
    private boolean stepupPending;

    @JsonField(name = "stepUpUrl")
    private String stepUpUrl;

    @JsonField(name = "mexBiometricResponse")
    private BiometricResponse mexBiometricResponse;

    CheckoutWithTokenResponse() {
    }

    String getCheckoutResourceUrl() {
        return checkoutResourceUrl;
    }

    BiometricResponse getMexBiometricResponse() {
        return mexBiometricResponse;
    }

    String getPairingTransactionId() {
        return pairingTransactionId;
    }

    String getStepUpUrl() {
        return stepUpUrl;
    }

    String getTransactionId() {
        return transactionId;
    }

    boolean isStepupPending() {
        return stepupPending;
    }

    /**
     * Describes five of the six fields; mexBiometricResponse is left out. Values are appended
     * directly, so null fields print as null.
     */
    @Override
    public String toString() {
        return "CheckoutWithTokenResponse{" +
                "transactionId=" + transactionId +
                ", checkoutResourceUrl=" + checkoutResourceUrl +
                ", pairingTransactionId=" + pairingTransactionId +
                ", stepupPending=" + stepupPending +
                ", stepUpUrl=" + stepUpUrl +
                '}';
    }
}
