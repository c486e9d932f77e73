/*
 * Maps a journey to its leg count, for use as a sort key.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey

internal object LegCountSelector : (Journey) -> Comparable<*> {
    override fun invoke(journey: Journey): Comparable<*> {
        return journey.legCount()
    }
}
