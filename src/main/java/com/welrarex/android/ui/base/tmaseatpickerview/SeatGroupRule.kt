/*
 * Abstract rule that decides whether a passenger, who may be null, may take a seat, given the
 * selected SSRs.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSR

abstract class SeatGroupRule {
    fun isSeatAvailable(passenger: Passenger?, seat: Seat): Boolean {
        // Delegates with an empty, non-null SSR list.
        return isSeatAvailable(passenger, seat, ArrayList())
    }

    abstract fun isSeatAvailable(passenger: Passenger?, seat: Seat, selectedSSRs: List<SSR>?): Boolean
}
