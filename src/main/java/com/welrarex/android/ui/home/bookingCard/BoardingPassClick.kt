/*
 * Wraps a booking card and an optional listener into a click handler that reports a boarding-pass
 * selection for that card.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class BoardingPassClick(private val listener: BookingCardAdapter.OnBookingListener?,
                        private val bookingCard: BookingCard) : (View) -> Unit{
    override fun invoke(it: View) {
        // A null listener makes the click a no-op, and the tapped view is never used.
        listener?.onBoardingPassSelected(bookingCard)
    }

}
