/*
 * Click handler, equal in effect to the other journey boarding-pass handlers, that sends the
 * stored journey position to the boarding-pass callback.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter

class MmbBoardingPassRepeatClick(private val listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?,
                                 private val journeyPos: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        // Null listener: nothing happens.
        listener?.onBoardingPassSelected(journeyPos)

    }
}
