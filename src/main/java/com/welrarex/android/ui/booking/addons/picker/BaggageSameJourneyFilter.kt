/*
 * Predicate that accepts SSR references whose isSame check passes for the stored passenger number
 * and journey reference.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSRReference

private class BaggageSameJourneyFilter(
    private val paxNum: Int,
    private val journeyReference: String
) : (SSRReference) -> Boolean {
    override fun invoke(ssr: SSRReference) = ssr.isSame(paxNum, journeyReference)
}
