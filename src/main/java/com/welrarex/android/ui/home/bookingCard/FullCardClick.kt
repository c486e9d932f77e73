/*
 * Click handler for the card as a whole: a tap passes the stored booking card to the listener's
 * full-card callback.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class FullCardClick(private val listener: BookingCardAdapter.OnBookingListener?,
                    private val bookingCard: BookingCard): (View) -> Unit{
    override fun invoke(p1: View) {
        // A null listener makes the click a no-op.
        listener?.onFullCardClick(bookingCard)
    }

}
