/*
 * Orders ArbitraryValue items by their sorting field; both arguments must be ArbitraryValue or the
 * cast throws.
 */
package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue

class CallCenterNumberComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValues((a as ArbitraryValue).sorting, (b as ArbitraryValue).sorting)
}
