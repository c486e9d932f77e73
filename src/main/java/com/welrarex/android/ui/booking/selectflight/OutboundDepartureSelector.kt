/*
 * Returns a journey's departure as its key for selector-based ordering.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey

internal object OutboundDepartureSelector : (Journey) -> Comparable<*> {
    override fun invoke(journey: Journey): Comparable<*> = journey.departure
}
