/*
 * Panel for segment-based subgroups that opens a segment checkbox picker on tap.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.SegmentCheckboxPicker

class SegmentBasedPanel(
    fragment: Fragment,
    parent: ViewGroup,
    subGroup: SSRSubGroup,
    viewModel: AddonsViewModel,
    flow: TMAFlowType
): AddonPanelBase(fragment, parent, subGroup, viewModel, flow) {

    override fun showPicker() {
        // Uses the first available SSR for the subgroup code, or null if there is none. No
        // subtitle is passed, and the callback refreshes the selection count.
        SegmentCheckboxPicker.newInstance(
            viewModel.getAvailableSSRs().getSSRsByGroup(subGroup.code).firstOrNull(),
            subGroup,
            { showSelections() }
        ).also {
            it.showTmaDialog(fragment.childFragmentManager)
            it.setCancelable(true)
        }
    }
}
