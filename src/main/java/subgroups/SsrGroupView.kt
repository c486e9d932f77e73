/*
 * Builds one add-on card for a sub group of an SSR group: render inflates the card, fills it with
 * an add-on panel, sets the selected count, wires the card and its details link, then adds it to
 * the parent. setupAddons stores the add-on panel that refreshPrices writes to, so it must run
 * before the first refresh. Tapping the card picks a journey or segment modal by selection type,
 * and each modal's callback calls refreshPrices. The companion create chooses the combo subclass
 * or this base class by group identifier.
 */
package subgroups

import addons.AddOnsViewModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import addon.AddOnGroup
import drarivio.JourneyDrariVioFragment
import drarivio.SegmentDrariVioFragment
import app.drarivio.SsrSubGroupDialog
import app.content.ContentDialog
import app.res.ResourceIds
import app.ui.binding.CardLinearBinding
import app.util.ViewUtils
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup

open class SsrGroupView(
    val fragment: Fragment,
    private val parentView: ViewGroup,
    private val group: SSRGroup,
    val subGroup: SSRSubGroup,
    val viewModel: AddOnsViewModel,
    private val flow: TMAFlowType,
    private val content: ContentFirestoreBase? = null
) {
    val flowType: TMAFlowType
        get() = flow

    /**
     * requireContext throws unless the fragment is attached, so these views must be built after
     * attachment.
     */
    private val context: Context = fragment.requireContext()
    private var addonPanel: AddOnGroup? = null

    open fun render() {
        // Inflated without attaching; the root joins the parent only at the end of render, after
        // all wiring is done.
        val binding = CardLinearBinding.inflate(LayoutInflater.from(context), parentView, false)
        setupAddons(binding)
        refreshPrices()

        ViewUtils.setClickListener(binding.root) { onSelectionClick() }

        // The details link opens the content dialog for the "services_bridge" code and the
        // passenger dialog for checkbox selection types; any other sub group leaves the link
        // without a handler.
        if (subGroup.code == "services_bridge") {
            binding.root.findViewById<TextView>(ResourceIds.detailsLink).setOnClickListener(::openCheckboxModal)
        } else if (subGroup.selectionType == "passenger_journey_checkbox" ||
            subGroup.selectionType == "passenger_segment_checkbox"
        ) {
            binding.root.findViewById<TextView>(ResourceIds.detailsLink)
                .setOnClickListener(::openPassengerModal)
        }

        parentView.addView(binding.root)
    }

    open fun setupAddons(listSubgroupBinding: CardLinearBinding) {
        AddOnGroup(
            viewModel,
            subgroup = subGroup
        ).apply {
            inflateInto(listSubgroupBinding.addonSubgroupContainer)
            bind()
            addonPanel = this
        }
    }

    open fun onSelectionClick() {
        // selectionType wins when set and presentationType is the fallback; any other value makes
        // the tap do nothing.
        val type = subGroup.selectionType ?: subGroup.presentationType
        when (type) {
            "passenger_journey_checkbox" -> showJourneyModal()
            "passenger_segment_checkbox" -> showSegmentModal()
        }
    }

    private fun showJourneyModal() {
        // Uses only the first SSR for the code, and first() throws if there is none; unlike the
        // segment modal, the flow type is passed on.
        JourneyDrariVioFragment.newInstance(
            viewModel.ssrAvailability.getSSRsByGroup(subGroup.code).first(),
            subGroup,
            flowType,
            { refreshPrices() },
            subGroup.subtitle
        ).apply {
            show(fragment.childFragmentManager)
            isCancelable = true
        }
    }

    private fun showSegmentModal() {
        SegmentDrariVioFragment.newInstance(
            viewModel.ssrAvailability.getSSRsByGroup(subGroup.code).first(),
            subGroup,
            { refreshPrices() },
            subGroup.subtitle
        ).apply {
            show(fragment.childFragmentManager)
            isCancelable = true
        }
    }

    open fun refreshPrices() {
        val selected = viewModel.countSsrsForGroup(flowType, subGroup.code)
        addonPanel?.setPassengerCount(selected)
    }

    private fun openCheckboxModal(view: View) {
        // Does nothing when no content was given, which is the case for every view that create
        // builds as ComboSubGroupView.
        content?.let {
            ContentDialog
                .newInstance(it)
                .show(fragment.parentFragmentManager, "CbxModal")
        }
    }

    private fun openPassengerModal(view: View) {
        // Always opens in the BOOKING flow with an empty callback, so counts are not refreshed
        // when this dialog closes.
        SsrSubGroupDialog
            .newInstance(
                subGroup,
                viewModel,
                TMAFlowType.BOOKING,
                {},
                true
            )
            .show(fragment.childFragmentManager)
    }

    companion object {
        fun create(
            fragment: Fragment,
            parentView: ViewGroup,
            group: SSRGroup,
            subGroup: SSRSubGroup,
            viewModel: AddOnsViewModel,
            flow: TMAFlowType,
            base: ContentFirestoreBase?
        ): SsrGroupView {
            // Both "combos" and "insurance" map to ComboSubGroupView, which receives no content;
            // only the default branch passes base on.
            return when (group.identifier) {
                "combos" -> ComboSubGroupView(fragment, parentView, group, subGroup, viewModel, flow)
                "insurance" -> ComboSubGroupView( fragment, parentView, group, subGroup, viewModel, flow)
                else -> SsrGroupView(fragment, parentView, group, subGroup, viewModel, flow, base)
            }
        }
    }
}
