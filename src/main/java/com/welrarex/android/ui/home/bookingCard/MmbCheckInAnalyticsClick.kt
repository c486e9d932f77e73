/*
 * Handles a journey card's check-in tap by the card's checkin flag. When allowed, it builds an
 * analytics event from the booking view models, logs it, then reports the journey position to the
 * listener; when not, it calls the prohibited callback and logs nothing.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter
import com.welrarex.android.utils.getLanguageCode

/*
* Checks in when allowed and logs an analytics event
* */
class MmbCheckInAnalyticsClick(private val bookingCard: BookingCard,
                               private val panel: BookingCardPanel,
                               private val mmbViewModel: MMBViewModel?,
                               private val myTripsViewModel: MyTripsViewModel?,
                               private val listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?,
                               private val journeyPos: Int) : (View) -> Unit{

    override fun invoke(it: View) {
        if (bookingCard.bookingCardButtons.checkinAllowed) {
            // With no view model or cart value an empty CartRequest is sent; the payment type is
            // the last payment-history entry's code, or null when the model, result, data or
            // history is absent.
            TMAAnalytics.getInstance().logViewPageEvent(panel.fragment.requireActivity(),
                "",
                "Checkin My Booking",
                mmbViewModel?.observableCart?.value ?: CartRequest(),
                KeyValuePair("language_code", getLanguageCode(panel.fragment.requireContext())),
                KeyValuePair("customer_type", mmbViewModel?.analyticsCustomerType()),
                KeyValuePair(
                    "order_payment_type",
                    myTripsViewModel?.bookingDetailResult?.value
                        ?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
                ))
            // Runs only after logging, so an exception while logging, such as from requireActivity
            // on a detached fragment, stops check-in from being reported.
            listener?.onCheckInSelected(journeyPos)
        } else {
            // The prohibited path sends no event.
            listener?.onCheckinCheckinProhibited()
        }
    }

}
