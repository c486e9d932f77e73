/*
 * Builds one add-on row for an SSR subgroup inside a parent layout, and opens the matching picker
 * dialog when the row is tapped. The companion factory chooses the panel class from the group
 * identifier. addPanel inflates the row, has initSubGroup bind a LargeSubGroupControl, fills in
 * the selection count, wires the tap and the info link, then attaches the row. Pickers call
 * showSelections back, so the count follows what the view model now holds.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.ssr.PresentationType
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.R
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.control.LargeSubGroupControl
import com.welrarex.android.ui.booking.addons.picker.BookingSelectionPicker
import com.welrarex.android.ui.booking.addons.picker.JourneyCheckboxPicker
import com.welrarex.android.ui.booking.addons.picker.SegmentCheckboxPicker
import com.welrarex.android.ui.booking.selectflight.CbxModalDialog
import com.welrarex.android.utils.setOnSingleClickListener

open class LargeAddonPanelBase(
    val fragment: Fragment,
    val parentView: ViewGroup,
    val group: SSRGroup,
    val subGroup: SSRSubGroup,
    val viewModel: AddonsViewModel,
    val flow: TMAFlowType,
    val contentFirestore: ContentFirestoreBase? = null
) {
    val context: Context = fragment.requireContext()
    /**
     * Null until initSubGroup runs; showSelections uses a safe call, so a count set before then is
     * skipped.
     */
    private var subgroupControl: LargeSubGroupControl? = null
    open fun addPanel() {
        val view = LayoutInflater.from(context).inflate(R.layout.addon_list_subgroup, parentView, false)
        val subGroupLayout = (view as ViewGroup).also {
            // Must run before showSelections, which needs subgroupControl to exist.
            initSubGroup(it)
            showSelections()
            view.setOnSingleClickListener { showPicker() }

            // Only the services_bridge link opens content, and only when contentFirestore was
            // supplied. Other codes decide on selectionType alone, without the presentationType
            // fallback that showPicker uses.
            if (subGroup.code == "services_bridge") {
                it.findViewById<TextView>(R.id.addon_large_subgroup_link).setOnClickListener {
                    contentFirestore?.let {
                        CbxModalDialog.build(contentFirestore).show(fragment.parentFragmentManager, "CbxModal")
                    }
                }
            } else if (subGroup.selectionType == PresentationType.passenger_journey_checkbox.name
                || subGroup.selectionType == PresentationType.passenger_segment_checkbox.name) {
                it.findViewById<TextView>(R.id.addon_large_subgroup_link).setOnClickListener {
                    // Info-only picker: justInfo is set, the callback does nothing, and the flow
                    // is fixed to BOOKING whatever this panel's flow is.
                    BookingSelectionPicker.newInstance(
                        subGroup,
                        viewModel,
                        flow = TMAFlowType.BOOKING,
                        callback = {

                        },
                        justInfo = true
                        ).showTmaDialog(fragment.childFragmentManager)
                }
            }

        }
        // The row was inflated with attachToRoot false, so it joins parentView only here.
        parentView.addView(view)
    }

    open fun initSubGroup(subGroupLayout: ViewGroup ) {
        subgroupControl = LargeSubGroupControl(viewModel, subGroup).also {
            it.addLayout(
                subGroupLayout.findViewById<LinearLayout>(R.id.addon_subgroup_container)
            )
            it.initViews()
        }
    }

    open fun showPicker() {
        // selectionType wins and presentationType is the fallback; a subgroup that matches neither
        // checkbox type opens nothing on tap.
        if ((subGroup.selectionType ?: subGroup.presentationType) == PresentationType.passenger_journey_checkbox.name) {
            showJourneyPicker()
        } else if ((subGroup.selectionType ?: subGroup.presentationType) == PresentationType.passenger_segment_checkbox.name) {
            showSegmentPicker()
        }

    }


    open fun showSelections() {
        // The count is looked up by flow and subgroup code, so it reflects the selections stored
        // in the view model.
        val totalSelected = viewModel.getTotalSelected(
            flow,
            subGroup.code
        )
        subgroupControl?.updateSelections(totalSelected)
    }

    fun showJourneyPicker() {
        // Passes the first SSR for this subgroup code, or null when none is available; the
        // callback refreshes the count when the picker reports back.
        JourneyCheckboxPicker.newInstance(
            viewModel.getAvailableSSRs().getSSRsByGroup(subGroup.code).firstOrNull(),
            subGroup,
            flow,
            { showSelections() },
            subGroup.subtitle
        ).also {
            it.showTmaDialog(fragment.childFragmentManager)
            // The dialog is made cancelable only after it is shown.
            it.setCancelable(true)
        }
    }

    /**
     * Same as showJourneyPicker, except that no flow is passed.
     */
    fun showSegmentPicker() {
        SegmentCheckboxPicker.newInstance(
            viewModel.getAvailableSSRs().getSSRsByGroup(subGroup.code).firstOrNull(),
            subGroup,
            { showSelections() },
            subGroup.subtitle
        ).also {
            it.showTmaDialog(fragment.childFragmentManager)
            it.setCancelable(true)
        }
    }

    companion object {
        fun newInstance(
            fragment: Fragment,
            parentView: ViewGroup,
            group: SSRGroup,
            subGroup: SSRSubGroup,
            viewModel: AddonsViewModel,
            flow: TMAFlowType,
            contentFirestore: ContentFirestoreBase? = null
        ): LargeAddonPanelBase {
            // combos and insurance both map to BookingSelectionPanel, which is not given
            // contentFirestore; any other identifier gets this base class.
            return if (group.identifier == "combos") {
                BookingSelectionPanel(fragment, parentView, group, subGroup, viewModel, flow)
            } else if (group.identifier == "insurance") {
                BookingSelectionPanel(fragment, parentView, group, subGroup, viewModel, flow)
            } else {
                LargeAddonPanelBase(fragment, parentView, group, subGroup, viewModel, flow, contentFirestore)
            }
        }
    }

}
