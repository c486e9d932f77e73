/*
 * Sorts BookingClass objects by ascending code length; codes of the same length tie at 0.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.content.BookingClass
import java.util.Comparator

class BookingClassCodeLengthComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be BookingClass, or the cast throws ClassCastException.
        val length1 = (o1 as BookingClass).code.length
        val length2 = (o2 as BookingClass).code.length
        return compareValues(length1, length2)
    }

}
