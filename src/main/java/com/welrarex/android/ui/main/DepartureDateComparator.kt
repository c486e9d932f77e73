/*
 * Orders booking cards by the departure time of each journey's first segment, parsed with a shared
 * long date format.
 */
package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils

internal class DepartureDateComparator : Comparator<BookingCard> {
    override fun compare(
        o1: BookingCard,
        o2: BookingCard,
    ): Int {
        // Earlier departures sort first; first() throws on a journey with no segments.
        val departure1 = TMADateUtils.formatLongDate.parse(o1.journey.segments.first().std)
        val departure2 = TMADateUtils.formatLongDate.parse(o2.journey.segments.first().std)

        return compareValues(departure1, departure2)
    }
}
