/*
 * Reacts to an inbound fare pick by marking the compared row in the inbound adapter. It adds the
 * pick to the cart and prices it only when an outbound fare is already chosen. It then revalidates
 * the fragment.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Product

/**
 * Handles a fare chosen in the compare dialog of the inbound list; the inbound adapter takes its
 * indexes from the view model first.
 */
class InboundFareSelectListener internal constructor(private val fragment: SelectFlightFragment) : OnSelectProductListener {
    override fun onSelectFareClicked(journey: Journey, product: Product) {
        fragment.journeyInboundListAdapter.apply {
            selectedJourneyIndex = fragment.selectFlightViewModel.compareJourneyIndex
            selectedProductIndex = fragment.selectFlightViewModel.compareProductIndex
            notifyItemChanged(fragment.selectFlightViewModel.compareJourneyIndex)
        }
        // A value of -1 in either outbound index means no outbound fare yet, so the inbound pick
        // is only shown and not added to the cart.
        if (fragment.journeyOutboundListAdapter.selectedJourneyIndex != -1 &&
            fragment.journeyOutboundListAdapter.selectedProductIndex != -1
        ) {
            fragment.selectFlightViewModel.addSelectionToCart(
                journey, product, BookingState.SELECT_RETURN_FLIGHT
            )
            fragment.selectFlightViewModel.priceCart()
        }
        // Runs in both branches, so the fragment rechecks its state even when the cart was left
        // unchanged.
        fragment.validate()
    }
}
