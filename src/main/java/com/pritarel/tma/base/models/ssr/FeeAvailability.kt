/*
 * Wraps a mutable list of fee objects and finds fees by code; lookups use only the first fee with
 * a matching code.
 */
package com.pritarel.tma.base.models.ssr

import com.pritarel.tma.base.models.booking.FeeObject
import java.math.BigDecimal

data class FeeAvailability(
    val fees: MutableList<FeeObject> = ArrayList()
) {
    fun feeForCode(code: String): FeeObject? {
        return fees.firstOrNull {
            it.code == code
        }
    }

    fun getPriceForFee(code: String): BigDecimal {
        return fees.let { fees ->
            val index = fees.indexOfFirst { it.code == code }
            val response = fees.getOrNull(index)
            // Sums the total price of each reference of that fee; a missing fee gives zero, and
            // totals 10 and 5 give 15.
            response?.references?.fold(BigDecimal.valueOf(0)) { acc, reference ->
                acc.add(reference.price.total)
            } ?: BigDecimal.ZERO
        }
    }
}
