/*
 * Builds the cart summary panel for one journey of a booking, either outbound or inbound, inside a
 * container view that already holds the journey, segment and expand areas. The constructor runs
 * initView at once. initView clears both containers and inflates one journey header binding. It
 * then inflates one segment binding per leg, fills in each segment's taxes, insurance and
 * passenger adapter, and wires the expand toggle. All data comes from the shared CartViewModel and
 * its cart, and the methods after initView only adjust visibility and pending state on the header
 * binding that initView created.
 */
package com.welrarex.android.ui.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.welrarex.android.R
import com.welrarex.android.databinding.IncludeCartJourneyBinding
import com.welrarex.android.databinding.IncludeCartSegmentBinding
import com.welrarex.android.utils.cartPaxBreakDown
import com.welrarex.android.utils.cartPassengerServicesBreakDown
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout
import java.math.BigDecimal

/**
 * outBound chooses which of the cart's two journeys the panel shows. showTuaPrice and
 * pendingPayment are copied into the bindings during construction. Only pendingPayment can be
 * changed later, through refreshBindingForPending.
 */
class CartJourneyPanel(
    override val containerView: View,
    private val layoutInflater: LayoutInflater,
    private val fragment: Fragment,
    private val activity: FragmentActivity? = null,
    private val outBound: Boolean,
    private val cartViewModel: CartViewModel,
    private var showTuaPrice: Boolean = true,
    private var pendingPayment: Boolean = false
) : LayoutContainer {

    /**
     * Assigned only inside initView after the activity check passes. When no activity is given it
     * is never set, so checkIfExpanded and refreshBindingForPending would then throw
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var bindingJourney: IncludeCartJourneyBinding

    init {
        initView()
    }

    private fun initView() {
        // Without an activity, nothing is cleared, inflated or wired, and the container keeps
        // whatever views it had.
        if (activity == null) return
        val cart = cartViewModel.cart
        // Both containers are emptied first, so building the panel again on the same container
        // view replaces the journey and segment rows instead of adding copies.
        containerView.findViewById<LinearLayout>(R.id.journey_container).removeAllViews()
        containerView.findViewById<LinearLayout>(R.id.segment_container).removeAllViews()

        containerView.findViewById<ConstraintLayout>(R.id.cart_expand).visibility = View.VISIBLE

        bindingJourney = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.include_cart_journey,
            null,
            false
        )
        bindingJourney.lifecycleOwner = fragment
        val journey = if (outBound) {
            cartViewModel.cart.outBoundJourney()
        } else {
            cartViewModel.cart.inBoundJourney()
        }

        val cartDNI = cartViewModel.calculateDNItoBeAddedForJourney(journey)

        val destination = cartViewModel.getStation(journey.destination)
        val origin = cartViewModel.getStation(journey.origin)
        // The station detail row shows when at least one end has a description.
        bindingJourney.stationDetailContainer.visibility = when (destination.descriptionAvailable || origin.descriptionAvailable) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        if (destination.descriptionAvailable || origin.descriptionAvailable) {
            // A side with no description, or with a null extra, gets empty text, so a stale city
            // name never stays on that side.
            bindingJourney.airportDetailArrivalCity.text = if (destination.descriptionAvailable) destination.extra ?: "" else ""
            bindingJourney.airportDetailDepartureCity.text = if (origin.descriptionAvailable) origin.extra ?: "" else ""
        }

        bindingJourney.cartViewModel = cartViewModel
        bindingJourney.journey = journey
        bindingJourney.outBound = outBound
        bindingJourney.firstSegment = journey.segments.first()
        bindingJourney.lastSegment = journey.segments.last()
        bindingJourney.firstLeg = journey.getAllLegs().first()
        // The middle leg is the second leg only when there are three or more legs. With 2 legs,
        // getAllLegs().last() is also index 1, so it matches. With 1 leg it is the same leg as
        // firstLeg.
        bindingJourney.middleLeg = if (journey.legCount() > 2) journey.getAllLegs()[1] else journey.getAllLegs().last()
        bindingJourney.lastLeg = journey.getAllLegs().last()

        bindingJourney.tjxFirstSegment = journey.origin == "TJX"
        bindingJourney.tjxLastSegment = journey.destination == "TJX"
        bindingJourney.showTua = showTuaPrice


        bindingJourney.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        bindingJourney.dni = cartDNI

        containerView.findViewById<LinearLayout>(R.id.journey_container).addView(bindingJourney.root)
        // Flushes the header bindings right away, before pending state is applied and before any
        // segment rows are built.
        bindingJourney.executePendingBindings()
        // Must run before the segment loop, because each segment copies bindingJourney.pending
        // while it is built. Later calls to refreshBindingForPending update only this header, not
        // the segment bindings.
        refreshBindingForPending(pendingPayment)

        // Journeys with two or more legs get one segment row per leg. Exactly one leg uses the
        // single-segment branch below. Zero legs add no segment row.
        if (journey.legCount() > 1) {
            journey.getAllLegs().forEachIndexed { index, leg ->
                val segmentBinding = DataBindingUtil.inflate<IncludeCartSegmentBinding>(
                    layoutInflater, R.layout.include_cart_segment, null, false
                )
                segmentBinding.lifecycleOwner = fragment
                segmentBinding.leg = leg
                segmentBinding.setSinglesegment(false)
                segmentBinding.outbound = outBound
                segmentBinding.journey = journey
                segmentBinding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
                segmentBinding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
                segmentBinding.tjxSegment = leg.destination == "TJX" || leg.origin == "TJX"
                segmentBinding.showTua = showTuaPrice
                segmentBinding.pending = bindingJourney.pending


                // This branch uses first() and last(), which throw on an empty journeyBreakDown
                // list. The single-leg branch uses firstOrNull() and lastOrNull() and passes null
                // instead. A missing key yields null in both branches.
                val journeyBreakDownInCart = if (outBound) {
                    cartViewModel.cart.priceBreakdown.journeyBreakDown.first()[cartViewModel.cart.outBoundJourney().reference]
                } else {
                    cartViewModel.cart.priceBreakdown.journeyBreakDown.last()[cartViewModel.cart.inBoundJourney().reference]
                }

                segmentBinding.dni = cartDNI

                // The reference is read from the cart's own outbound or inbound journey. It is
                // used both for the tax rows and to filter the insurance references below.
                val journeyRef = if (outBound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference
                CartFragmentDialog.calculateJourneyTaxes(
                    cartDNI,
                    segmentBinding.listItemCartTaxesList,
                    activity,
                    showTuaPrice,
                    cartViewModel.cart,
                    journeyRef,
                    outBound,
                    cartViewModel.isDomesticFlight(journey)
                )


                // International insurance (ININ) references belonging to this journey
                val internationalInsuranceJourney = cartViewModel.cart.ssrs
                    .filter { ssr ->
                        ssr.code == "ININ"
                    }
                    .flatMap { ssr ->
                        ssr.references
                    }.filter { ref ->
                        ref.journeyReference == journeyRef
                    }

                // Adds price.total × quantity over every matching reference. For example,
                // references of 12.50 × 2 and 5.00 × 1 give 30.00.
                var internationalTotal = BigDecimal.valueOf(0)
                internationalInsuranceJourney.forEach { ref ->
                    internationalTotal = internationalTotal.add(ref.price.total.multiply(BigDecimal.valueOf(ref.quantity.toLong())))
                }


                // Insurance rows are built only when the total is positive. A zero total, which
                // includes having no matching references, hides the second divider instead.
                if (internationalTotal > BigDecimal.ZERO) {
                    CartFragmentDialog.calculateInternationalInsurance(
                        segmentBinding.listItemCartInternationalInsuranceList,
                        activity,
                        cart,
                        internationalTotal
                    )
                } else {
                    segmentBinding.dividerTwo.setVisibility(View.GONE)
                }

                // Checked after calculateJourneyTaxes has run, so the first divider hides only
                // when that call left the taxes list with no children.
                if (segmentBinding.listItemCartTaxesList.childCount == 0) {
                    segmentBinding.dividerOne.setVisibility(View.GONE)
                }

                // Every leg except the last gets the following leg as leg2. For example, with 3
                // legs, index 0 pairs with leg 1, index 1 pairs with leg 2, and index 2 is marked
                // lastSegment.
                if (index < journey.legCount() - 1) {
                    segmentBinding.leg2 = journey.getAllLegs()[index + 1]
                    segmentBinding.lastSegment = false
                } else {
                    segmentBinding.lastSegment = true
                }

                // If a leg both starts and ends at "TJX", the destination text below overwrites
                // the origin text, because it is set second.
                if (leg.origin == "TJX") {
                    segmentBinding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).visibility = View.VISIBLE
                    segmentBinding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).text = activity.getString(R.string.cbx_info_text_cart_origin)
                }
                if (leg.destination == "TJX") {
                    segmentBinding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).visibility = View.VISIBLE
                    segmentBinding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).text = activity.getString(R.string.cbx_info_text_cart_destination)
                }

                segmentBinding.cartViewModel = cartViewModel
                // The service breakdown is scoped to the segment that contains this leg. The
                // journey breakdown entry comes from the journeyBreakDown lookup above.
                segmentBinding.passengersList.adapter = CartPassengerAdapter(
                    activity,
                    cartViewModel.cart.cartPaxBreakDown(cartViewModel.searchFlightForm.ticket, cartViewModel.bookingRepository.passengerProfiles),
                    cartViewModel.cart.cartPassengerServicesBreakDown(activity, cartViewModel, journey, journey.segmentFromLeg(leg)),
                    cartViewModel.cart.currency,
                    cartViewModel,
                    journey,
                    journeyBreakDownInCart
                )

                containerView.findViewById<LinearLayout>(R.id.segment_container).addView(segmentBinding.root)
                segmentBinding.executePendingBindings()
            }

        } else {
            // Here the segment is flagged single and takes the first leg, but the "TJX" segment
            // check and the service breakdown use segments[0] rather than the leg.
            if (journey.legCount() == 1) {
                val segmentBinding = DataBindingUtil.inflate<IncludeCartSegmentBinding>(
                    layoutInflater, R.layout.include_cart_segment, null, false
                )
                segmentBinding.lifecycleOwner = fragment
                segmentBinding.cartViewModel = cartViewModel
                segmentBinding.leg = journey.getAllLegs()[0]
                segmentBinding.setSinglesegment(true)
                segmentBinding.outbound = outBound
                segmentBinding.journey = journey
                segmentBinding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
                segmentBinding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
                segmentBinding.tjxSegment = journey.segments[0].destination == "TJX" || journey.segments[0].origin == "TJX"
                segmentBinding.showTua = showTuaPrice
                segmentBinding.pending = bindingJourney.pending

                // Null-tolerant here, so an empty journeyBreakDown list, or one without this
                // reference, gives the adapter a null breakdown.
                val journeyBreakDownInCart = if (outBound) {
                    cartViewModel.cart.priceBreakdown.journeyBreakDown.firstOrNull()?.get(cartViewModel.cart.outBoundJourney().reference)
                } else {
                    cartViewModel.cart.priceBreakdown.journeyBreakDown.lastOrNull()?.get(cartViewModel.cart.inBoundJourney().reference)
                }

                segmentBinding.dni = cartDNI

                val journeyRef = if (outBound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference

                // Passes outBound, as the multi-leg branch does.
                CartFragmentDialog.calculateJourneyTaxes(
                    cartDNI,
                    segmentBinding.listItemCartTaxesList,
                    activity,
                    showTuaPrice,
                    cartViewModel.cart,
                    if (outBound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference,
                    outBound,
                    cartViewModel.isDomesticFlight(journey)
                )



                // International insurance (ININ) references belonging to this journey
                val internationalInsuranceJourney = cartViewModel.cart.ssrs
                    .filter { ssr ->
                        ssr.code == "ININ"
                    }
                    .flatMap { ssr ->
                        ssr.references
                    }.filter { ref ->
                        ref.journeyReference == journeyRef
                    }

                // Same sum as in the multi-leg branch: price.total × quantity for each insurance
                // reference of this journey.
                var internationalTotal = BigDecimal.valueOf(0)
                internationalInsuranceJourney.forEach { ref ->
                    internationalTotal = internationalTotal.add(ref.price.total.multiply(BigDecimal.valueOf(ref.quantity.toLong())))
                }


                if (internationalTotal > BigDecimal.ZERO) {
                    CartFragmentDialog.calculateInternationalInsurance(
                        segmentBinding.listItemCartInternationalInsuranceList,
                        activity,
                        cart,
                        internationalTotal
                    )
                } else {
                    segmentBinding.dividerTwo.setVisibility(View.GONE)
                }

                if (segmentBinding.listItemCartTaxesList.childCount == 0) {
                    segmentBinding.dividerOne.setVisibility(View.GONE)
                }

                segmentBinding.passengersList.adapter = CartPassengerAdapter(
                    activity,
                    cartViewModel.cart.cartPaxBreakDown(cartViewModel.searchFlightForm.ticket, cartViewModel.bookingRepository.passengerProfiles),
                    cartViewModel.cart.cartPassengerServicesBreakDown(activity, cartViewModel, journey, journey.segments[0]),
                    cartViewModel.cart.currency,
                    cartViewModel,
                    journey,
                    journeyBreakDownInCart
                )
                containerView.findViewById<LinearLayout>(R.id.segment_container).addView(segmentBinding.root)
                // Set before executePendingBindings, so the single row still renders as the last
                // segment on this flush.
                segmentBinding.lastSegment = true
                segmentBinding.executePendingBindings()
            }
        }

        // Each tap flips the arrow's selected state and toggles the expandable segment area. The
        // journey subtotal shows only while the area is collapsed, because the expanded rows
        // already carry the detail.
        containerView.findViewById<ConstraintLayout>(R.id.cart_expand).setOnClickListener {
            containerView.findViewById<AppCompatImageView>(R.id.expand_arrow).isSelected = !containerView.findViewById<AppCompatImageView>(R.id.expand_arrow).isSelected

            if (containerView.findViewById<ExpandableLayout>(R.id.segment_container_expandable).isExpanded) {
                containerView.findViewById<ExpandableLayout>(R.id.segment_container_expandable).collapse()
                bindingJourney.journeySubtotal.visibility = View.VISIBLE
            } else {
                containerView.findViewById<ExpandableLayout>(R.id.segment_container_expandable).expand()
                bindingJourney.journeySubtotal.visibility = View.GONE
            }
        }
    }

    /**
     * Reapplies the rule from the click listener: the subtotal is hidden when the segment area is
     * expanded and shown when it is collapsed. Use it when the expansion state changed without a
     * tap.
     */
    fun checkIfExpanded() {
        if (containerView.findViewById<ExpandableLayout>(R.id.segment_container_expandable).isExpanded) {
            bindingJourney.journeySubtotal.visibility = View.GONE
        } else {
            bindingJourney.journeySubtotal.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the flag for the panel and pushes it to the header binding. The header image is
     * selected exactly when payment is not pending.
     */
    fun refreshBindingForPending(pending: Boolean) {
        pendingPayment = pending
        bindingJourney.pending = pending
        bindingJourney.cartHeaderImg.isSelected = !pending
    }
}
