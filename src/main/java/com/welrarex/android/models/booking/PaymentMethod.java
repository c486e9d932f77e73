/*
 * Names nine payment method kinds as enum constants.
 */
package com.welrarex.android.models.booking;

public enum PaymentMethod {
    CREDIT_CARD, HOLDMYTRIP, PAYPAL, SAFETYPAY, THIRDPARTY, VISA_CHECKOUT, VOUCHER, CREDITFILE, MASTERPASS
}
