/*
 * Orders BookingClass objects by code length, shortest first, so "Y" comes before "YB"; equal
 * lengths compare as 0.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.content.BookingClass
import java.util.Comparator

class BookingClassCodeLengthComparator1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any argument that is not a BookingClass makes this cast throw ClassCastException.
        val length1 = (o1 as BookingClass).code.length
        val length2 = (o2 as BookingClass).code.length

        return compareValues(length1, length2)
    }
}
