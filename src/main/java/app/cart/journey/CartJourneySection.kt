package app.cart.journey

import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.res.R
import com.welrarex.android.databinding.CartJourneyEntryBinding as ExpandableCardBinding
import app.ui.binding.FlightCardBinding
import app.ui.binding.JourneyItemBinding
import app.util.CartItemBuilder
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
     * Rendering happens during construction. When ctx is null or the cart has no journeys,
     * bindingJourney is either never assigned or never attached, so setExpanded,
     * refreshToggleVisibility and the toggle must only be used after a full render.
     */
    init {
        displayJourney()
    }

    private fun displayJourney() {
        // Without ctx nothing is cleared or rendered, and no click listener is set.
        if(ctx == null) {
            return
        }
        val cart = cartViewModel.cart
        // Clear existing views from containers
        binding.journeyContainer.removeAllViews()
        binding.segmentContainer.removeAllViews()
        // Content is made visible before the journey checks, so it stays visible even when nothing
        // more is rendered.
        binding.cartExpand.visibility = View.VISIBLE

        // Inflate and bind header layout
        bindingJourney = DataBindingUtil.inflate(layoutInflater, R.layout.flight_card, null, false)
        // A lifecycle owner is needed so the layout's observable expressions update while the
        // fragment is alive.
        bindingJourney.lifecycleOwner = fragment

        // This return comes after the header is inflated but before it is added. The card is left
        // with empty header and body layouts, visible content and no click listener.
        if ( cartViewModel.cart.journeys.isEmpty()) {
            return
        }

        val journey = if (outbound) cartViewModel.cart.outBoundJourney() else cartViewModel.cart.inBoundJourney()

        val dniFees = cartViewModel.calculateDNItoBeAddedForJourney(journey)
        val ukiFees = cartViewModel.calculateJourneyUkinFee(journey)
        // This combined fee is the total shown in the header and in every leg row. For example, a
        // DNI fee of 10.00 plus a UKI fee of 5.50 gives 15.50.
        val extraFees = dniFees.add(ukiFees)

        val arrivalStation = cartViewModel.getStation(journey.destination)
        val departureStation  = cartViewModel.getStation(journey.origin)

        // Station descriptions
        if (arrivalStation.descriptionAvailable || departureStation.descriptionAvailable) {
            bindingJourney.insuranceLayout.visibility = View.VISIBLE
            bindingJourney.arrivalTime.text = if (arrivalStation.descriptionAvailable) arrivalStation.extra?.let { cartViewModel.localizationRepository.getString(it) }.toString() else ""
            bindingJourney.flightNumber.text = if (departureStation.descriptionAvailable) departureStation.extra?.let { cartViewModel.localizationRepository.getString(it) }.toString() else ""
        } else {
            bindingJourney.insuranceLayout.visibility = View.GONE
        }

        bindingJourney.fareType = cartViewModel

        bindingJourney.journey = journey

        // Set basic data
        bindingJourney.showOutbound = outbound
        // first() and last() throw on an empty segment list. With a single segment, outbound and
        // return are that same segment.
        bindingJourney.outboundSegment = journey.segments.first()
        bindingJourney.returnSegment = journey.segments.last()

        // Set legs for leg-specific handling
        bindingJourney.outboundLeg = journey.allLegs.first()
        // With three or more legs the connecting leg is the second one. With one or two legs it
        // falls back to the last leg, so for two legs connectingLeg and returnLeg are the same
        // leg.
        bindingJourney.connectingLeg = if (journey.legCount() > 2)  journey.allLegs[1] else journey.allLegs.last()
        bindingJourney.returnLeg = journey.allLegs.last()

        // Set display flags
        bindingJourney.showTaxes = journey.origin == "TJX"
        // The taxes flag is set when the journey departs from TJX, and the discount flag when it
        // arrives there. Leg rows reuse the discount flag.
        bindingJourney.showDiscount = journey.destination == "TJX"
        bindingJourney.showFees = showPrices

        // Set prices
        bindingJourney.currencyCode = currencySymbolFromCode(cartViewModel.cart.currency)
        bindingJourney.totalAmount = extraFees

        // Add header to header layout
        binding.journeyContainer.addView(bindingJourney.root)
        // Pending bindings are flushed right after attaching, so the header shows its values
        // before setExpanded changes its flags.
        bindingJourney.executePendingBindings()

        // Handle expandable state and multiple legs
        setExpanded(isShowingAll)

        // Each leg gets its own row, but the total, tax rows and insurance row are computed for
        // the whole journey. With several legs, those journey-level amounts repeat in every row.
        if (journey.legCount() > 1) {
            journey.allLegs.forEachIndexed { index, leg ->
                val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, R.layout.journey_item, null, false)
                legBinding.lifecycleOwner = fragment
                legBinding.outboundLeg = leg
                legBinding.isSingleLeg = false
                legBinding.showOutbound = outbound
                legBinding.journey = journey
                legBinding.currencyCode = currencySymbolFromCode(cartViewModel.cart.currency)
                legBinding.journeyHasTjx = journey.origin == "TJX" || journey.destination == "TJX"
                legBinding.legHasTjx = leg.destination == "TJX" || leg.origin == "TJX"
                legBinding.showFees = showPrices
                legBinding.showDiscount = bindingJourney.showDiscount
                // Calculate and set leg price breakdown
                val legTaxes = if(outbound) cartViewModel.cart.priceBreakdown.journeyBreakDown.firstOrNull()?.get(cartViewModel.cart.outBoundJourney().reference)
                else cartViewModel.cart.priceBreakdown.journeyBreakDown.lastOrNull()?.get(cartViewModel.cart.inBoundJourney().reference)

                // === Total ===
                legBinding.totalAmount = extraFees

                // === Taxes ===
                val journeyRef = if (outbound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference

                CartSummaryFragment.addTaxRows(
                    dni = dniFees,
                    ukin = ukiFees,
                    taxLayout = legBinding.taxesList,
                    context = ctx,
                    includesDeferred = showPrices,
                    cart = cartViewModel.cart,
                    reference = journeyRef,
                    isReturn = !outbound,
                    includeSegmentFeesForEachPax = cartViewModel.isDomesticFlight(journey)
                )

                // === Extract Insurance SSRs ===
                val ssrs: List<SSR> = cartViewModel.cart.ssrs
                // Only ININ SSRs count as insurance. Their references are flattened so they can be
                // filtered by journey reference.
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
                    // The row is added only for a positive sum. A zero or negative sum hides the
                    // divider instead.
                    CartSummaryFragment.addInsuranceRow(
                        insuranceLayout = legBinding.fourthLayout,
                        context = ctx,
                        cart = cart,
                        insurancePrice = insuranceAmount
                    )
                } else {
                    legBinding.thirdDivider.visibility = View.GONE
                }

                // === Hide Divider if No Taxes ===
                val taxContainer: ViewGroup = legBinding.taxesList

                // This check must run after addTaxRows, because it reads how many rows that call
                // added. No rows means the tax divider is hidden.
                if (taxContainer.childCount == 0) {
                    legBinding.firstDivider.visibility = View.GONE
                }

                // Set return leg for multi-leg flights
                if (index < journey.legCount() - 1) {
                    legBinding.returnLeg = journey.allLegs[index + 1]
                    legBinding.isLastLeg = false
                } else {
                    legBinding.isLastLeg = true
                }

                // Handle special cases
                if (leg.origin == "TJX") {
                    legBinding.titleText.visibility = View.VISIBLE
                    legBinding.titleText.text = ctx.getString(R.string.journey_origin_tjx)
                }
                // When a leg both starts and ends at TJX, this title overwrites the origin title
                // set just above.
                if (leg.destination == "TJX") {
                    legBinding.titleText.visibility = View.VISIBLE
                    legBinding.titleText.text = ctx.getString(R.string.outbound_flight_header_tjx)
                }

                // Set fare type
                legBinding.fareType = cartViewModel

                // Passenger items are built from the segment that contains this leg, so legs in
                // the same segment show the same passenger items.
                val adapter =  PassengerCartAdapter(
                    context = ctx,
                    passengers = buildPassengers(
                        cart = cartViewModel.cart,
                        ticket = cartViewModel.searchFlightForm.ticket,
                        clientPaxNames = cartViewModel.bookingRepository.getClientPaxNames(),
                    ),
                    itemCartPassengers = CartItemBuilder.buildItemsByPassenger(
                        cart = cartViewModel.cart,
                        ctx = ctx,
                        cartPriceViewModel = cartViewModel,
                        journey,
                        journey.segmentFromLeg(leg),
                        isPnr = flow == TMAFlowType.BOOKING
                    ),
                    currency = cartViewModel.cart.currency,
                    cartViewModel = cartViewModel,
                    journey = journey,
                    legTaxes = legTaxes,
                    segment = journey.segmentFromLeg(leg)
                )
                legBinding.segmentList.adapter = adapter

                // Add to body layout
                binding.segmentContainer.addView(legBinding.root)
                legBinding.executePendingBindings()
            }
        } else if(journey.legCount() == 1) {
            val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, R.layout.journey_item, null, false)
            legBinding.lifecycleOwner = fragment

            // Set fare type
            legBinding.fareType = cartViewModel

            legBinding.outboundLeg = journey.allLegs.get(0)
            legBinding.isSingleLeg = true
            legBinding.showOutbound = outbound
            legBinding.journey = journey
            legBinding.currencyCode = currencySymbolFromCode(cartViewModel.cart.currency)
            legBinding.journeyHasTjx = journey.origin == "TJX" || journey.destination == "TJX"
            // In the single-leg case the TJX check uses the first segment rather than the leg.
            legBinding.legHasTjx = journey.segments.get(0).destination == "TJX" || journey.segments.get(0).origin == "TJX"
            legBinding.showFees = showPrices
            legBinding.showDiscount = bindingJourney.showDiscount
            val legTaxes = if(outbound) cartViewModel.cart.priceBreakdown.journeyBreakDown.firstOrNull()?.get(cartViewModel.cart.outBoundJourney().reference)
            else cartViewModel.cart.priceBreakdown.journeyBreakDown.lastOrNull()?.get(cartViewModel.cart.inBoundJourney().reference)

            // === Total ===
            legBinding.totalAmount = extraFees

            // === Taxes ===
            val journeyRef = if (outbound) cartViewModel.cart.outBoundJourney().reference else cartViewModel.cart.inBoundJourney().reference

            CartSummaryFragment.addTaxRows(
                dni = dniFees,
                ukin = ukiFees,
                taxLayout = legBinding.taxesList,
                context = ctx,
                includesDeferred = showPrices,
                cart = cartViewModel.cart,
                reference = journeyRef,
                isReturn = false,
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
                    insuranceLayout = legBinding.fourthLayout,
                    context = ctx,
                    cart = cart,
                    insurancePrice = insuranceAmount
                )
            } else {
                legBinding.thirdDivider.visibility = View.GONE
            }

            // === Hide Divider if No Taxes ===
            val taxContainer: ViewGroup = legBinding.taxesList

            if (taxContainer.childCount == 0) {
                legBinding.firstDivider.visibility = View.GONE
            }

            val adapter =  PassengerCartAdapter(
                context = ctx,
                passengers = buildPassengers(
                    cart = cartViewModel.cart,
                    ticket = cartViewModel.searchFlightForm.ticket,
                    clientPaxNames = cartViewModel.bookingRepository.getClientPaxNames()
                ),
                itemCartPassengers = CartItemBuilder.buildItemsByPassenger(
                    cart = cartViewModel.cart,
                    ctx = ctx,
                    cartPriceViewModel = cartViewModel,
                    journey,
                    journey.segments.get(0),
                    isPnr = flow == TMAFlowType.BOOKING
                ),
                currency = cartViewModel.cart.currency,
                cartViewModel = cartViewModel,
                journey = journey,
                legTaxes = legTaxes,
                segment = journey.segments.get(0)
            )
            legBinding.segmentList.adapter = adapter

            // Add to body layout
            binding.segmentContainer.addView(legBinding.root)
            // isLastLeg is set before executePendingBindings, so it still applies in the same
            // binding pass even though the view is already attached.
            legBinding.isLastLeg = true
            legBinding.executePendingBindings()
        }

        // Setup expand/collapse functionality
        binding.cartExpand.setOnClickListener {
            onToggleClick()
        }
    }

    // Toggles the body between expanded and collapsed and shows the header price only while collapsed
    private fun onToggleClick() {
        // The arrow's selected state flips on every click, independent of which branch runs below.
        binding.expandArrow.isSelected = !binding.expandArrow.isSelected
        if (binding.segmentContainerExpandable.isExpanded()) {
            binding.segmentContainerExpandable.collapse()
            bindingJourney.priceLayout.visibility = View.VISIBLE
        } else {
            binding.segmentContainerExpandable.expand()
            bindingJourney.priceLayout.visibility = View.GONE
        }
    }

    fun refreshToggleVisibility() {
        // This re-applies the rule from onToggleClick, hiding the header price when g() is true
        // and showing it otherwise, without changing the expandable state.
        if (binding.segmentContainerExpandable.isExpanded()) {
            bindingJourney.priceLayout.visibility = View.GONE
        } else {
            bindingJourney.priceLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only the header binding flags and the logo selection change here. The expandable body itself
     * is left as it is. The logo's selected state is always the opposite of expanded.
     */
    fun setExpanded(expanded: Boolean) {
        isShowingAll = expanded
        bindingJourney.showReturn = expanded
        bindingJourney.airlineLogo.isSelected = !expanded
    }
}
