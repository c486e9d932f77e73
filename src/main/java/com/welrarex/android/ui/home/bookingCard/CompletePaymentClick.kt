/*
 * Click handler that hands its booking card to the listener's complete-payment callback, ignoring
 * the view.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class CompletePaymentClick(private val listener: BookingCardAdapter.OnBookingListener?,
                           private val bookingCard: BookingCard) : (View) -> Unit{
    override fun invoke(it: View) {
        // Nothing happens when the listener is null.
        listener?.onCompletePaymentSelected(bookingCard)
    }

}
