/*
 * Builds one priced cart card for either the outbound or the inbound journey of the cart and puts
 * it into segment_container. All the work runs from init, so the container is filled as soon as
 * the panel is constructed. The card is bound to the journey's first leg and first segment, and
 * its header is hidden. The journey price is looked up by the journey's reference, taxes are
 * written into the card's tax list by CartFragmentDialog.calculateJourneyTaxes, and the passenger
 * list gets a CartPassengerAdapter built from the cart's passenger and service breakdowns.
 */
package com.welrarex.android.ui.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.welrarex.android.R
import com.welrarex.android.databinding.IncludeCartSegmentBinding
import com.welrarex.android.utils.cartPaxBreakDown
import com.welrarex.android.utils.cartPassengerServicesBreakDown
import kotlinx.android.extensions.LayoutContainer

@Suppress("EXPERIMENTAL_API_USAGE")
class CartSegmentsBreakDownPanel(
    override val containerView: View,
    private val layoutInflater: LayoutInflater,
    private val fragment: BaseFragmentHilt,
    private val activity: FragmentActivity,
    private val outBound: Boolean,
    private val cartViewModel: CartViewModel,
    private var showTuaPrice: Boolean =  true
) : LayoutContainer{

    /**
     * Runs at construction, so containerView must already hold a segment_container LinearLayout.
     */
    init {
        initView()
    }

    private fun initView() {
        // Clearing first means building the panel again on the same container leaves one card, not
        // a stack of them.
        containerView.findViewById<LinearLayout>(R.id.segment_container).removeAllViews()
        val journey = if (outBound) {
            cartViewModel.cart.outBoundJourney()
        } else {
            cartViewModel.cart.inBoundJourney()
        }

        val binding =
            DataBindingUtil.inflate<IncludeCartSegmentBinding>(
                layoutInflater,
                R.layout.include_cart_segment,
                null,
                false
            )
        binding.lifecycleOwner = fragment
        binding.cartViewModel = cartViewModel
        // Only the first leg is shown; a journey with no legs would throw here.
        binding.leg = journey.getAllLegs()[0]
        binding.singlesegment = true
        binding.outbound = true
        binding.journey = journey
        binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        // tjxFlight checks both ends of the whole journey, while tjxSegment checks only the first
        // segment, so they can differ on a connecting journey.
        binding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
        binding.tjxSegment = journey.segments[0].destination == "TJX" || journey.segments[0].origin == "TJX"
        binding.showTua = showTuaPrice
        binding.root.findViewById<ConstraintLayout>(R.id.headerView).visibility = View.GONE

        // Outbound reads the first map of journeyBreakDown and inbound reads the last, each keyed
        // by that journey's reference; first() and last() throw on an empty breakdown.
        val price = if (outBound) cartViewModel.cart.priceBreakdown.journeyBreakDown.first()[cartViewModel.cart.outBoundJourney().reference] else cartViewModel.cart.priceBreakdown.journeyBreakDown.last()[cartViewModel.cart.inBoundJourney().reference]

        // DNI is computed once and shared by the binding and the tax calculation so both show the
        // same figure.
        val dni = cartViewModel.calculateDNItoBeAddedForJourney(journey)
        binding.dni = dni
        val labelTaxes = binding.listItemCartTaxesList
        // The reference passed here is the same one used for the price lookup above, so taxes and
        // price describe one journey.
        CartFragmentDialog.calculateJourneyTaxes(
            dni,
            labelTaxes,
            activity,
            showTuaPrice,
            cartViewModel.cart,
            if (outBound)cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference,
            outBound,
            cartViewModel.isDomesticFlight(journey)
        )

        binding.passengersList.adapter = CartPassengerAdapter(
            activity,
            cartViewModel.cart.cartPaxBreakDown(
                cartViewModel.searchFlightForm.ticket,
                cartViewModel.bookingRepository.passengerProfiles
            ),
            cartViewModel.cart.cartPassengerServicesBreakDown(
                activity,
                cartViewModel,
                journey,
                journey.segments[0]
            ),
            cartViewModel.cart.currency,
            cartViewModel,
            journey,
            price
        )

        // The view is attached before lastSegment is set; the executePendingBindings call below
        // makes that value and the others apply immediately rather than on a later frame.
        containerView.findViewById<LinearLayout>(R.id.segment_container).addView(binding.root)

        binding.lastSegment = true
        binding.executePendingBindings()


    }
}
