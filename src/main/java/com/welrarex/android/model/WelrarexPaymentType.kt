/*
 * Enumerates three payment types with no associated values.
 */
package com.welrarex.android.model

enum class WelrarexPaymentType {
    CARD,
    INVEX,
    VOUCHER
}
