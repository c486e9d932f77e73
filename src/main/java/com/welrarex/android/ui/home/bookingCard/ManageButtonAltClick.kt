/*
 * Click handler that passes its booking card to the listener's manage callback, with the same
 * effect as ManageButtonClick.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class ManageButtonAltClick(private val listener: BookingCardAdapter.OnBookingListener?,
                           private val bookingCard: BookingCard) : (View) -> Unit{
    override fun invoke(it: View) {
        // Null listener: nothing happens.
        listener?.onManageSelected(bookingCard)
    }

}
