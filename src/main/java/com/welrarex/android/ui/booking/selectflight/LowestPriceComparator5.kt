/*
 * Orders journeys by ascending lowestNumericalPriceRegular through compareValues, so the cheapest
 * regular price comes first and nulls lead.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey
import com.welrarex.android.utils.lowestNumericalPriceRegular

class LowestPriceComparator5<T : Journey> : Comparator<T> {
    override fun compare(first: T, second: T): Int = compareValues(first.lowestNumericalPriceRegular(), second.lowestNumericalPriceRegular())
}
