/*
 * Shows a bottom sheet where the user sets how many checked bags each non-infant passenger takes
 * on each journey. When the header checkboxes are ticked, one value covers all passengers, all
 * flights, or both. newInstance stores the inputs in fields. onViewCreated then asks the view
 * model to refresh for the sub group code and builds the header, the optional selection header,
 * the stepper rows and the footer. Each stepper tap goes to the view model and then recomputes the
 * bottom-bar total. Confirm applies the selection and dismisses the sheet, and every dismissal
 * invokes the stored callback.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.utils.TMATextUtils
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.addons.widget.PickerCellStepper
import com.welrarex.android.ui.booking.addons.widget.PickerRowHeader
import com.welrarex.android.ui.booking.addons.widget.PickerRowStepper
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.roundDecimal

class BaggagePicker : BaseBottomSheet() {

    private var title: String? = null
    val vm: PickerViewModel by viewModels()
    private var callback: (() -> Unit)? = null
    private var flow: TMAFlowType? = null

    /**
     * Receives each cell stepper that addStepperRowsInner creates, across every rebuild of the
     * rows.
     */
    private val steppers: MutableList<PickerCellStepper> = mutableListOf()
    private var subGroup: SSRSubGroup? = null
    private var ssrs: List<SSR>? = null
    /**
     * Assigned in onCreateView; refreshRows and updateTotalPrice read it, so they may only run
     * once the view has been inflated.
     */
    lateinit var root: View

    companion object {
        const val group = "check_in_baggage"

        /**
         * The inputs are kept as plain fields on the new instance rather than in an arguments
         * bundle; a null title or callback leaves the matching field null.
         */
        fun newInstance(
            ssrs: List<SSR>?,
            subGroup: SSRSubGroup?,
            title: String?,
            flow: TMAFlowType,
            callback: (() -> Unit)?,
        ): BaggagePicker {
            return BaggagePicker().apply {
                this.ssrs = ssrs
                this.subGroup = subGroup
                this.flow = flow

                title?.let { this.title = it }
                callback?.let { this.callback = it }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.addon_picker_layout, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showClearButton(false)
        showLeftClose(true)
        showRightConfirm(false)

        // Confirm button
        root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm)
            .setOnClickListener {
                // Passes the sub group code, which is null when no sub group was given, and
                // dismisses, which in turn fires the callback in onDismiss.
                vm.applySelection(subGroup?.code)
                dismiss()
            }

        // Refresh the selection for this sub group
        vm.refreshForNewPicker(subGroup?.code)

        // Header
        addHeader(root)

        // Selection header for all passengers / all flights, not shown in check-in or single-journey add extras
        if (!(flow == TMAFlowType.CHECKIN || (flow == TMAFlowType.ADD_EXTRAS && vm.journeys.size == 1))) {
            // The header is skipped for check-in, and for add-extras with exactly one journey;
            // add-extras with two journeys, or any other flow, shows it.
            addSelectionHeader(root)
        }

        // Rows
        buildSelection(root, false, false)

        // Footer
        addFooter(root)

        // Total price
        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_title).text =
            getString(R.string.cart_total_currency, vm.currency)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from confirm or the close control, so the caller is
        // notified even when nothing was applied.
        callback?.invoke()
    }

    private fun addHeader(root: View) {
        val container = root.findViewById<LinearLayout>(R.id.addon_picker_header_container)
        val header = LayoutInflater.from(context).inflate(
            R.layout.addon_picker_header,
            container,
            false
        ) as ViewGroup
        header.findViewById<AppCompatTextView>(R.id.addon_picker_header_description)
            .text = subGroup?.description
        container.addView(header)
    }

    private fun addSelectionHeader(root: View) {
        val container = root.findViewById<LinearLayout>(R.id.addon_picker_selection_header_container)
        val header = LayoutInflater.from(context).inflate(
            R.layout.addon_picker_selection_header,
            container,
            false
        ) as ViewGroup
        // Both checkboxes call refreshRows, which reads the state of both, so toggling either one
        // rebuilds the rows with the combined choice.
        header.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_flights)
            .setOnCheckedChangeListener { _, _ -> refreshRows() }
        header.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_passengers)
            .setOnCheckedChangeListener { _, _ -> refreshRows() }
        container.addView(header)
    }

    private fun addFooter(root: View) {
        val container = root.findViewById<LinearLayout>(R.id.addon_picker_footer_container)
        val footer = LayoutInflater.from(context).inflate(
            R.layout.addon_picker_footer,
            container,
            false
        ) as ViewGroup
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price_for)
            .text = getString(R.string.addon_price_per_flight)
        // With no sub group the price lookup receives an empty code.
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price)
            .text = getString(
            R.string.price_format_help,
            vm.currencySymbol,
            vm.priceFromGeneric(subGroup?.code ?: "")
        )
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_disclaimer)
            .visibility = View.VISIBLE
        var url = vm.getUrlForType("baggage_allowance_restrictions", requireContext())
        // Swaps the url_baggage placeholder in the disclaimer for the looked-up link
        // (case-sensitive) before the text is parsed as HTML.
        val text = getString(R.string.addon_bag_disclaimer).replace("url_baggage", url, false)
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_disclaimer)
            .text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        TMATextUtils.removeLinksUnderline(footer.findViewById(R.id.addon_picker_footer_disclaimer))
        // LinkMovementMethod is what makes the parsed HTML links respond to taps.
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_disclaimer)
            .movementMethod = LinkMovementMethod.getInstance()
        container.addView(footer)
    }

    private fun refreshRows() {
        // Argument order matters: buildSelection takes the all-passengers flag before the
        // all-flights flag.
        buildSelection(
            root,
            root.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_passengers).isChecked,
            root.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_flights).isChecked
        )
    }

    private fun buildSelection(
        root: View,
        selectForAllPax: Boolean,
        selectForAllFlights: Boolean
    ) {
        val container = root.findViewById<LinearLayout>(R.id.addon_picker_container)
        // Clears the previous rows so a rebuild after a checkbox change does not stack a second
        // set.
        container.removeAllViews()

        val ctx = requireContext()
        val rowHeader = PickerRowHeader(ctx)

        // The column header must match the cells below: one booking-wide column when all flights
        // share a value, otherwise one column per journey.
        if (selectForAllFlights) {
            rowHeader.initForBooking()
        } else {
            rowHeader.initForJourneys(vm.journeys)
        }

        container.addView(rowHeader)

        // Rows
        addStepperRowsOuter(container, selectForAllPax, selectForAllFlights)

        // Total price
        updateTotalPrice()
    }

    private fun addStepperRowsOuter(
        container: ViewGroup,
        selectForAllPax: Boolean,
        selectForAllFlights: Boolean
    ) {
        // All-passengers mode builds a single row for a representative passenger, while the other
        // mode builds one row per non-infant passenger.
        if (selectForAllPax) {
            addStepperRowsInner(container, selectForAllPax, selectForAllFlights)
        } else {
            vm.passengers.filter { it.paxType != "INF" }.forEach { pax ->
                addStepperRowsInner(container, selectForAllPax, selectForAllFlights, pax)
            }
        }
    }

    private fun addStepperRowsInner(
        container: ViewGroup,
        selectForAllPax: Boolean,
        selectForAllFlights: Boolean,
        paxArg: Passenger? = null
    ) {
        // Without a specific passenger, the first non-infant is used; the !! throws if every
        // passenger is an infant or the list is empty.
        val pax = paxArg ?: vm.passengers.firstOrNull { it.paxType != "INF" }!!
        val stepper = PickerRowStepper(requireContext()).apply {
            // Only a specific passenger gets a name; the shared row falls back to the
            // all-passengers label.
            val name = paxArg?.let { it.nameOrType(this@BaggagePicker.context, vm.passengers) }
            setPassengerName(name ?: getString(R.string.addon_all_passengers))
        }

        if (selectForAllFlights) {

            // Original bag counts for the first and last journey are needed only to subtract them
            // in the last-minute flow.
            val bagCounts = vm.originalBaggageCount(pax.passengerNumber!!, vm.journeys.first().reference, null)

           // Both this and lastFlightCount read the first journey, so they start equal; only
           // lastOriginalCounts comes from the last journey.
           var firstFlightCount = getStepperValue(pax.passengerNumber!!, vm.journeys.first().reference)
           var lastFlightCount = getStepperValue(pax.passengerNumber!!, vm.journeys.first().reference)

            val originalBagCounts = vm.originalBaggageCount(pax.passengerNumber!!, vm.journeys.last().reference, null)

            var lastOriginalCounts = getStepperValue(pax.passengerNumber!!, vm.journeys.last().reference )

            // In last-minute, only bags beyond the original ones count. Example: first stepper 3
            // with 1 original gives 2, and last stepper 2 with 2 original gives 0.
            if (flow == TMAFlowType.LAST_MINUTE) {
                firstFlightCount -= bagCounts
                lastFlightCount -= bagCounts
                lastOriginalCounts -= originalBagCounts
            }

            var journey = vm.journeys.first().reference

            // The stepper values above are read before this call, so they reflect the state prior
            // to the select-all refresh.
            vm.refreshForNewPickerSelectAll(subGroup?.code ?: "", pax.passengerNumber!!)

            // Get the journey with more bags for default amount
            if (lastOriginalCounts > lastFlightCount) {
                journey = vm.journeys.last().reference
            } else {
                lastOriginalCounts = firstFlightCount
            }
            vm.addTemporaryBaggageSelectionOnaAllFlight(pax.passengerNumber!!, lastOriginalCounts)

            val flight = journey
            // In last-minute the ceiling is maxBags minus the passenger's current total on the
            // chosen journey; for example, 3 minus 1 gives 2. Other flows allow the full maxBags.
            val count = if (flow == TMAFlowType.LAST_MINUTE){
                vm.maxBags - vm.getPaxBaggageTotalGeneric(pax.passengerNumber!!, flight)
            } else {
                vm.maxBags
            }

            val amount = vm.stickyAmountGeneric(subGroup?.code ?: "", pax.passengerNumber!!, flight, null)

            // A single cell stands for all flights; its callbacks forward both flags, so the view
            // model learns the change spans every journey.
            stepper.addCellStepper(
                value = lastOriginalCounts,
                paxNum = pax.passengerNumber!!,
                reference = flight,
                max = count,
                min = if (flow == TMAFlowType.LAST_MINUTE) 0 else amount,
                onPlus = { paxNum, ref -> onPlus(paxNum, ref, selectForAllPax, selectForAllFlights) },
                onMinus = { paxNum, ref -> onMinus(paxNum, ref, selectForAllPax, selectForAllFlights) }
            ).let(steppers::add)

        } else {
            // Per-journey mode adds one cell per journey. Its callbacks pass only the passenger
            // flag, so allFlights defaults to false.
            vm.journeys.forEach { journey ->

                val bagCounts = vm.originalBaggageCount(pax.passengerNumber!!, journey.reference, null)

                // Same last-minute adjustment as the shared cell, applied to this journey's own
                // original count.
                var value = getStepperValue(pax.passengerNumber!!, journey.reference)
                if (flow == TMAFlowType.LAST_MINUTE) {
                    value -= bagCounts
                }
                // Same ceiling rule as the shared cell, but computed for this journey.
                val count = if (flow == TMAFlowType.LAST_MINUTE){
                    vm.maxBags - vm.getPaxBaggageTotalGeneric(pax.passengerNumber!!, journey.reference)
                } else {
                    vm.maxBags
                }
                val amount = vm.stickyAmountGeneric(subGroup?.code ?: "", pax.passengerNumber!!, journey.reference, null)
                stepper.addCellStepper(
                    value = value,
                    paxNum = pax.passengerNumber!!,
                    reference = journey.reference,
                    max = count,
                    min = if (flow == TMAFlowType.LAST_MINUTE) 0 else amount,
                    onPlus = { paxNum, ref -> onPlus(paxNum, ref, selectForAllPax) },
                    onMinus = { paxNum, ref -> onMinus(paxNum, ref, selectForAllPax) }
                ).let(steppers::add)
            }
        }
        container.addView(stepper)
    }

    private fun getStepperValue(paxNum: Int, reference: String): Int = vm.getBaggageStepperValue(paxNum, reference)

    /**
     * Each tap updates the temporary selection first, so the total that follows reflects the new
     * count.
     */
    private fun onPlus(paxNum: Int, reference: String, allPax: Boolean = false, allFlights: Boolean = false) {
        vm.addTemporaryBaggageSelection(paxNum, reference, allPax, allFlights)
        updateTotalPrice()
    }

    private fun onMinus(paxNum: Int, reference: String, allPax: Boolean = false, allFlights: Boolean = false) {
        vm.removeTemporaryBaggageSelection(paxNum, reference, allPax, allFlights)
        updateTotalPrice()
    }

    /**
     * Clears the selection for one passenger and journey, then refreshes the total like the
     * stepper handlers.
     */
    private fun onClear(paxNum: Int, reference: String) {
        vm.clearBaggageSelection(paxNum, reference)
        updateTotalPrice()
    }

    private fun updateTotalPrice() {
        // The total is requested for the fixed check_in_baggage group, not the sub group code, and
        // is rounded for the view model's currency.
        val total = vm.getTotalPriceGeneric(group).roundDecimal(vm.currency)
        val price = "${vm.currencySymbol} ${total.displayPrice()}"
        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text = price
    }

    /**
     * Null when newInstance was given no title.
     */
    override fun getTitleText(): String? = title
}
