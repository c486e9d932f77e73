package app.drarivio

import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.R
import app.ui.base.BaseDialogFragment
import app.ui.binding.GuidelineInfoBinding
import app.ui.binding.ScrollContentBinding
import app.ui.binding.SingleTextBinding
import app.ui.views.JourneyHeaderView
import app.ui.views.PassengerRowView
import app.util.AppHelpers
import app.util.getFullDisplayName
import app.util.normalizeAmount
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface

/**
 * Per-segment checkbox picker for one SSR group; state lives in AddonViewModel.
 */
class DrariVioFragment3(
) : BaseDialogFragment() {
    private var ssr: SSR? = null
    private var subGroup: SSRSubGroup? = null
    private var onDone: (() -> Unit)? = null
    private var title: String? = null

    private var _binding: ScrollContentBinding? = null
    /**
     * Valid only between onCreateView and onDismiss; access outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: AddonViewModel by viewModels()
    /**
     * Empty string when no SSR was passed, so view model lookups use "".
     */
    private val ssrGroup: String
        get() {
            return ssr?.group ?: ""
        }

    private fun addFooter(binding: ScrollContentBinding) {
        val footerInfo = GuidelineInfoBinding.inflate(
            LayoutInflater.from(context),
            binding.drariVioFooterContainer,
            false
        )

        footerInfo.detailText.text = getString(R.string.addon_footer_info)
        // Minimum price is looked up by subgroup code, falling back to an empty code.
        footerInfo.subtitleText.text = getString(R.string.addon_min_price_format,viewModel.currencySymbol,viewModel.minPriceDisplay(subGroup?.code ?: ""))
        binding.headerBinding.labelText.text = getString(R.string.addon_currency_label, viewModel.currency)

        binding.drariVioFooterContainer.addView(footerInfo.root)
    }


    private fun addHeader(binding: ScrollContentBinding) {
        val infoText = SingleTextBinding.inflate(
            LayoutInflater.from(context),
            binding.drariVioHeaderContainer,
            false
        )
        // An explicit title overrides the subgroup description in the header.
        if (title != null){
            infoText.messageText.text = title
        }else{
            infoText.messageText.text = subGroup?.description
        }
        binding.drariVioHeaderContainer.addView(infoText.root)
    }

    /**
     * Holds one entry per passenger and journey, so a row appears once per journey.
     */
    private val checkBoxes = mutableListOf<PassengerRowView>()

    private fun addPassengerRows(binding: ScrollContentBinding) {
        val headerView = JourneyHeaderView(requireContext())
        headerView.setJourneys(viewModel.journeys)
        binding.drariVioContainer.addView(headerView)
        // Infants get no row; full names still resolve against the whole passenger list.
        val passengers = viewModel.passengers.filter { it.paxType != "INF" }

        passengers.forEach { passenger ->
            val passengerNumber = passenger.passengerNumber
            val rowView = PassengerRowView(requireContext())
            rowView.setPassengerInfo(passenger.getFullDisplayName(context, viewModel.passengers))

            viewModel.journeys.forEachIndexed { index, journey ->
                journey.segments.forEach { segment ->
                    val isChecked = viewModel.isPassengerSegmentSelected(ssrGroup, passengerNumber ?: 0,null,segment.reference)
                    val isEnabled = viewModel.isPassengerSegmentEnabled(ssrGroup, passengerNumber ?: 0,null,segment.reference)

                    rowView.addCheckbox(
                        isChecked = isChecked,
                        isEnabled = isEnabled,
                        passengerId = passengerNumber ?: 0,
                        journeyId = segment.reference,
                        segmentAddon = viewModel.isDomesticMexico(journey),
                        onClick = {
                            // Quantity 1 when checked, 0 when unchecked
                            viewModel.selectSsr(
                                ssrGroup,
                                passengerNumber ?: 0,
                                null,
                                segment.reference,
                                if (it) 1 else 0
                            )
                            updateTotalPrice()
                        },
                        ssrcode = when(subGroup?.code){
                            "carry_on_baggage" -> requireContext().getString(R.string.cabin_bag_ssr_code)
                            "services_bridge" -> "CBX"
                            else -> ssr?.code
                        }
                    )
                }
                // Added inside the journey loop, so the same row can be listed several times;
                // resetting is unaffected.
                checkBoxes.add(rowView)
            }
            binding.drariVioContainer.addView(rowView)
        }
        // Sets the initial total once all rows reflect the current selections.
        updateTotalPrice()

    }

    private fun onSkipClicked(view: View) {
        // Skipping syncs this subgroup's SSRs before the dialog closes.
        viewModel.syncSsrs(subGroup?.code)
        dismiss()
    }

    // Shows the total price of this SSR group in the header
    private fun updateTotalPrice() {
        // The total is read back from the view model after each toggle, not summed locally.
        val totalPrice = viewModel.totalPriceForGroup(ssrGroup)

        val normalizedPrice = totalPrice.normalizeAmount(viewModel.currency)
        val finalPrice = "${viewModel.currencySymbol} ${normalizedPrice.displayPrice()}"
        binding.headerBinding.totalPriceText.text = finalPrice
    }

    companion object {
        fun newInstance(
            ssr: SSR?,
            subGroup: SSRSubGroup?,
            onDone: (() -> Unit)?,
            title: String? = null
        ): DrariVioFragment3 {
            // State is set through fields, so it is not restored if the system recreates the
            // fragment.
            val fragment = DrariVioFragment3()
            fragment.ssr = ssr
            fragment.subGroup = subGroup
            fragment.title = title

            // A null onDone leaves the field unset, so both callers skip invocation.
            if (onDone != null) {
                fragment.onDone = onDone
            }
            return fragment
        }
    }

    override fun getTitleText(): String? {
        return subGroup?.title
    }

    override fun getBindingRoot(): ViewBinding {
        return binding.footerBinding
    }

    override fun trackPage(page: String) {
        TMAAnalytics.instance.logViewPageEvent(
            activity = activity,
            flow = null,
            page = page,
            obj = null,
            AnalyticsParam("customer_type", viewModel.userEmail),
            AnalyticsParam("language_code",AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("currency_code",viewModel.currencyCode),
            AnalyticsParam("locale",AppHelpers.getLocaleCode(requireContext())),
        )
    }

    override fun resetSelections() {
        checkBoxes.forEach {
            it.checkboxList.forEach {
                // Locked checkboxes keep their state; only unlocked ones are cleared.
                if (!it.isLocked){
                    it.setChecked(false)
                }
            }
        }
        // onDone runs here and again on dismiss, so it may fire twice.
        onDone?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDraggable(false)
        setShowCloseButton(true)
        setShowsBackButton(false)

        binding.headerBinding.skipButton.setOnClickListener { onSkipClicked(it) }

        // The group is reset before rows are built, so checkbox states read the reset selection.
        viewModel.resetGroup(subGroup?.code)

        addHeader(binding)
        // Rows go before the footer; updateTotalPrice needs the header binding already inflated.
        addPassengerRows(binding)
        addFooter(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ScrollContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Binding is cleared before onDone so callbacks cannot touch the released views.
        _binding = null
        onDone?.invoke()
    }
}
