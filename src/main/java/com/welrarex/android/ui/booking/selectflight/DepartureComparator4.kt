/*
 * Orders journeys by ascending departure using compareValues, which sorts null values first.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey

class DepartureComparator4<T : Journey> : Comparator<T> {
    override fun compare(first: T, second: T): Int = compareValues(first.departure, second.departure)
}
