package subgroups

import addons.AddOnsViewModel
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import app.drarivio.DrariVioFragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup

/**
 * Sub group opened through a modal picker listing every SSR of this sub group.
 */
class SsrModalSubGroupView(
    fragment: Fragment,
    parent: ViewGroup,
    subGroup: SSRSubGroup,
    viewModel: AddOnsViewModel,
    flow: TMAFlowType
) : SsrSubGroupView(fragment, parent, subGroup, viewModel, flow) {

    override fun onOpenSelection() {
        val modalFragment = DrariVioFragment.newInstance(
            items = viewModel.ssrAvailability.getSSRsByGroup(subGroup.code),
            subGroup = subGroup,
            title = subGroup.title,
            flowType = flowType
        ) {
            // Runs when the picker calls back, so the card shows the new counts.
            refreshPrices()
        }

        modalFragment.show(fragment.childFragmentManager)

        // Logged after show is called; modalFragment.activity may still be null at this point,
        // since fragment transactions are not run at once.
        if (flowType == TMAFlowType.LAST_MINUTE) {
            TMAAnalytics.instance.logViewPageEvent(
                modalFragment.activity,
                AppConfig.pageName,
                "last_minute_ssr_modal_extra_weight_view",
                null
            )
        }
    }
}
