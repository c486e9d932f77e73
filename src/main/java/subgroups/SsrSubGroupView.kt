/*
 * Builds one selectable card per SSR sub group: render inflates the card, optionally fills it with
 * a header and an add-on section, routes taps to onOpenSelection, and refreshes counts whenever
 * the view model's loading state emits. The header and add-on section live in fields that
 * refreshPrices updates with safe calls, so refreshing before or without binding them does
 * nothing. Subclasses chosen by create override onOpenSelection to open their own modal; the base
 * version does nothing.
 */
package subgroups

import addons.AddOnsViewModel
import app.addon.AddOnSection
import app.addon.SsrSubgroupHeader
import app.ui.binding.CardLinearBinding
import app.util.ViewUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup

open class SsrSubGroupView(
    val fragment: Fragment,
    private val parentView: ViewGroup,
    val subGroup: SSRSubGroup,
    val viewModel: AddOnsViewModel,
    private val flow: TMAFlowType
) {
    val flowType: TMAFlowType
        get() = flow

    private val context: Context = fragment.requireContext()
    private var seatPanel: SsrSubgroupHeader? = null
    private var addonPanel: AddOnSection? = null

    /**
     * Set on each render call; reading it before render throws.
     */
    private lateinit var subGroupBinding: CardLinearBinding

    open fun render(index: Int) {
        subGroupBinding = CardLinearBinding.inflate(LayoutInflater.from(context), parentView, false)

        // Last-minute flow: the first sub group is only filled for non-seat groups with unmet SSRs
        if (flow == TMAFlowType.LAST_MINUTE && index == 0) {
            // Example: in the last-minute flow, a "seats" card at index 0 is added empty, yet it
            // stays clickable and is still refreshed on loading changes.
            if (subGroup.presentationType != "seats" && viewModel.hasUnmetSsr(subGroup.code)) {
                bindSelectionPanel(subGroupBinding)
                showAddons(subGroupBinding)
            }
        } else {
            bindSelectionPanel(subGroupBinding)
            showAddons(subGroupBinding)
        }

        ViewUtils.setClickListener(subGroupBinding.root) {
            // Outside the booking flow, seats only open while some are still unassigned
            if (subGroup.code.equals("seats", ignoreCase = true) && flowType != TMAFlowType.BOOKING) {
                // Example: outside booking, a card whose code is "Seats" ignores taps once no
                // seats are unassigned; this check uses the code, while create picks the subclass
                // by presentationType.
                if (!viewModel.hasUnassignedSeats()) return@setClickListener
            }
            onOpenSelection()
        }

        // Tied to the fragment's view lifecycle, so the observer stops when the view is destroyed;
        // each emission refreshes both panels.
        viewModel.loadingLiveData.observe(fragment.viewLifecycleOwner) {
            refreshPrices()
        }

        parentView.addView(subGroupBinding.root)
    }

    open fun bindAddons(subGroupLayout: CardLinearBinding) {
        AddOnSection(
            viewModel,
            null,
            subgroup = subGroup,
            flowType = flow
        ).apply {
            inflateInto(subGroupLayout.addonSubgroupContainer)
            bindJourneys(viewModel.journeys)
            addonPanel = this
        }
    }

    open fun showAddons(subGroupLayout: CardLinearBinding) {
        // Binding must come first, otherwise addonPanel is still null and the count is skipped.
        bindAddons(subGroupLayout)
        refreshPrices()
    }

    open fun bindSelectionPanel(subGroupLayout: CardLinearBinding) {
        SsrSubgroupHeader(
            viewModel,
            subGroup,
            flow,
            viewModel.journeys
        ).apply {
            attachHeader(subGroupLayout.addonSubgroupContainer)
            updateTitleAndIcon()
            seatPanel = this
        }
    }

    open fun onOpenSelection() {}

    open fun refreshPrices() {
        // paid feeds both panels; the header also gets a second count made with the extra true
        // flag.
        val paid = viewModel.countSsrsForGroup(flow, subGroup.code)
        seatPanel?.updateSummary(paid, viewModel.countSsrsForGroup(flowType, subGroup.code, true))
        addonPanel?.setPassengerCount(paid)
    }

    companion object {
        fun create(
            fragment: Fragment,
            parentView: ViewGroup,
            subGroup: SSRSubGroup,
            viewModel: AddOnsViewModel,
            flow: TMAFlowType
        ): SsrSubGroupView {
            // Dispatch is on presentationType; any unlisted type gets this base class, whose taps
            // open nothing.
            return when (subGroup.presentationType) {
                "check_in_baggage" -> SsrModalSubGroupView(fragment, parentView, subGroup,viewModel, flow)
                "passenger_segment_checkbox" -> SegmentCheckboxSubGroupView(fragment, parentView, subGroup,viewModel, flow)
                "seats" -> SeatSubGroupView(fragment, parentView, subGroup,viewModel, flow)
                "passenger_journey_checkbox" -> CheckedBagSubGroupView(fragment, parentView, subGroup, viewModel, flow)
                else -> SsrSubGroupView(fragment, parentView, subGroup, viewModel, flow)
            }
        }
    }
}
