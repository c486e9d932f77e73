/*
 * Orders booking cards in ascending order of the std value of each card's first journey segment,
 * parsed with formatLongDate.
 */
package com.welrarex.android.ui.trips

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils

import java.util.Comparator

import kotlin.comparisons.compareValues

class CardSearchDateComparator2<T> : Comparator<BookingCard> {
    /**
     * A null card throws at the !! assertion, and a card with no segments throws at first().
     */
    override fun compare(o1: BookingCard?, o2: BookingCard?): Int = compareValues(
        TMADateUtils.formatLongDate.parse(o1!!.journey.segments.first().std),
        TMADateUtils.formatLongDate.parse(
            o2!!.journey.segments.first().std
        )
    )
}
