/*
 * Mutable per-passenger-type price summary; every field defaults to empty or zero.
 */
package com.pritarel

import java.math.BigDecimal

data class PaxPrice(
    var currency: String = "",
    var basePrice: BigDecimal = BigDecimal.ZERO,
    var taxesAndFees: BigDecimal = BigDecimal.ZERO,
    var discount: BigDecimal = BigDecimal.ZERO,
    var promoCodeDiscount: BigDecimal = BigDecimal.ZERO,
    var paxType: String = "",
    var count: Int = 0,
    var totalPoints: BigDecimal = BigDecimal.ZERO,
    var total: BigDecimal = BigDecimal.ZERO
) {
    /**
     * Discount is added, so 100 base, -10 discount and 15 taxes give 105; promoCodeDiscount and
     * total play no part.
     */
    val totalPrice get() = basePrice + discount + taxesAndFees
}
