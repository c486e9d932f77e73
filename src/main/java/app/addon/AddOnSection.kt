/*
 * Builds and refreshes one add-on section for a single SSRSubGroup. inflateInto creates the
 * section container and a tooltip. bindJourneys fills the container with one row group per
 * journey, and setPassengerCount then rebinds each row's count, seat summary or auto-assign state.
 * Counts come from the cart view model when present, then from the fallback selection view model,
 * then default to zero. Because both bindings are lateinit, inflateInto must run before
 * bindJourneys or setPassengerCount, or an UninitializedPropertyAccessException is thrown.
 */
package app.addon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drarivio.SsrSelectionViewModel
import app.addonview.AddOnView
import addons.AddOnsViewModel
import app.res.IntResourceIds
import app.res.PluralResourceIds
import app.ui.binding.IconLabelBinding
import app.ui.binding.LinearLayoutBinding
import app.ui.binding.RootLinearBinding
import app.util.isF9Segment
import app.util.journeyHasF9Segment
import app.util.normalizeAmount
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.Journey
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.WelrarexApplication
import java.math.BigDecimal

class AddOnSection(
    private val cart: AddOnsViewModel?,
    private val fallbackSource: SsrSelectionViewModel?,
    private val subGroup: SSRSubGroup,
    private val flow: TMAFlowType
) {
    /**
     * Holds every row created by bindJourneys so setPassengerCount can rebind them. Nothing clears
     * it, so a second bindJourneys call appends more rows alongside the old ones.
     */
    private val addOnViews: MutableList<AddOnView> = mutableListOf()

    /**
     * Set only by inflateInto. Its root is the container that holds one group per journey, and its
     * context is used for resources.
     */
    private lateinit var addOnSelectionBinding: LinearLayoutBinding
    /**
     * Set only by inflateInto. It is attached to the parent only for "seats", but it is always
     * inflated, so setPassengerCount can change its visibility without failing.
     */
    private lateinit var tooltipBinding: IconLabelBinding

    /**
     * Joins each segment as "origin - destination", using joinToString's default ", " separator.
     * For example, segments A→B and B→C give "A - B, B - C", and an empty list gives an empty
     * string.
     */
    private fun formatRoute(segments: List<Segment>): String {
        return segments.map {
            "${it.origin} - ${it.destination}"
        }.joinToString { it }
    }

    /**
     * Overwritten for every journey in bindJourneys, so after the loop it and routeSummary
     * describe only the last journey. setPassengerCount reads it to decide whether the tooltip is
     * shown.
     */
    private var filteredSegments: List<Segment> = emptyList()
    private var routeSummary: String = ""
    /**
     * Set when every journey satisfies journeyHasF9Segment. Because all() is true on an empty
     * list, binding no journeys also sets it.
     */
    private var allExcluded: Boolean = false

    private fun bindCheckInBaggage(addOnView: AddOnView) {
        // With no cart the count is 0, so the plural text is chosen for zero.
        val count = cart?.getCheckInBaggageCount(flow, addOnView.getJourneyReference()) ?: 0

        val descriptionText = addOnSelectionBinding.root.context.resources.getQuantityString(
            PluralResourceIds.baggageCount,
            count
        )
        val eachText = addOnSelectionBinding.root.context.getString(IntResourceIds.baggageCountLabel)
        addOnView.setCountText(count, descriptionText, eachText)
    }

    private fun bindCarryOnBaggage(addOnView: AddOnView) {
        // Mirrors bindCheckInBaggage but asks the cart for carry-on counts. The shared plural and
        // label resources are used for both.
        val count = cart?.getCarryOnBaggageCount(flow, addOnView.getJourneyReference()) ?: 0

        val descriptionText = addOnSelectionBinding.root.context.resources.getQuantityString(
            PluralResourceIds.baggageCount,
            count
        )
        val eachText = addOnSelectionBinding.root.context.getString(IntResourceIds.baggageCountLabel)
        addOnView.setCountText(count, descriptionText, eachText)
    }

    private fun bindBaggage(addOnView: AddOnView) {
        // For these presentation types the count is not restricted to a journey: null is passed
        // and only the segment reference narrows it.
        val journeyReference = when (subGroup.presentationType) {
            "passenger_segment_checkbox", "seats", "meals" -> null
            else -> addOnView.getJourneyReference()
        }

        // The fallback source is used only when the cart is null or returns null. When both are
        // unavailable, the count is 0.
        val count = cart?.countSsrReferences(
            subGroup.code,
            journeyReference, addOnView.getSegmentReference()
        )
            ?: (fallbackSource?.countSsrsForPassengers(
                subGroup.code,
                journeyReference,
                addOnView.getSegmentReference()
            ) ?: 0)

        val resources = addOnSelectionBinding.root.context.resources

        // The carry-on code uses its own plural and label resources. Every other code uses the
        // generic SSR ones below.
        if (subGroup.code == "carry_on_baggage") {
            val descriptionText = resources.getQuantityString(PluralResourceIds.carryOnCount, count)
            val eachText = addOnSelectionBinding.root.context.getString(IntResourceIds.carryOnCountLabel)
            addOnView.setCountText(count, descriptionText, eachText)
            return
        }

        val descriptionText = resources.getQuantityString(PluralResourceIds.ssrCount, count)
        val eachText = addOnSelectionBinding.root.context.getString(IntResourceIds.ssrCountLabel)
        addOnView.setCountText(count, descriptionText, eachText)
    }

    private fun bindSeats(addOnView: AddOnView) {
        val selectedSeats = mutableListOf<String>()
        // Seat designators may come from the fallback cart request, but the price and auto-assign
        // checks below read only the cart view model.
        val cartRequest = cart?.getCart() ?: fallbackSource?.getCartRequest()
        val selectedPassengers = cart?.getRepository()?.selectedPassengerNumbers ?: mutableListOf()

        val journeySeat = cartRequest?.seats?.firstOrNull { it.reference == addOnView.getSegmentReference() }

        // An empty passenger selection includes every passenger's seat. Otherwise only seats of
        // the selected passenger numbers are listed.
        journeySeat?.seatDetails?.forEach { detail ->
            if (selectedPassengers.isEmpty() || selectedPassengers.contains(detail.passengerNumber)) {
                selectedSeats.add(detail.seatDesignator)
            }
        }

        // Outside booking, the row is reset when the cart reports no unassigned seats. A null cart
        // makes the comparison false, so no reset happens.
        if (flow != TMAFlowType.BOOKING && cart?.hasUnassignedSeats() == false) {
            addOnView.reset()
        }
        addOnView.setSeatSummary(selectedSeats.joinToString())

        val journeySeatInCart = cart?.getCart()?.seats?.firstOrNull { it.reference == addOnView.getSegmentReference() }
        // Sums each seat's total price for this segment and normalizes the sum to the cart
        // currency. For example, 10.00 + 5.50 gives 15.50 before normalization. Without a cart or
        // seats, the total is zero.
        val totalAmount = if (cart != null && journeySeatInCart?.seatDetails?.isNotEmpty() == true) {
            journeySeatInCart?.seatDetails?.fold(BigDecimal.valueOf(0)) { acc, seatDetail ->
                acc.add(
                    seatDetail.price.totalPrice
                )
            }?.normalizeAmount(cart.getCartCurrency()) ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }

        val autoAssignedSeats = journeySeatInCart?.seatDetails?.firstOrNull { it.autoAssigned == true }
        // Auto-assign is shown only in check-in when the seats are free and at least one of them
        // was auto-assigned.
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0 && autoAssignedSeats != null && flow == TMAFlowType.CHECKIN) {
            // Last segment of the first journey that neither starts nor ends at TJX
            val lastSegment = cart?.getJourneys()?.firstOrNull()?.segments?.lastOrNull {
                it.destination != "TJX" && it.origin != "TJX"
            }
            // The second flag is true only for the row of the last "TJX"-free segment of the first
            // journey.
            addOnView.setAutoAssign(true, lastSegment?.reference == addOnView.getSegmentReference())
        } else {
            addOnView.setAutoAssign(false, false)
        }
    }

    fun bindJourneys(journeys: List<Journey>) {
        val context = addOnSelectionBinding.root.context
        allExcluded = journeys.all { it.journeyHasF9Segment() }

        journeys.forEach { journey ->
            val inflater = LayoutInflater.from(context)
            // Each journey gets its own group. It is created unattached and added to the section
            // only after its rows are filled.
            val infoBinding = RootLinearBinding.inflate(inflater, addOnSelectionBinding.root, false)

            val filtered = journey.segments.filter { it.isF9Segment() }
            filteredSegments = filtered
            routeSummary = formatRoute(filtered)

            tooltipBinding.labelText.text = WelrarexApplication.c.a().getString(IntResourceIds.segmentsTooltip, routeSummary)

            when (subGroup.presentationType) {
                "passenger_segment_checkbox", "meals" -> {
                    // One row per flight segment of the journey. passengerCount receives the
                    // container's current child count, which is 0 for the first journey and 1 for
                    // the second when the container starts empty.
                    journey.segments.filter { it.isFlight }.forEach { segment ->
                        AddOnView(context).apply {
                            bindFlightSegment(
                                segment = segment,
                                journey = journey,
                                passengerCount = addOnSelectionBinding.root.childCount,
                                root = false,
                                subGroup.presentationType
                            )
                            infoBinding.root.addView(this)
                            addOnViews.add(this)
                        }
                    }
                }
                "seats" -> {
                    journey.segments.filter { it.isFlight }.forEach { segment ->
                        if (!(segment.origin == "TJX" || segment.destination == "TJX")) {
                            AddOnView(context).apply {
                                bindFlightSegment(
                                    segment = segment,
                                    journey = journey,
                                    passengerCount = addOnSelectionBinding.root.childCount,
                                    root = false,
                                    subGroup.presentationType
                                )
                                infoBinding.root.addView(this)
                                addOnViews.add(this)
                            }
                        }
                    }
                }
                else -> {
                    // Other types get one row per journey, bound to its first segment, which is
                    // null if the journey has no segments.
                    val segment = journey.segments.firstOrNull()
                    AddOnView(context).apply {
                        bindFirstSegment(
                            segment,
                            journey,
                            addOnSelectionBinding.root.childCount,
                            true
                        )
                        infoBinding.root.addView(this)
                        addOnViews.add(this)
                    }
                }
            }

            addOnSelectionBinding.root.addView(infoBinding.root)
        }
    }

    fun inflateInto(parent: ViewGroup) {
        addOnSelectionBinding = LinearLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        tooltipBinding = IconLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        parent.addView(addOnSelectionBinding.root)
        // The tooltip is attached only for "seats", after the selection container, so it appears
        // below it.
        if (subGroup.presentationType == "seats") {
            parent.addView(tooltipBinding.root)
        }
    }

    fun setPassengerCount(count: Int) {
        // A positive count shows the section and rebinds every row by subgroup code. Zero or
        // negative hides the section without rebinding.
        if (count > 0) {
            addOnSelectionBinding.root.visibility = View.VISIBLE
            addOnViews.forEach {
                when (subGroup.code) {
                    "check_in_baggage" -> bindCheckInBaggage(it)
                    "carry_on_baggage" -> bindCarryOnBaggage(it)
                    "seats" -> {
                        bindSeats(addOnView = it)
                    }
                    else -> {
                        bindBaggage(it)
                    }
                }
            }
        } else {
            addOnSelectionBinding.root.visibility = View.GONE
        }

        // Uses the state stored by bindJourneys. Per-segment tooltip text shows only with
        // passengers, filtered segments and not every journey excluded. allExcluded shows the
        // tooltip even with no passengers and replaces its text.
        if (count > 0 && filteredSegments.isNotEmpty() && !allExcluded) {
            tooltipBinding.root.visibility = View.VISIBLE
        } else if (allExcluded) {
            tooltipBinding.root.visibility = View.VISIBLE
            tooltipBinding.labelText.text = WelrarexApplication.c.a().getString(IntResourceIds.allJourneysTooltip)
        } else {
            tooltipBinding.root.visibility = View.GONE
        }
    }
}
