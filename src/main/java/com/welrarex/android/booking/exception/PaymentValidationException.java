/*
 * Checked exception that carries the list of PaymentValidationError values given to its
 * constructor. It sets no message, so getMessage() returns null and the details are reachable only
 * through getPaymentValidationErrors.
 */
package com.welrarex.android.booking.exception;

import com.pritarel.navitaire.booking.PaymentValidationError;

import java.util.List;

public class PaymentValidationException extends Exception {
    private List<PaymentValidationError> errors;

    public PaymentValidationException(List<PaymentValidationError> errors) {
        this.errors = errors;
    }

    public List<PaymentValidationError> getPaymentValidationErrors() {
        return errors;
    }

}
