/*
 * Click handler that forwards its booking card to the listener's manage callback when the view is
 * tapped.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class ManageButtonClick(private val listener: BookingCardAdapter.OnBookingListener?,
                        private val bookingCard: BookingCard) : (View) -> Unit{
    override fun invoke(it: View) {
        // The tapped view is not used; only the card bound at construction matters.
        listener?.onManageSelected(bookingCard)
    }

}
