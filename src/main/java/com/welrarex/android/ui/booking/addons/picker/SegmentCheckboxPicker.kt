/*
 * A bottom sheet that lets the user tick an add-on for each non-infant passenger on each flight
 * segment, with the state kept in a PickerViewModel. The SSR, sub group and optional description
 * come in through newInstance, which also writes them into the arguments so that onCreate can read
 * them back after the sheet is rebuilt. onViewCreated refreshes the view model first and then
 * builds the header, one checkbox row per passenger and the footer. Each checkbox writes its
 * change to the view model and refreshes the running total. The confirm button applies the
 * selection and dismisses the sheet, and every dismissal runs the optional callback.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.addons.widget.PickerRowCheckbox
import com.welrarex.android.ui.booking.addons.widget.PickerRowHeader
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.roundDecimal

class SegmentCheckboxPicker: BaseBottomSheet() {

    /**
     * The SSR whose group keys every selection, sticky and total lookup in the view model.
     */
    private var ssr: SSR? = null
    private var subGroup: SSRSubGroup? = null
    /**
     * This callback runs on every dismissal and after Clear. It is never put into the arguments,
     * so it is null after the sheet is rebuilt.
     */
    private var callback: (() -> Unit)? = null

    /**
     * When not null, this text replaces the sub group's description in the header.
     */
    private var customDesc: String? = null

    /**
     * The view model is scoped to this fragment through viewModels(), so it lasts as long as this
     * sheet does.
     */
    val vm: PickerViewModel by viewModels()

    /**
     * This view is set in onCreateView, and updateTotalPrice reads it, so the total can only be
     * written after the view has been inflated.
     */
    lateinit var root: View

    /**
     * With no SSR this returns an empty group name, and that empty name is what goes to the view
     * model.
     */
    private fun getGroup(): String {
        return ssr?.group ?: ""
    }

    private val checkBoxRows = mutableListOf<PickerRowCheckbox>()

    companion object {
        // The SSR, sub group and description also go into the arguments, so a sheet rebuilt by
        // the system takes them back in onCreate; the callback cannot, and stays null there.
        fun newInstance(
            ssr: SSR?,
            subGroup: SSRSubGroup?,
            callback: (() -> Unit)?,
            customDesc: String? = null
        ): SegmentCheckboxPicker {
            val fragment = SegmentCheckboxPicker()
            fragment.ssr = ssr
            fragment.subGroup = subGroup
            fragment.customDesc = customDesc
            fragment.arguments = Bundle().apply {
                putString("ssr", Gson().toJson(ssr))
                putString("subGroup", Gson().toJson(subGroup))
                putString("customDesc", customDesc)
            }

            // Skipping the assignment for a null callback leaves the field at its default of null,
            // so the outcome is the same either way.
            if (callback != null) fragment.callback = callback

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are only read back when the sheet is being recreated. On a first creation
        // the fields set by newInstance are already in place.
        if (savedInstanceState != null) arguments?.run {
            ssr = Gson().fromJson(getString("ssr"), SSR::class.java)
            subGroup = Gson().fromJson(getString("subGroup"), SSRSubGroup::class.java)
            customDesc = getString("customDesc")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.addon_picker_layout, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showClearButton(false)
        showLeftClose(true)
        showRightConfirm(false)

        root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).setOnClickListener {
            // The selection is applied before dismiss, so the callback that onDismiss runs sees
            // the applied state.
            vm.applySelection(subGroup?.code)
            dismiss()
        }

        // The view model is refreshed before any row is built, so the selected and sticky flags
        // read in addRows come from the refreshed state.
        vm.refreshForNewPicker(subGroup?.code)

        addHeader(root)
        addRows(root)
        addFooter(root)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // This runs for every dismissal, including the left close button, not just for confirm.
        callback?.invoke()
    }

    private fun addHeader(root: View) {
        val rowsLayout = root.findViewById<LinearLayout>(R.id.addon_picker_header_container)
        val headerRow = LayoutInflater.from(context).inflate(
            R.layout.addon_picker_header, rowsLayout, false
        ) as ViewGroup

        if (customDesc != null) {
            headerRow.findViewById<AppCompatTextView>(R.id.addon_picker_header_description).text =
                customDesc
        } else {
            headerRow.findViewById<AppCompatTextView>(R.id.addon_picker_header_description).text =
                subGroup?.description
        }


        rowsLayout.addView(headerRow)
    }

    private fun addFooter(root: View) {
        val layout = root.findViewById<LinearLayout>(R.id.addon_picker_footer_container)
        val footer = LayoutInflater.from(context).inflate(
            R.layout.addon_picker_footer, layout, false
        ) as ViewGroup
        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price_for).text =
            getString(R.string.addon_price_per_flight)

        footer.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price).text =
            getString(R.string.price_format_help, vm.currencySymbol, vm.priceFromGeneric(subGroup?.code ?: ""))

        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_title).text =
            getString(R.string.cart_total_currency, vm.currency)

        layout.addView(footer)
    }

    private fun addRows(root: View) {
        val rowsLayout = root.findViewById<LinearLayout>(R.id.addon_picker_container)
        val context = requireContext()

        // The header row lists the segments of every journey, in the same order as the checkbox
        // cells added below.
        val row = PickerRowHeader(context)
        row.initForSegments(vm.journeys)

        rowsLayout.addView(row)

        // Passengers with type INF get no row. The full list is still passed to nameOrType.
        val paxList = vm.passengers.filter {
            it.paxType != "INF"
        }
        paxList.forEach { pax ->
            val paxRow = PickerRowCheckbox(context).apply {
                val info = pax.nameOrType(context, vm.passengers)
                setPassengerInfo(info)
            }

            vm.journeys.forEach { journey ->
                journey.segments.forEach { segment ->
                    val isSelected = vm.isSSRSelectedGeneric(
                        ssrGroup = getGroup(),
                        paxNum = pax.passengerNumber ?: 0,
                        journeyReference = null,
                        segmentReference = segment.reference
                    )

                    val isSticky = vm.isStickyGeneric(
                        ssrGroup = getGroup(),
                        paxNum = pax.passengerNumber ?: 0,
                        journeyReference = null,
                        segmentReference = segment.reference
                    )

                    // Label shown for the cell, depending on the sub group
                    val cellLabel = when (subGroup?.code) {
                        "carry_on_baggage" -> requireContext().getString(R.string.add_10kg)
                        "services_bridge" -> "CBX"
                        else -> ssr?.code
                    }

                    // Each cell's listener stores amount 1 when checked and 0 when unchecked for
                    // this passenger and segment, with no journey reference. A passenger without a
                    // number is stored as passenger 0.
                    paxRow.addCellCheckbox(
                        isSelected,
                        isSticky,
                        pax.passengerNumber ?: 0,
                        segment.reference,
                        vm.isDomesticFlight(journey),
                        { isChecked: Boolean ->
                            vm.selectAddonGeneric(
                                ssrGroup = getGroup(),
                                paxNum = pax.passengerNumber ?: 0,
                                journeyReference = null,
                                segmentReference = segment.reference,
                                amount = if (isChecked) 1 else 0
                            )

                            updateTotalPrice()
                        },
                        cellLabel
                    )
                }

                checkBoxRows.add(paxRow)
            }

            rowsLayout.addView(paxRow)
        }

        // This sets the total once after building the rows, so the bar shows the stored selections
        // before any tap.
        updateTotalPrice()
    }


    private fun updateTotalPrice() {
        // The total is rounded for the current currency before it is formatted. The symbol and the
        // amount are joined with a single space.
        val total = vm.getTotalPriceGeneric(getGroup()).roundDecimal(vm.currency)
        val totalString = "${vm.currencySymbol} ${total.displayPrice()}"
        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text = totalString
    }

    private fun updatePickerTitle() {
        // If the SSR, its code or the name looked up for it is null, the method returns and leaves
        // the title unchanged.
        val ssrTitle  = ssr?.code?.let {
            vm.getSSRName(it)
        } ?: return

        updateTitle(ssrTitle)
    }

    override fun getTitleText(): String? {
        return subGroup?.title
    }

    override fun onClearButtonClicked() {
        // Sticky checkboxes keep their state. Every other checkbox in every collected row is
        // unticked.
        checkBoxRows.forEach { row ->
            row.checkboxList.forEach { checkbox ->
                if (!checkbox.isSticky()) {
                    checkbox.isChecked(false)
                }
            }
        }

        // The callback runs here without the sheet being dismissed.
        callback?.invoke()
    }
}
