/*
 * A mutable discount flag and title, disabled with an empty title by default.
 */
package com.pritarel.tma.base.models.ssr

data class AdditionalDiscount(
    var discountEnabled: Boolean = false,
    var discountTitle: String = ""
)
