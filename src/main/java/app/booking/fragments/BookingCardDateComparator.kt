/*
 * Orders booking cards in ascending order by the parsed departure time (std) of each journey's
 * first segment.
 */
package app.booking.fragments

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils

class BookingCardDateComparator : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // The cast throws ClassCastException if the list holds anything other than BookingCard.
        val d0 =
            (first as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        val d1 =
            (second as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        // compareValues ranks null below any time, so a card with no segments or no std sorts
        // first.
        return compareValues(d0, d1)
    }
}
