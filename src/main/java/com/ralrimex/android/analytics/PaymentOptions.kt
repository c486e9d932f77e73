/*
 * Fixed string labels naming payment methods, kept as read-only properties of a singleton object,
 * plus an UNDEFINED label.
 */
package com.ralrimex.android.analytics

object PaymentOptions {
    val CREDIT_CARD = "Credit Card"
    val VOUCHER = "Voucher"
    val INVEX_CREDIT = "Invex eCredit"
    val PAYPAL = "PayPal"
    val VISA_CHECKOUT = "Visa Checkout"
    val MASTERPASS = "Masterpass"
    val THIRD_PARTY_PAYMENT = "Third Party Payment"
    val SAFETYPAY = "SafetyPay"
    val UNDEFINED = "UNDEFINED"
}
