/*
 * Builds and refreshes the rows that show what a passenger has picked for one SSR subgroup, for
 * example bags, seats or meals. addLayout must run first, because it inflates the two lateinit
 * containers that later calls use. addItems then creates a SelectionItem for each flight segment
 * or for each journey, depending on the presentation type, and collects the code-share routes for
 * the tooltip. updateSelections later shows or hides the rows and the tooltip, and has each stored
 * item re-read its count or seat list from whichever view model is present.
 */
package com.welrarex.android.ui.booking.addons.control

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.PresentationType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.R
import com.welrarex.android.WelrarexApplication
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.PickerViewModel
import com.welrarex.android.ui.booking.addons.widget.SelectionItem
import com.welrarex.android.utils.isCodeShare
import com.welrarex.android.utils.roundDecimal
import java.math.BigDecimal

/**
 * Both view models are nullable. The generic and seat paths try vm first and then pickerVm, while
 * the carry-on, baggage and seat-price paths read only vm, so with only pickerVm those yield zero
 * or no label.
 */
class SelectionsControl(
    val vm: AddonsViewModel?,
    val pickerVm: PickerViewModel?,
    val subGroup: SSRSubGroup,
    val flow: TMAFlowType
) {

    /**
     * Assigned only in addLayout, so calling addItems or updateSelections before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectionLayout: ViewGroup
    private lateinit var toolTipLayout: ViewGroup
    private var codeShareSegments: List<Segment> = emptyList()
    private var jrnList: String = ""
    /**
     * Set from all() over the journeys, which is true for an empty list, so addItems with no
     * journeys makes updateSelections show the single-flight tooltip.
     */
    private var isFullFlightCodeShare = false
    /**
     * Items are appended by every addItems call and never removed, so a second call keeps the
     * earlier items in the refresh list.
     */
    private var selectionItems = mutableListOf<SelectionItem>()

    fun addLayout(parent: ViewGroup) {
        selectionLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.addon_selection_layout, parent, false) as ViewGroup
        toolTipLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.addon_tooltip_layout, parent, false) as ViewGroup
        parent.addView(selectionLayout)
        // Only the seats presentation attaches the tooltip to the parent; for other types it is
        // inflated but detached, so visibility changes in updateSelections have no visible effect.
        if (subGroup.presentationType == PresentationType.seats.name) {
            parent.addView(toolTipLayout)
        }
    }

    fun addItems(journeys: List<Journey>) {
        val context = selectionLayout.context
        isFullFlightCodeShare = journeys.all { it.isCodeShare() }
        journeys.forEach { journey ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.addon_selection_journey, selectionLayout, false) as ViewGroup

            // These fields are gathered across all journeys, so the tooltip text lists the
            // code-share routes of every journey.
            codeShareSegments = journeys.flatMap { jrn -> jrn.segments.filter { it.isCodeShare() } }
            // Recomputed on each pass over the same journeys, so each pass gives the same route
            // text.
            jrnList = getCodeShareFlights(codeShareSegments)
            toolTipLayout.findViewById<TextView>(R.id.toolTip_text).text =
                WelrarexApplication.instance.getString(R.string.tooltip_confirmation, jrnList)

            // These three presentation types get one item per flight segment; every other type
            // gets a single item for the whole journey.
            if (subGroup.presentationType == PresentationType.passenger_segment_checkbox.name ||
                subGroup.presentationType == PresentationType.seats.name ||
                subGroup.presentationType == PresentationType.meals.name
            ) {
                // Segments whose isFlight is false get no item, so a journey made only of such
                // segments adds an empty container.
                journey.segments.filter { it.isFlight }.forEach { segment ->
                    val selectionItem = SelectionItem(context)
                    selectionItem.initViews(
                        segment,
                        journey,
                        selectionLayout.childCount,
                        false,
                        subGroup.presentationType
                    )
                    view.addView(selectionItem)
                    selectionItems.add(selectionItem)
                }
            } else {
                val selectionItem = SelectionItem(context)
                selectionItem.initViews(
                    journey.segments.first(),
                    journey,
                    selectionLayout.childCount,
                    true
                )
                view.addView(selectionItem)
                selectionItems.add(selectionItem)
            }

            selectionLayout.addView(view)
        }
    }

    /**
     * Segments LHR to JFK and JFK to SFO give "LHR - JFK, JFK - SFO", using joinToString's default
     * ", " separator; an empty list gives an empty string.
     */
    private fun getCodeShareFlights(segments: List<Segment>): String {
        val flightsStringArray = mutableListOf<String>()
        segments.forEach { segment ->
            flightsStringArray.add("${segment.origin} - ${segment.destination}")
        }
        return flightsStringArray.joinToString {
            "$it"
        }
    }

    fun updateSelections(total: Int) {
        if (total > 0) {
            selectionLayout.visibility = View.VISIBLE
            selectionItems.forEach(::updateSelection)
        } else {
            selectionLayout.visibility = View.GONE
        }

        // A full code-share itinerary always shows the tooltip and swaps in the single-flight text
        // whatever the total is; a partial one shows the route list only when total is above zero.
        if (total > 0 && codeShareSegments.isNotEmpty() && !isFullFlightCodeShare) {
            toolTipLayout.visibility = View.VISIBLE
        } else if (isFullFlightCodeShare) {
            toolTipLayout.visibility = View.VISIBLE
            toolTipLayout.findViewById<TextView>(R.id.toolTip_text).text =
                WelrarexApplication.instance.getString(R.string.tooltip_confirmation_single_flight)
        } else {
            toolTipLayout.visibility = View.GONE
        }
    }

    private fun updateSelection(item: SelectionItem) {
        // Seats, checked baggage and carry-on have their own counters; every other code falls
        // through to the generic count.
        when (subGroup.code) {
            "check_in_baggage" -> updateSelectionBaggage(item)
            "seats" -> updateSelectionSeats(item)
            "carry_on_baggage" -> updateSelectionCarryOn(item)
            else -> updateSelectionDefault(item)
        }
    }

    private fun updateSelectionDefault(item: SelectionItem) {
        var total = 0

        // Per-segment presentation types pass a null journey reference, so the count is keyed by
        // segment alone; per-journey types pass both references.
        val journeyReference = if (subGroup.presentationType != PresentationType.passenger_segment_checkbox.name &&
            subGroup.presentationType != PresentationType.seats.name &&
            subGroup.presentationType != PresentationType.meals.name
        ) {
            item.journeyReference
        } else {
            null
        }
        if (vm != null) {
            total = vm.getSelectedAddonsGeneric(
                subGroup.code,
                journeyReference,
                item.segmentReference
            )
        } else if (pickerVm != null) {
            total = pickerVm.getSelectedAddonsGeneric(
                subGroup.code,
                journeyReference,
                item.segmentReference
            )
        }

        // The plural is picked from total, and both it and the "none" string go to the item, which
        // decides which one to display.
        val bagStr = if (subGroup.code == "carry_on_baggage") {
            selectionLayout.context.resources.getQuantityString(R.plurals.addon_suffix_passengers, total)
        } else {
            selectionLayout.context.resources.getQuantityString(R.plurals.addon_suffix_other, total)
        }

        val bagStrMex = if (subGroup.code == "carry_on_baggage") {
            selectionLayout.context.getString(R.string.addon_suffix_passengers_none)
        } else {
            selectionLayout.context.getString(R.string.addon_suffix_other_none)
        }

        item.updateSelection(total, bagStr, bagStrMex)
    }

    private fun updateSelectionCarryOn(item: SelectionItem) {
        // Counts by journey reference through vm only; with a null vm the row shows 0.
        val total = vm?.getTotalSelectedWithReference(
            subGroup.code,
            item.journeyReference
        ) ?: 0
        val bagStr = selectionLayout.context.resources.getQuantityString(
            R.plurals.addon_suffix_bag, total
        )
        val bagStrMex =
            selectionLayout.context.getString(
                R.string.addon_suffix_bag_none
            )
        item.updateSelection(total, bagStr, bagStrMex)
        Log.e("Count of carry ons ", total.toString())
    }

    private fun updateSelectionBaggage(item: SelectionItem) {
        // Baggage totals depend on the flow type as well as the journey, and default to 0 without
        // vm.
        val total = vm?.getTotalBaggageSelectedGeneric(flow, item.journeyReference) ?: 0
        val bagStr =
            selectionLayout.context.resources.getQuantityString(R.plurals.addon_suffix_bag, total)
        val bagStrMex = selectionLayout.context.getString(R.string.addon_suffix_bag_none)
        item.updateSelection(total, bagStr, bagStrMex)
    }

    private fun updateSelectionSeats(item: SelectionItem) {
        val seatDesignators = mutableListOf<String>()

        // Booking comes from either the addons or the picker view model
        val booking = vm?.booking ?: pickerVm?.booking
        // An empty list disables the passenger filter below, so every seat on the segment is
        // listed.
        val selectedPaxNumbersInBooking = vm?.bookingRepository?.selectedPassengerNumbers ?: ArrayList()

        booking?.let {
            it.seats
                ?.find { it.reference == item.segmentReference }
                ?.seatDetails
                ?.filter { detail -> selectedPaxNumbersInBooking.isEmpty() || detail.passengerNumber in (selectedPaxNumbersInBooking) }
                ?.forEach { detail -> seatDesignators.add(detail.seatDesignator ?: "") }
        }

        // Outside the booking flow, the edit icon is hidden once vm reports no unpurchased seats.
        if (flow != TMAFlowType.BOOKING) {
            if (vm != null && !vm.hasUnpurchasedSeats()) {
                item.hideEditIcon()
            }
        }

        item.updateSelection(seatDesignators.joinToString())

        // Reads vm's booking only, so with just pickerVm no auto-assign label is shown.
        val seatsCount = vm?.booking?.seats?.find { it.reference == item.segmentReference }?.seatDetails?.size ?: 0
        if (seatsCount > 0) {

            // Sums each seat's totalPrice and rounds it by vm.currency: two seats at 0.00 give 0,
            // which lets the label check below pass.
            val totalSeatsPrice = vm?.booking?.seats?.find { it.reference == item.segmentReference }?.seatDetails?.let { seats ->
                var price = BigDecimal.valueOf(0L)
                seats.forEach {
                    price = price.add(it.price.totalPrice)
                }
                price.roundDecimal(vm.currency)
            } ?: BigDecimal.ZERO

            val isAnyAutoAssignedSeat =
                vm?.booking?.seats?.find { it.reference == item.segmentReference }?.seatDetails?.firstOrNull { it.autoAssigned == true } != null

            // The label needs all three: the summed seat price for the segment compares equal to
            // zero, at least one seat is auto-assigned, and the flow is check-in. compareTo
            // ignores scale, so a zero of any scale counts.
            val mustShowAutoAssignLabel = totalSeatsPrice.compareTo(BigDecimal.ZERO) == 0 &&
                    isAnyAutoAssignedSeat &&
                    flow == TMAFlowType.CHECKIN

            if (mustShowAutoAssignLabel) {
                // The second flag is true only on the last segment of the first active journey,
                // and first() throws if that list is empty.
                val mustShowAutoAssignTextDefaultValue = vm?.getActiveJourneys()?.first()?.segments?.last()?.reference
                item.showAutoAssignSeatInfo(mustShowAutoAssignLabel, mustShowAutoAssignTextDefaultValue == item.segmentReference)
            } else {
                item.showAutoAssignSeatInfo(false, false)
            }
        } else {
            item.showAutoAssignSeatInfo(false, false)
        }
    }

    private fun getTotalSelected(tab: String, reference: String): Int {
        val selections = vm?.getSelectedSSRsGeneric() ?: pickerVm?.selectedSSRs
        return selections
            ?.filter { it.code.startsWith(tab) }
            ?.flatMap { it.references }
            ?.filter { it.journeyReference == reference }
            ?.sumOf { it.quantity.toInt() }
            ?: 0
    }
}
