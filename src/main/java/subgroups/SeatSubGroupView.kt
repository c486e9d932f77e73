/*
 * Opens the seat map dialog when a seat sub group card is tapped. The view model's passenger list
 * is split on paxType "INF" into two lists, the dialog starts from an empty mutable map, and its
 * callback refreshes the card's counts.
 */
package subgroups

import addons.AddOnsViewModel
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.drarivio.SeatMapDialogFragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup

class SeatSubGroupView(
    fragment: Fragment,
    parent: ViewGroup,
    subGroup: SSRSubGroup,
    viewModel: AddOnsViewModel,
    flow: TMAFlowType
) : SsrSubGroupView(fragment, parent, subGroup, viewModel, flow) {

    override fun onOpenSelection() {
        val modal = SeatMapDialogFragment.newInstance(
            viewModel,
            viewModel.passengersNoInfant.filter { it.paxType != "INF" }.toMutableList(),
            viewModel.passengersNoInfant.filter { it.paxType == "INF" }.toMutableList(),
            mutableMapOf(),
            { refreshPrices() },
            flowType
        )

        // Shown on the parent fragment's manager, while the other sub group views use the child
        // manager.
        modal.show(fragment.parentFragmentManager, modal.tag)
    }
}
