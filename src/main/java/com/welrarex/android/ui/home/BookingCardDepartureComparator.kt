/*
 * Orders booking cards by the std time of their first journey segment, parsed with the shared long
 * date format and compared as millisecond values.
 */
package com.welrarex.android.ui.home

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils
import kotlin.collections.first
import kotlin.comparisons.compareValues

class BookingCardDepartureComparator : java.util.Comparator<Any> {
    /**
     * Both arguments must be BookingCard instances with at least one segment, or the cast or
     * first() throws.
     */
    override fun compare(card: Any, otherCard: Any): Int {
        val firstItem =
            TMADateUtils.formatLongDate.parse((card as BookingCard).journey.segments.first().std)?.time
        val secondItem =
            TMADateUtils.formatLongDate.parse((otherCard as BookingCard).journey.segments.first().std)?.time
        return compareValues(firstItem, secondItem)
    }
}
