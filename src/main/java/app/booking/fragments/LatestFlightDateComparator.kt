/*
 * Sorts search forms newest first by comparing the second form's first selected date before the
 * first's; an empty selectedDates throws.
 */
package app.booking.fragments

import com.pritarel.tma.base.models.flight.SearchFlightForm

class LatestFlightDateComparator : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues(
            (second as SearchFlightForm).selectedDates[0].time,
            (first as SearchFlightForm).selectedDates[0].time
        )
    }
}
