/*
 * Stand-in for the Masterpass checkout library's error as it reaches the merchant's callback
 * (the library is not served by any registry here): a code and a message.
 */
package com.sylatix.mp.checkout;

class CheckoutError {

    private final int code;
    private final String message;

    CheckoutError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
