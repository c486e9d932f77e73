package subgroups

import addons.AddOnsViewModel
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import drarivio.JourneyDrariVioFragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup

/**
 * Sub group that picks one SSR per passenger and journey.
 */
class CheckedBagSubGroupView(
    fragment: Fragment,
    parent: ViewGroup,
    subGroup: SSRSubGroup,
    viewModel: AddOnsViewModel,
    flow: TMAFlowType
) : SsrSubGroupView(fragment, parent, subGroup, viewModel, flow) {

    override fun onOpenSelection() {
        val similarCheckedBags = JourneyDrariVioFragment.newInstance(
            singleAddon = viewModel.ssrAvailability.getSSRsByGroup(subGroup.code).first(),
            subgroup = subGroup,
            flowType = flowType,
            listener = {
                refreshPrices()
            }
        )

        similarCheckedBags.apply {
            show(fragment.childFragmentManager)
            // Set after show is called; the dialog reads this flag when it is shown, so the value
            // still applies.
            isCancelable = true
        }

        // Only the last-minute flow logs this view event.
        if (flowType == TMAFlowType.LAST_MINUTE) {
            TMAAnalytics.instance.logViewPageEvent(
                similarCheckedBags.activity,
                AppConfig.pageName,
                "last_minute_ssr_modal_extra_checked_bag_view",
                null
            )
        }
    }
}
