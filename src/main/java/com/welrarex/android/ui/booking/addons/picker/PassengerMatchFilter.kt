/*
 * Predicate that matches SSR references by passenger number; a null filter number accepts every
 * reference.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSRReference

private class PassengerMatchFilter(private val passengerNumber: Int?) : (SSRReference) -> Boolean {
    override fun invoke(ssr: SSRReference): Boolean {
        // For example, a filter of 2 rejects a reference for passenger 3, while null accepts it.
        return passengerNumber != null && passengerNumber == ssr.passengerNumber ||
                passengerNumber == null
    }
}
