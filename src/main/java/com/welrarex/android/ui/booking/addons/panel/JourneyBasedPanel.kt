/*
 * Handles rows for add-ons chosen once per journey with checkboxes. Tapping opens a
 * JourneyCheckboxPicker for only the first available SSR of the subgroup and makes the dialog
 * cancelable. It also passes a callback that refreshes this row's counts.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.JourneyCheckboxPicker

class JourneyBasedPanel(fragment: Fragment, parent: ViewGroup,
                        subGroup: SSRSubGroup, viewModel: AddonsViewModel,
                        flow: TMAFlowType)
    : AddonPanelBase(fragment, parent, subGroup, viewModel, flow) {
    override fun showPicker() {
        val showUpdate: () -> Unit = { showSelections() }
        JourneyCheckboxPicker.newInstance(
                viewModel.getAvailableSSRs().getSSRsByGroup(subGroup.code).firstOrNull(),
                subGroup, flow, showUpdate
        ).apply {
            showTmaDialog(fragment.childFragmentManager)
            // Set on the picker after showTmaDialog is called; it lets the user dismiss the dialog
            // with the back button.
            isCancelable = true

            if (flow == TMAFlowType.LAST_MINUTE) {
                // Only the last-minute flow logs this view.
                TMAAnalytics.getInstance().logViewPageEvent(activity,
                        TMAAnalyticsFlow.LAST_MINUTE,
                        "last_minute_ssr_modal_extra_checked_bag_view", null)
            }
        }
    }
}
