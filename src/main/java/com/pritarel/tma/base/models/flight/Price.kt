/*
 * Holds a price as BigDecimal amounts and a currency string, with per-passenger breakdowns and
 * string-keyed journey maps that nest further Price values.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.PaxBreakDown
import java.math.BigDecimal

/**
 * All fields default to zero or empty, so Price() can be filled in later; copy() is shallow, so
 * copies share the breakdown lists.
 */
data class Price(
    var balanceDue: BigDecimal = BigDecimal.ZERO,
    var balanceDuePoints: BigDecimal = BigDecimal.ZERO,
    var currency: String = "",
    var totalPoints: BigDecimal = BigDecimal.ZERO,
    var total: BigDecimal = BigDecimal.ZERO,
    var fare: BigDecimal = BigDecimal.ZERO,
    var totalDiscount: BigDecimal = BigDecimal.ZERO,
    var ancillaries: BigDecimal = BigDecimal.ZERO,
    var ancillaryTaxes: BigDecimal = BigDecimal.ZERO,
    var taxesAndService: BigDecimal = BigDecimal.ZERO,
    var fees: BigDecimal = BigDecimal.ZERO,
    var taxes: BigDecimal = BigDecimal.ZERO,
    var paxBreakDown: List<PaxBreakDown> = mutableListOf(),
    var journeyBreakDown: List<Map<String, Price>> = mutableListOf()
)
