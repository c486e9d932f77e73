/*
 * Click handler that calls the listener's complete-payment callback with no arguments, carrying
 * nothing about the card or journey.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter

class MmbCompletePaymentClick(private val listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?) : (View) -> Unit{
    override fun invoke(p1: View) {
        listener?.onCompletePaymentSelected()
    }

}
