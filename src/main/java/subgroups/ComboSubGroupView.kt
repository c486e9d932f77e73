/*
 * Replaces the parent's type-based click handling: tapping a combo or insurance card always opens
 * the sub group dialog, built with the shared view model and flow, and the dialog's callback
 * refreshes the card's counts.
 */
package subgroups

import addons.AddOnsViewModel
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.drarivio.SsrSubGroupDialog
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup

class ComboSubGroupView(
    fragment: Fragment,
    parent: ViewGroup,
    group: SSRGroup,
    subGroup: SSRSubGroup,
    viewModel: AddOnsViewModel,
    flow: TMAFlowType
) : SsrGroupView(fragment, parent, group, subGroup, viewModel, flow) {

    override fun onSelectionClick() {
        val modal = SsrSubGroupDialog.newInstance(
            subGroup,
            viewModel,
            flowType,
            { refreshPrices() }
        )

        modal.show(fragment.childFragmentManager)
    }
}
