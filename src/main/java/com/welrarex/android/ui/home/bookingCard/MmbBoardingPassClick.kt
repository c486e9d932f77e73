/*
 * Click handler that reports a boarding-pass selection for the journey at a stored position to the
 * optional listener.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter

class MmbBoardingPassClick(private val listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?,
                           private val journeyPos: Int) : (View) -> Unit{
    override fun invoke(it: View) {
        // The position is passed as given; no range check is done here.
        listener?.onBoardingPassSelected(journeyPos)
    }

}
