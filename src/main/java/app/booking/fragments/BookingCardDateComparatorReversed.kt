package app.booking.fragments

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils

/**
 * Orders booking cards by the departure time of their first segment.
 */
class BookingCardDateComparatorReversed : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val d0 =
            (first as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        val d1 =
            (second as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        // Arguments are swapped relative to the non-reversed comparator, so the result is descending,
        // with nulls last.
        return compareValues(d1, d0)
    }
}
