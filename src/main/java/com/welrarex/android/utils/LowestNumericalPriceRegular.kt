package com.welrarex.android.utils

import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import java.math.BigDecimal

/**
 * The lowest available adult price among the journey's regular (non-club) products, as a number:
 * the value Journey.getLowestPriceRegular() shows; zero when no regular product is available.
 */
fun Journey.lowestNumericalPriceRegular(): BigDecimal {
    // Adult prices of 120 with 0 units, 95 and 110 give 95. Products with no units or no ADT price
    // are skipped.
    var lowest = PaxPrice()
    // club fares are the ones whose booking class has three characters
    products.filter { it.fares.firstOrNull()?.bookingClass?.length != 3 }.forEach { product ->
        val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") } ?: return@forEach
        if (product.availability.units > 0 &&
            (lowest.totalPrice == BigDecimal.ZERO || paxPrice.totalPrice < lowest.totalPrice)
        ) lowest = paxPrice
    }
    return lowest.totalPrice
}
