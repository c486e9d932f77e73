/*
 * Orders journeys by ascending lowest regular numerical price; if lowestNumericalPriceRegular
 * returns null, compareValues ranks that journey first.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey
import com.welrarex.android.utils.lowestNumericalPriceRegular

class JourneyLowestPriceComparator : Comparator<Journey> {
    override fun compare(o1: Journey?, o2: Journey?): Int = compareValues(
        o1!!.lowestNumericalPriceRegular(),
        o2!!.lowestNumericalPriceRegular()
    )
}
