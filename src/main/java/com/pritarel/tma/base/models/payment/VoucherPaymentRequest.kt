/*
 * Mutable request pairing an order id with its vouchers, total and currency code.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class VoucherPaymentRequest(
    var orderId: String,
    var vouchers: List<Vouchers>,
    var total: BigDecimal,
    var currencyCode: String
)
