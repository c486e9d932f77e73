/*
 * Builds the views for one journey of the cart held by the view model into an expandable card, and
 * does it once, from init. displayJourney clears the card's two containers and inflates a header
 * binding for the outbound or inbound journey. It then adds either one body row per leg or a
 * single row for a one-leg journey, each with tax rows, an optional insurance row and a passenger
 * list. Fee amounts are computed once per journey and shared by the header and every row.
 * bindingJourney is assigned during that pass and read later by onToggleClick,
 * refreshToggleVisibility and setExpanded, so those need a pass that got past the ctx check, or
 * the lateinit access throws.
 */
package app.cart.journey

import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.welrarex.android.R
import com.welrarex.android.databinding.CartJourneyEntryBinding as ExpandableCardBinding
import com.welrarex.android.databinding.IncludeCartJourneyBinding as FlightCardBinding
import com.welrarex.android.databinding.IncludeCartSegmentBinding as JourneyItemBinding
import com.welrarex.android.ui.booking.cart.CartPassengerAdapter
import com.welrarex.android.utils.cartPassengerServicesBreakDown
import app.util.buildPassengers
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import java.math.BigDecimal

/**
 * Renders one journey (outbound or inbound) inside an expandable cart-summary card.
 */
class CartJourneySection(
    private val containerView: View,
    private val binding: ExpandableCardBinding,
    private val layoutInflater: LayoutInflater,
    private val fragment: Fragment,
    private val ctx: FragmentActivity? = null,
    private val outbound: Boolean,
    private val cartViewModel: CartPriceViewModel,
    private var showPrices: Boolean = true,
    private var isShowingAll: Boolean = false,
    private val flow: TMAFlowType
) {

    // Header binding of this journey card
    lateinit var bindingJourney: FlightCardBinding

    /**
     * Rendering happens only here, since displayJourney is private, so every constructor value
     * must already be final when the object is created; a changed cart needs a new instance.
     */
    init {
        displayJourney()
    }

    private fun displayJourney() {
        // Without an activity nothing is touched: the containers keep their old views,
        // bindingJourney stays uninitialized and no click listener is set.
        if(ctx == null) {
            return
        }
        val cart = cartViewModel.cart
        // Clear existing views from containers
        binding.journeyContainer.removeAllViews()
        // Both containers are emptied first so that filling the same card binding again does not
        // stack a second header or duplicate leg rows.
        binding.segmentContainer.removeAllViews()
        binding.cartExpand.visibility = View.VISIBLE

        // Inflate and bind header layout
        bindingJourney = DataBindingUtil.inflate(layoutInflater, R.layout.include_cart_journey, null, false)
        // Giving the binding the fragment as lifecycle owner lets LiveData used in the layout
        // update the views while the fragment is active.
        bindingJourney.lifecycleOwner = fragment

        // With no journeys the header is inflated but never added. The containers stay empty while
        // cartExpand is visible, and no toggle listener is attached on this path.
        if ( cartViewModel.cart.journeys.isEmpty()) {
            return
        }

        val journey = if (outbound) cartViewModel.cart.outBoundJourney() else cartViewModel.cart.inBoundJourney()

        val dniFees = cartViewModel.calculateDNItoBeAddedForJourney(journey)
        val ukiFees = cartViewModel.calculateJourneyUkinFee(journey)
        // extraFees is the sum of both fee amounts, for example 3.50 + 1.25 = 4.75. That sum is
        // shown as dni on the header and on every leg row, while addTaxRows receives the two parts
        // separately.
        val extraFees = dniFees.add(ukiFees)

        val arrivalStation = cartViewModel.getStation(journey.destination)
        val departureStation  = cartViewModel.getStation(journey.origin)

        // Station descriptions
        if (arrivalStation.descriptionAvailable || departureStation.descriptionAvailable) {
            bindingJourney.stationDetailContainer.visibility = View.VISIBLE
            // Each city text is filled only for the side whose station has descriptionAvailable
            // set; the other side gets an empty string while the container is shown.
            bindingJourney.airportDetailArrivalCity.text = if (arrivalStation.descriptionAvailable) arrivalStation.extra?.let { cartViewModel.localizationRepository.getLocalized(it) }.toString() else ""
            bindingJourney.airportDetailDepartureCity.text = if (departureStation.descriptionAvailable) departureStation.extra?.let { cartViewModel.localizationRepository.getLocalized(it) }.toString() else ""
        } else {
            bindingJourney.stationDetailContainer.visibility = View.GONE
        }

        bindingJourney.cartViewModel = cartViewModel

        bindingJourney.journey = journey

        // Set basic data
        bindingJourney.outBound = outbound
        // first() and last() throw on an empty list, so a journey reaching this point must have at
        // least one segment and one leg.
        bindingJourney.firstSegment = journey.segments.first()
        bindingJourney.lastSegment = journey.segments.last()

        // Set legs for leg-specific handling
        bindingJourney.firstLeg = journey.getAllLegs().first()
        // With three or more legs middleLeg is the second leg; with one or two it falls back to
        // the last. For legs [A, B, C] it is B, and for [A, B] it is also B, the same as lastLeg.
        bindingJourney.middleLeg = if (journey.legCount() > 2)  journey.getAllLegs()[1] else journey.getAllLegs().last()
        bindingJourney.lastLeg = journey.getAllLegs().last()

        // Set display flags
        bindingJourney.tjxFirstSegment = journey.origin == "TJX"
        // Both flags look only at the journey's own origin and destination, not at intermediate
        // legs.
        bindingJourney.tjxLastSegment = journey.destination == "TJX"
        bindingJourney.showTua = showPrices

        // Set prices
        bindingJourney.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        // The header shows the combined fee amount next to the symbol derived from the cart's
        // currency code.
        bindingJourney.dni = extraFees

        // Add header to header layout
        binding.journeyContainer.addView(bindingJourney.root)
        // The pending bindings are flushed right after the header is attached, so its views hold
        // these values before setExpanded changes pending and the header image.
        bindingJourney.executePendingBindings()

        // Handle expandable state and multiple legs
        setExpanded(isShowingAll)

        // With more than one leg, each leg gets its own row with singlesegment false. With exactly
        // one leg, a single row with singlesegment true is built. No other leg count adds body
        // rows.
        if (journey.legCount() > 1) {
            journey.getAllLegs().forEachIndexed { index, leg ->
                val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, R.layout.include_cart_segment, null, false)
                legBinding.lifecycleOwner = fragment
                legBinding.leg = leg
                legBinding.singlesegment = false
                legBinding.outbound = outbound
                legBinding.journey = journey
                legBinding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
                legBinding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
                legBinding.tjxSegment = leg.destination == "TJX" || leg.origin == "TJX"
                legBinding.showTua = showPrices
                // The rows take pending from the header's tjxLastSegment flag, meaning whether the
                // journey ends at "TJX", not from the expanded state that setExpanded writes.
                legBinding.pending = bindingJourney.tjxLastSegment
                // Calculate and set leg price breakdown
                val legTaxes = if(outbound) cartViewModel.cart.priceBreakdown.journeyBreakDown.firstOrNull()?.get(cartViewModel.cart.outBoundJourney().reference)
                else cartViewModel.cart.priceBreakdown.journeyBreakDown.lastOrNull()?.get(cartViewModel.cart.inBoundJourney().reference)

                // === Total ===
                legBinding.dni = extraFees

                // === Taxes ===
                val journeyRef = if (outbound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference

                // The tax rows are keyed by the journey reference, not by the leg. Every leg row
                // of a multi-leg journey therefore gets the same rows, computed from the same two
                // fee amounts.
                CartSummaryFragment.addTaxRows(
                    dni = dniFees,
                    ukin = ukiFees,
                    taxLayout = legBinding.listItemCartTaxesList,
                    context = ctx,
                    includesDeferred = showPrices,
                    cart = cartViewModel.cart,
                    reference = journeyRef,
                    isReturn = !outbound,
                    includeSegmentFeesForEachPax = cartViewModel.isDomesticFlight(journey)
                )

                // === Extract Insurance SSRs ===
                val ssrs: List<SSR> = cartViewModel.cart.ssrs
                val insuranceSsrs = ssrs.filter { it.code == "ININ" }
                // Insurance is collected across all SSRs with code "ININ" by flattening their
                // references. The references are then kept only for this journey, and price.total
                // × quantity is summed. For example, 12.00 × 2 plus 5.00 × 1 gives 29.00.
                val references = insuranceSsrs.flatMap { it.references }

                // === Filter Insurance for This Journey ===
                val journeyInsurance = references.filter { it.journeyReference == journeyRef }

                // === Sum Insurance Amount ===
                val insuranceAmount = journeyInsurance.fold(BigDecimal.valueOf(0L)) { acc, ssr ->
                    acc + ssr.price.total * BigDecimal.valueOf(ssr.quantity.toLong())
                }

                // === Show Insurance Row Only if Amount > 0 ===
                if (insuranceAmount > BigDecimal.ZERO) {
                    // The insurance row is added only for a positive sum. With no matching
                    // references the fold stays at zero, and only dividerTwo is hidden.
                    CartSummaryFragment.addInsuranceRow(
                        insuranceLayout = legBinding.listItemCartInternationalInsuranceList,
                        context = ctx,
                        cart = cart,
                        insurancePrice = insuranceAmount
                    )
                } else {
                    legBinding.dividerTwo.visibility = View.GONE
                }

                // === Hide Divider if No Taxes ===
                val taxContainer: ViewGroup = legBinding.listItemCartTaxesList

                // This check must run after addTaxRows, because only the number of children it
                // added shows whether any tax row exists.
                if (taxContainer.childCount == 0) {
                    legBinding.dividerOne.visibility = View.GONE
                }

                // Set return leg for multi-leg flights
                if (index < journey.legCount() - 1) {
                    // Every leg except the last is paired with the next leg through leg2. For
                    // three legs, index 0 gets legs[1], index 1 gets legs[2], and index 2 only
                    // gets lastSegment set to true.
                    legBinding.leg2 = journey.getAllLegs()[index + 1]
                    legBinding.lastSegment = false
                } else {
                    legBinding.lastSegment = true
                }

                // Handle special cases
                if (leg.origin == "TJX") {
                    legBinding.cbxInfoTextCart.visibility = View.VISIBLE
                    legBinding.cbxInfoTextCart.text = ctx.getString(R.string.cbx_info_text_cart_origin)
                }
                if (leg.destination == "TJX") {
                    // For a leg that both starts and ends at "TJX", the destination text wins
                    // because it is assigned second.
                    legBinding.cbxInfoTextCart.visibility = View.VISIBLE
                    legBinding.cbxInfoTextCart.text = ctx.getString(R.string.cbx_info_text_cart_destination)
                }

                // Set fare type
                legBinding.cartViewModel = cartViewModel

                // The passenger list is rebuilt from the cart for each row. Services are broken
                // down for the segment that contains this leg. journeyBreakDown is the first map
                // of the price breakdown for outbound and the last map for inbound, looked up by
                // journey reference, and it is null if the list is empty or the key is absent.
                val adapter =  CartPassengerAdapter(
                    context = ctx,
                    passengers = cartViewModel.cart.buildPassengers(
                        ticket = cartViewModel.searchFlightForm.ticket,
                        selectedPassengers = cartViewModel.bookingRepository.passengerProfiles,
                    ),
                    ssrs = cartViewModel.cart.cartPassengerServicesBreakDown(
                        ctx,
                        cartViewModel,
                        journey,
                        journey.segmentFromLeg(leg)
                    ),
                    currency = cartViewModel.cart.currency,
                    cartViewModel = cartViewModel,
                    journey = journey,
                    journeyBreakDown = legTaxes
                )
                legBinding.passengersList.adapter = adapter

                // Add to body layout
                binding.segmentContainer.addView(legBinding.root)
                // Each row is flushed after it is attached, so its bound values show before the
                // next leg is inflated.
                legBinding.executePendingBindings()
            }
        } else if(journey.legCount() == 1) {
            // This single-leg branch mirrors the loop with singlesegment true. tjxSegment and the
            // service breakdown come from the first segment rather than from a leg, and no leg2 is
            // set.
            val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, R.layout.include_cart_segment, null, false)
            legBinding.lifecycleOwner = fragment

            // Set fare type
            legBinding.cartViewModel = cartViewModel

            legBinding.leg = journey.getAllLegs().get(0)
            legBinding.singlesegment = true
            legBinding.outbound = outbound
            legBinding.journey = journey
            legBinding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
            legBinding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
            legBinding.tjxSegment = journey.segments.get(0).destination == "TJX" || journey.segments.get(0).origin == "TJX"
            legBinding.showTua = showPrices
            legBinding.pending = bindingJourney.tjxLastSegment
            val legTaxes = if(outbound) cartViewModel.cart.priceBreakdown.journeyBreakDown.firstOrNull()?.get(cartViewModel.cart.outBoundJourney().reference)
            else cartViewModel.cart.priceBreakdown.journeyBreakDown.lastOrNull()?.get(cartViewModel.cart.inBoundJourney().reference)

            // === Total ===
            legBinding.dni = extraFees

            // === Taxes ===
            val journeyRef = if (outbound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference

            CartSummaryFragment.addTaxRows(
                dni = dniFees,
                ukin = ukiFees,
                taxLayout = legBinding.listItemCartTaxesList,
                context = ctx,
                includesDeferred = showPrices,
                cart = cartViewModel.cart,
                reference = journeyRef,
                isReturn = !outbound,
                includeSegmentFeesForEachPax = cartViewModel.isDomesticFlight(journey)
            )

            // === Extract Insurance SSRs ===
            val ssrs: List<SSR> = cartViewModel.cart.ssrs
            val insuranceSsrs = ssrs.filter { it.code == "ININ" }
            val references = insuranceSsrs.flatMap { it.references }

            // === Filter Insurance for This Journey ===
            val journeyInsurance = references.filter { it.journeyReference == journeyRef }

            // === Sum Insurance Amount ===
            val insuranceAmount = journeyInsurance.fold(BigDecimal.valueOf(0L)) { acc, ssr ->
                acc + ssr.price.total * BigDecimal.valueOf(ssr.quantity.toLong())
            }

            // === Show Insurance Row Only if Amount > 0 ===
            if (insuranceAmount > BigDecimal.ZERO) {
                CartSummaryFragment.addInsuranceRow(
                    insuranceLayout = legBinding.listItemCartInternationalInsuranceList,
                    context = ctx,
                    cart = cart,
                    insurancePrice = insuranceAmount
                )
            } else {
                legBinding.dividerTwo.visibility = View.GONE
            }

            // === Hide Divider if No Taxes ===
            val taxContainer: ViewGroup = legBinding.listItemCartTaxesList

            if (taxContainer.childCount == 0) {
                legBinding.dividerOne.visibility = View.GONE
            }

            val adapter =  CartPassengerAdapter(
                context = ctx,
                passengers = cartViewModel.cart.buildPassengers(
                    ticket = cartViewModel.searchFlightForm.ticket,
                    selectedPassengers = cartViewModel.bookingRepository.passengerProfiles
                ),
                ssrs = cartViewModel.cart.cartPassengerServicesBreakDown(
                    ctx,
                    cartViewModel,
                    journey,
                    journey.segments.get(0)
                ),
                currency = cartViewModel.cart.currency,
                cartViewModel = cartViewModel,
                journey = journey,
                journeyBreakDown = legTaxes
            )
            legBinding.passengersList.adapter = adapter

            // Add to body layout
            binding.segmentContainer.addView(legBinding.root)
            // lastSegment is set after attaching but before executePendingBindings, so it is still
            // flushed together with the other values.
            legBinding.lastSegment = true
            legBinding.executePendingBindings()
        }

        // Setup expand/collapse functionality
        binding.cartExpand.setOnClickListener {
            // setOnClickListener replaces any earlier listener on cartExpand, so a repeated pass
            // does not stack toggles.
            onToggleClick()
        }
    }

    // Toggles the body between expanded and collapsed and shows the header price only while collapsed
    private fun onToggleClick() {
        // The arrow's selected state flips on every click, separately from the expandable's own
        // state and from cartHeaderImg, which only setExpanded changes.
        binding.expandArrow.isSelected = !binding.expandArrow.isSelected
        if (binding.segmentContainerExpandable.isExpanded()) {
            binding.segmentContainerExpandable.collapse()
            // The journey subtotal in the header is shown only while the body is collapsed, since
            // the body's rows carry the detailed amounts.
            bindingJourney.journeySubtotal.visibility = View.VISIBLE
        } else {
            binding.segmentContainerExpandable.expand()
            bindingJourney.journeySubtotal.visibility = View.GONE
        }
    }

    /**
     * refreshToggleVisibility applies the same rule as onToggleClick, showing the subtotal only
     * when collapsed, from the expandable's current state without expanding or collapsing it.
     */
    fun refreshToggleVisibility() {
        if (binding.segmentContainerExpandable.isExpanded()) {
            bindingJourney.journeySubtotal.visibility = View.GONE
        } else {
            bindingJourney.journeySubtotal.visibility = View.VISIBLE
        }
    }

    /**
     * setExpanded only records the flag and sets the header's pending value and image selection,
     * with the image selected when collapsed. It does not call expand() or collapse() on
     * segmentContainerExpandable, and it needs bindingJourney to have been inflated.
     */
    fun setExpanded(expanded: Boolean) {
        isShowingAll = expanded
        bindingJourney.pending = expanded
        bindingJourney.cartHeaderImg.isSelected = !expanded
    }
}
