/*
 * Carries a priced fare for one passenger type: head count, base fare, optional discount, fees and
 * taxes, itemised taxes, and totals.
 */
package com.pritarel

import com.pritarel.tma.base.models.flight.TaxesAndService
import java.math.BigDecimal

data class PaxBreakDown(
    var count: Int,
    var fare: BigDecimal,
    var paxType: String,
    var discount: BigDecimal?,
    var fees: BigDecimal?,
    var taxes: BigDecimal?,
    var taxesAndService: BigDecimal?,
    var taxesAndServices: List<TaxesAndService>,
    var total: BigDecimal,
    var totalPoints: BigDecimal
)
