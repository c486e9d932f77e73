/*
 * Holds the mutable inputs for paying one order.
 */
package com.pritarel.tma.base.models.payment

import com.pritarel.BillingAddress
import java.math.BigDecimal

/**
 * Only orderId, total and currencyCode lack defaults; the other fields start empty or null.
 */
data class PaymentRequest(
    var orderId: String,
    var total: BigDecimal,
    var currencyCode: String,
    var vouchers: List<Vouchers> = ArrayList(),
    var customerCredit: List<Invex> = ArrayList(),
    var creditCard: CreditCard? = null,
    var additionalFields: Map<String, Any>? = mapOf(),
    var billingAddress: BillingAddress? = null
)
