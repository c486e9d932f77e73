/*
 * Seat subgroup panel whose tap opens the seat-selection dialog instead of a checkbox picker, and
 * which refreshes the shown selections when the dialog calls back.
 */
package com.welrarex.android.ui.booking.addons.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.SeatPickerFragmentDialog

class SeatPanel(
    fragment: Fragment,
    parent: ViewGroup,
    subGroup: SSRSubGroup,
    viewModel: AddonsViewModel,
    flow: TMAFlowType
): AddonPanelBase(fragment, parent, subGroup, viewModel, flow) {

    override fun showPicker() {
        SeatPickerFragmentDialog
            .show(
                viewModel,
                viewModel.getActivePassengers().filter { it.paxType != TmaPaxType.INF.name }.toMutableList(),
                viewModel.getActivePassengers().filter { it.paxType == TmaPaxType.INF.name }.toMutableList(),
                mutableMapOf() ,
                { showSelections() },
                flow,
            ).apply {
                show(fragment.parentFragmentManager, this.tag)
            }
    }
}
