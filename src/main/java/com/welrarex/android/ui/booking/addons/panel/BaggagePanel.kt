/*
 * Handles checked-baggage add-on rows: tapping opens a baggage picker filled with the subgroup's
 * available SSRs, the subgroup, its title and the flow. The picker gets a callback that reruns
 * showSelections, so this row's counts can follow changes made in the dialog.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.BaggagePicker

class BaggagePanel(fragment: Fragment, parent: ViewGroup,
                   subGroup: SSRSubGroup, viewModel: AddonsViewModel,
                   flow: TMAFlowType) : AddonPanelBase(fragment, parent, subGroup, viewModel, flow) {
    override fun showPicker() {
        // Wrapping showSelections in a lambda lets the picker refresh this panel without holding a
        // reference to the panel itself.
        val showUpdate: () -> Unit = { showSelections() }
        BaggagePicker.newInstance(
                viewModel.getAvailableSSRs().getSSRsByGroup(subGroup.code),
                subGroup, subGroup.title,
                flow, showUpdate
        ).apply {
            // The dialog is hosted by the fragment's child fragment manager, so it belongs to the
            // fragment that owns the row.
            showTmaDialog(fragment.childFragmentManager)

            if (flow == TMAFlowType.LAST_MINUTE) {
                // Logged after the dialog is shown so that activity is taken from the picker
                // fragment.
                TMAAnalytics.getInstance().logViewPageEvent(activity,
                        TMAAnalyticsFlow.LAST_MINUTE,
                        "last_minute_ssr_modal_extra_weight_view", null)
            }
        }
    }
}
