/*
 * A panel built on LargeAddonPanelBase, which also takes the SSR group. Tapping opens a
 * BookingSelectionPicker. This picker receives the view model itself instead of a filtered SSR
 * list, along with a callback that refreshes this row's counts.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.BookingSelectionPicker

class BookingSelectionPanel(fragment: Fragment, parent: ViewGroup,
                               group: SSRGroup, subGroup: SSRSubGroup,
                               viewModel: AddonsViewModel,
                               flow: TMAFlowType)
    : LargeAddonPanelBase(fragment, parent, group, subGroup, viewModel, flow) {
    override fun showPicker() {
        // The callback lets the picker rerun showSelections so this row shows updated totals.
        val showUpdate: () -> Unit = { showSelections() }
        BookingSelectionPicker.newInstance(subGroup, viewModel,
                null, flow,
                showUpdate).also {
            it.showTmaDialog(fragment.childFragmentManager)
        }
    }
}
