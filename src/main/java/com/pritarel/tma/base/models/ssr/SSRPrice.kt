/*
 * A mutable price breakdown in one currency; displayPrice joins the currency's symbol and the
 * formatted total with a space.
 */
package com.pritarel.tma.base.models.ssr

import com.pritarel.tma.base.models.utils.currencySymbol
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal

data class SSRPrice(
    var currency: String = "",
    var total: BigDecimal = BigDecimal.ZERO,
    var basePrice: BigDecimal = BigDecimal.ZERO,
    var taxesAndFees: BigDecimal = BigDecimal.ZERO
) {

    /**
     * Only the total is shown; base price and taxes are left out.
     */
    fun displayPrice(): String {
        return "${currency.currencySymbol()} ${total.displayPrice()}"
    }
}
