/*
 * Maps payment methods to codes. Card networks and other methods use two-letter codes, while the
 * issuer-specific card entries use lowercase issuer and network strings joined by an underscore.
 */
package com.welrarex.android.model

enum class PaymentMethodCode (val value: String) {
    VISA("VI"),
    MASTERCARD("MC"),
    AMEX("AX"),
    VOUCHER("VO"),
    DINERS("DI"),
    DISCOVER("DS"),
    PAYPAL("PP"),
    CARNET("CN"),
    UATP("TP"),
    JCB("JC"),
    MAESTRO("MI"),
    CITIBANAMAX_MA("citibanamax_mastercard"),
    BANCOMER_MA("bancomer_mastercard"),
    SANTANDER_MA("santander_mastercard"),
    SCOOTIABANK_MA("scotiabank_mastercard"),
    CITIBANAMAX_VI("citibanamax_visa"),
    BANCOMER_VI("bancomer_visa"),
    SANTANDER_VI("santander_visa"),
    SCOOTIABANK_VI("scotiabank_visa"),
    INVEX_VI("invex_visa")
    }
