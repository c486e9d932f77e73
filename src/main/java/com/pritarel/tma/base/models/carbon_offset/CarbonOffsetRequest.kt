/*
 * Refers to a quote by id, with a currency, exchange rate and boolean flag.
 */
package com.pritarel.tma.base.models.carbon_offset

import java.math.BigDecimal

data class CarbonOffsetRequest(
    val quoteId: String,
    val currency: String,
    val exchangeRate: BigDecimal,
    val chooose: Boolean
)
