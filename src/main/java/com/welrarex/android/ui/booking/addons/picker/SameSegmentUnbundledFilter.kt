/*
 * Predicate that accepts SSR references that isSame matches on passenger, journey and segment, and
 * that are not included in a bundle.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSRReference

private class SameSegmentUnbundledFilter(
    private val paxNum: Int,
    private val journeyReference: String,
    private val segmentReference: String
) : (SSRReference) -> Boolean {
    override fun invoke(ssr: SSRReference): Boolean =
        ssr.isSame(paxNum, journeyReference, segmentReference) &&
                !ssr.isIncludedInBundle
}
