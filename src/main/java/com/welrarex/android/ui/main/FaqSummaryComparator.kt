/*
 * Orders ContentFirestoreBase items by summary; compareValues puts nulls first, and other types
 * fail the cast.
 */
package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.content.ContentFirestoreBase

class FaqSummaryComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValues((a as ContentFirestoreBase).summary, (b as ContentFirestoreBase).summary)
}
