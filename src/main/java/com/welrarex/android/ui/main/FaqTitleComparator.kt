/*
 * Orders ContentFirestoreBase items by title, nulls first; arguments of any other type fail the
 * cast.
 */
package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.content.ContentFirestoreBase

class FaqTitleComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValues((a as ContentFirestoreBase).title, (b as ContentFirestoreBase).title)
}
