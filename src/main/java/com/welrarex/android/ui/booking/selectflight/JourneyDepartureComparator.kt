/*
 * Orders journeys by ascending departure, comparing both departure values with compareValues.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey

class JourneyDepartureComparator : Comparator<Journey> {
    override fun compare(o1: Journey?, o2: Journey?): Int = compareValues(o1!!.departure, o2!!.departure)
}
