/*
 * Voucher amounts as BigDecimal with reference, basis and currency codes; every field is mutable.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class GetVoucherInfoResponse(
        var redeemableAmount: BigDecimal,
        var reference: String,
        var basisCode: String,
        var currencyCode: String,
        var totalAmount: BigDecimal
)
