/*
 * Holds one payment's nullable details; currency and total alone are var, and paymentNumber
 * defaults to zero when omitted.
 */
package com.pritarel.tma.base.models.booking

import java.math.BigDecimal

data class PaymentObject(
    val accountName: String?,
    val accountNumber: String?,
    var currency: String?,
    val expirationDate: String?,
    val paymentDate: String?,
    val paymentMethodCode: String?,
    val paymentStatus: String?,
    val paymentType: String?,
    var total: BigDecimal?,
    val paymentNumber: Int = 0
)
