/*
 * Routes a tap on a booking card's check-in button by the card's checkin flag.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class CheckInClick(private val bookingCard: BookingCard,
                   private val listener: BookingCardAdapter.OnBookingListener?): (View) -> Unit{
    override fun invoke(p1: View) {
        // The flag is read on each click, not when the handler is built.
        if (bookingCard.bookingCardButtons.checkinAllowed) {
            listener?.onCheckInSelected(bookingCard)
        } else {
            // A disallowed check-in still notifies the listener, through a callback that carries
            // no card.
            listener?.onCheckinCheckinProhibited()
        }
    }

}
