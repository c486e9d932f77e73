/*
 * Holds one service charge as mutable values: an amount with its currency code, plus a foreign
 * amount with its own currency code.
 */
package com.pritarel.tma.base.models.seatsv2

import java.math.BigDecimal

/**
 * Only the two currency codes have no default, so every construction must pass them.
 */
data class DigitalServiceCharge(
    var amount: BigDecimal = BigDecimal.ZERO,
    var code: String = "",
    var detail: String = "",
    var type: Int = 0,
    var collectType: Int = 0,
    var currencyCode: String,
    var foreignCurrencyCode: String,
    var foreignAmount: BigDecimal = BigDecimal.ZERO,
    var ticketCode: String = "",
)
