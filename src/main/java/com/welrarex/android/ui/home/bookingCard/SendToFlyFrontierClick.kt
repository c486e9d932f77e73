/*
 * Click handler holding only an optional listener; a tap calls its argument-free callback, and a
 * null listener does nothing.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class SendToFlyFrontierClick(private val listener: BookingCardAdapter.OnBookingListener?) : (View) -> Unit{
    override fun invoke(p1: View) {
        listener?.onSendToFlyFrontier()
    }


}
