/*
 * Orders FareInfo objects by the natural ordering of their code, using compareValues.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.content.FareInfo
import java.util.Comparator

class FareInfoCodeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be FareInfo, or the cast throws ClassCastException.
        val code1 = (o1 as FareInfo).code
        val code2 = (o2 as FareInfo).code
        return compareValues(code1, code2)
    }

}
