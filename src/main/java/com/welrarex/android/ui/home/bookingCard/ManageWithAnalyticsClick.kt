/*
 * Click handler that opens manage for a booking card and, only when the card panel belongs to the
 * home screen, also logs a page-view analytics event for the tap. The listener is called first, so
 * the manage action has already run if logging then throws.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.View
import com.pritarel.tma.base.models.booking.BookingCard
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter
import com.welrarex.android.utils.getLanguageCode

/**
 * mainViewModel may be null; the currency and customer-type pairs are then sent with null values.
 */
class ManageWithAnalyticsClick(private val listener: BookingCardAdapter.OnBookingListener?,
                               private val bookingCard: BookingCard,
                               private val panel: BookingCardPanel,
                               private val mainViewModel: MainViewModel?) : (View) -> Unit{
    override fun invoke(it: View) {
        listener?.onManageSelected(bookingCard)
        // Taps from any other screen hosting the panel skip the analytics event.
        if (panel.fragment is HomeFragment) {
            // requireActivity and requireContext throw if the fragment is not attached, so this
            // relies on the click arriving while it is attached.
            TMAAnalytics.getInstance().logViewPageEvent(panel.fragment.requireActivity(),
                "",
                "Home Select Booking Card",
                null,
                KeyValuePair("card_type", "view_booking"),
                KeyValuePair("currency", mainViewModel?.appCurrency()),
                KeyValuePair("customer_type", mainViewModel?.analyticsCustomerType()),
                KeyValuePair("language_code", getLanguageCode(panel.fragment.requireContext())),
                KeyValuePair("locale", getLanguageCode(panel.fragment.requireContext())))
        }
    }

}
