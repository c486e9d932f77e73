package app.booking.fragments

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils

/**
 * Orders booking cards by the departure time of their first segment, earliest first.
 */
class BookingCardDateComparator : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        val d0 =
            (p0 as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        val d1 =
            (p1 as BookingCard).journey.segments.firstOrNull()?.std?.run {
                TMADateUtils.formatLongDate.parse(this)?.time
            }
        // A card with no segments or no departure time yields null, and compareValues sorts nulls
        // first.
        return compareValues(d0, d1)
    }
}
