/*
 * Click handler for a journey card's check-in button that chooses between the check-in and
 * check-in-prohibited callbacks by the card's checkin flag.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter

/*
* Checks in when allowed, without logging an analytics event
* */
class MmbCheckInClick(private val bookingCard: BookingCard,
                      private val listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?,
                      private val journeyPos: Int) : (View) -> Unit{
    override fun invoke(it: View) {
        // The flag is taken from bookingCard, yet only journeyPos reaches the listener on success.
        if (bookingCard.bookingCardButtons.checkinAllowed) {
            listener?.onCheckInSelected(journeyPos)
        } else {
            // The prohibited callback gets neither the card nor the position.
            listener?.onCheckinCheckinProhibited()
        }
    }

}
