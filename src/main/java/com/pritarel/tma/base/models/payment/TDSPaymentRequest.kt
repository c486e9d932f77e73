/*
 * Groups order id, total, currency and card for a payment; extra fields default to an empty map,
 * billing address to null.
 */
package com.pritarel.tma.base.models.payment

import com.pritarel.BillingAddress
import java.math.BigDecimal

data class TDSPaymentRequest (
    var orderId: String,
    var total: BigDecimal,
    var currencyCode: String,
    var creditCard: CreditCard,
    var additionalFields: Map<String, Any>? = emptyMap(),
    var billingAddress: BillingAddress? = null
)
