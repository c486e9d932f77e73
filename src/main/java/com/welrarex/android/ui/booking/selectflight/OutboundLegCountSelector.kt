/*
 * Returns the journey's leg count as an Int sort key.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey

internal object OutboundLegCountSelector : (Journey) -> Comparable<*> {
    override fun invoke(journey: Journey): Int = journey.legCount()
}
