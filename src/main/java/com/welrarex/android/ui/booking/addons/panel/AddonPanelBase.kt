/*
 * Builds one add-on subgroup row and decides which panel type handles it. The newInstance factory
 * picks a subclass from the subgroup's presentation type. addPanel inflates the row, sets up its
 * content controls, tap handler and update observer, then attaches it to the parent. A
 * SubGroupControl and a SelectionsControl draw into the same container, and showSelections
 * refreshes both whenever addonsUpdated fires. Tapping calls showPicker, which subclasses override
 * to open a dialog. When the last-minute first-panel case skips content setup, both controls stay
 * null and refreshes do nothing.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.R
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.control.SelectionsControl
import com.welrarex.android.ui.booking.addons.control.SubGroupControl
import com.welrarex.android.utils.setOnSingleClickListener

open class AddonPanelBase(val fragment: Fragment,
                          val parentView: ViewGroup,
                          val subGroup: SSRSubGroup,
                          val viewModel: AddonsViewModel,
                          val flow: TMAFlowType) {
    /**
     * Both controls stay null until initSubGroup and initSelection run; showSelections uses safe
     * calls, so a row without content is simply left as is.
     */
    private var subgroupControl: SubGroupControl? = null
    private var selectionsControl: SelectionsControl? = null
    val context: Context = fragment.requireContext()
    private lateinit var subGroupLayout: ViewGroup

    /**
     * Every call inflates a fresh row and registers one more addonsUpdated observer, so the row
     * and its observer are created together here.
     */
    open fun addPanel(index: Int) {
        // attachToRoot is false so the row takes layout params from parentView but is only added
        // by the addView at the end, after it is fully wired.
        subGroupLayout = LayoutInflater.from(context).inflate(R.layout.addon_list_subgroup, parentView, false) as ViewGroup
        // In the last-minute flow the first panel only gets its content while more SSRs can still be selected
        if (flow == TMAFlowType.LAST_MINUTE && index == 0) {
            // For example, a last-minute first panel with presentation type "seats" gets no
            // content, yet the tap handler below is still attached to its empty row.
            if (subGroup.presentationType != "seats" && viewModel.isMoreSSRsSelectableGeneric(subGroup.code)) {
                initSubGroup(subGroupLayout)
                initSelection(subGroupLayout)
            }
        } else {
            initSubGroup(subGroupLayout)
            initSelection(subGroupLayout)
        }
        subGroupLayout.setOnSingleClickListener {
            // This test uses the subgroup code, ignoring case, not the presentation type used by
            // newInstance. Outside the booking flow, a seats row with no unpurchased seats ignores
            // taps.
            if(subGroup.code.equals("seats", ignoreCase=true) &&
                flow != TMAFlowType.BOOKING &&
                !viewModel.hasUnpurchasedSeats()) {
                return@setOnSingleClickListener
            }
            showPicker()
        }
        // Bound to the fragment's view lifecycle, so updates stop when the view is destroyed; the
        // fragment must already have a view when addPanel runs.
        viewModel.addonsUpdated.observe(fragment.viewLifecycleOwner, Observer {
            showSelections()
        })
        parentView.addView(subGroupLayout)
    }

    open fun initSubGroup(subGroupLayout: ViewGroup) {
        val subgroupControl = SubGroupControl(viewModel, subGroup, flow,
                viewModel.getActiveJourneys())
        subgroupControl.addLayout(subGroupLayout.findViewById(R.id.addon_subgroup_container))
        subgroupControl.initViews()
        this.subgroupControl = subgroupControl
    }

    open fun initSelection(subGroupLayout: ViewGroup) {
        addSelectionLayout(subGroupLayout)
        // Refreshing right after building shows the current totals before any addonsUpdated event
        // arrives.
        showSelections()
    }

    open fun addSelectionLayout(subGroupLayout: ViewGroup) {
        SelectionsControl(viewModel, null, subGroup, flow).apply {
            addLayout(subGroupLayout.findViewById(R.id.addon_subgroup_container))
            addItems(viewModel.getActiveJourneys())
            selectionsControl = this
        }
    }

    open fun showSelections() {
        // The same total goes to both controls; the subgroup control also gets a second total,
        // obtained by passing the extra true argument.
        val count = viewModel.getTotalSelected(flow, subGroup.code)
        subgroupControl?.updateSelections(count, viewModel.getTotalSelected(flow, subGroup.code, true))
        selectionsControl?.updateSelections(count)
    }

    companion object {
        fun newInstance(fragment: Fragment, parentView: ViewGroup,
                        subGroup: SSRSubGroup, viewModel: AddonsViewModel,
                        flow: TMAFlowType): AddonPanelBase {
            // Unrecognised presentation types fall back to the base class, whose showPicker does
            // nothing, so those rows do not react to taps.
            return when(subGroup.presentationType) {
                "seats" -> SeatPanel(
                        fragment,
                        parentView, subGroup,
                        viewModel, flow
                )
                "check_in_baggage" -> BaggagePanel(
                        fragment, parentView,
                        subGroup, viewModel, flow
                )
                "passenger_segment_checkbox" -> SegmentBasedPanel(
                        fragment, parentView,
                        subGroup, viewModel, flow
                )
                "passenger_journey_checkbox" -> JourneyBasedPanel(
                        fragment,
                        parentView, subGroup, viewModel, flow
                )
                else -> AddonPanelBase(
                        fragment,
                        parentView, subGroup, viewModel, flow
                )
            }
        }
    }

    /**
     * Default does nothing; subclasses open their own picker dialog here.
     */
    open fun showPicker() {}
}
