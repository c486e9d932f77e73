/*
 * Reacts to an outbound fare pick: it stores the pick's booking class, syncs the inbound tabs to
 * that class, adds the outbound to the cart, marks the compared row and prices the cart.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Product

/**
 * Handles a fare chosen in the compare dialog of the outbound list, then restores the outbound
 * selection from the view model.
 */
class OutboundFareSelectListener internal constructor(private val fragment: SelectFlightFragment) : OnSelectProductListener {
    override fun onSelectFareClicked(journey: Journey, product: Product) {
        // This is the first fare's booking class, or an empty string when the product has no fares
        // or the class is null.
        fragment.selectFlightViewModel.selectedBookingClass =
            product.fares.firstOrNull()?.bookingClass
                ?.orEmpty() ?: ""
        fragment.journeyInboundListAdapter.syncTabSelection(
            fragment.journeyInboundListAdapter.selectedJourneyIndex,
            fragment.selectFlightViewModel.selectedBookingClass
        )
        fragment.selectFlightViewModel.addSelectionToCart(
            journey, product, BookingState.SELECT_FLIGHT
        )
        fragment.journeyOutboundListAdapter.apply {
            selectedJourneyIndex = fragment.selectFlightViewModel.compareJourneyIndex
            selectedProductIndex = fragment.selectFlightViewModel.compareProductIndex
            notifyItemChanged(fragment.selectFlightViewModel.compareJourneyIndex)
        }
        // Unlike the inbound pick, pricing runs every time, since this selection is always added
        // to the cart above.
        fragment.selectFlightViewModel.priceCart()
        fragment.validate()
    }
}
