/*
 * Carries one carbon offset quote; only currency and total price can be reassigned after
 * construction.
 */
package com.pritarel.tma.base.models.carbon_offset

import java.math.BigDecimal

data class CarbonOffsetQuote(
    val quoteId: String,
    val expirationDate: String,
    var currency: String,
    var totalPrice: BigDecimal,
    val totalKilosCo2: BigDecimal
)
