package app.drarivio

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels

import app.booking.dates.LinkHelper
import app.res.IntResourceIds
import app.ui.binding.CheckBoxGuidelineBinding
import app.ui.binding.IconTextBinding
import app.ui.binding.ItemDetailBinding
import app.ui.binding.GuidelineInfoBinding
import app.ui.binding.SingleTextBinding
import app.util.AppHelpers
import app.util.getFullDisplayName
import app.util.normalizeAmount

import com.ralrimex.android.analytics.TMAAnalytics

import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.Passenger
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice

import base.BaseDialogFragment

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam

import views.JourneyHeaderView
import views.PassengerHeaderView
import views.PassengerPickerItem

class DrariVioFragment: BaseDialogFragment() {
    private val viewModel: SsrSelectionViewModel by viewModels()
    private var passengers: List<Passenger>? = null
    private var title: String? = null
    private var flowType: TMAFlowType? = null
    private var ssrSubGroup: SSRSubGroup? = null
    private var onDismissCallback: (() -> Unit)? = null

    private var binding: ItemDetailBinding? = null
    private val passengerSsrItems = mutableListOf<PassengerPickerItem>()

    companion object Factory {
        // The fields are set on the instance rather than through arguments, so they are not
        // restored if the fragment is recreated.
        fun create(passengers: List<Passenger>?, ssrSubGroup: SSRSubGroup?, title: String?, flowType: TMAFlowType, onDismiss: (() -> Unit)?) = DrariVioFragment().apply {
            this.setPassengers(passengers)
            this.setSsrSubGroup(ssrSubGroup)
            this.setFlowType(flowType)
            title?.let { this.setTitle(it) }
            onDismiss?.let { this.setOnDismissCallback(it) }
        }
    }

    override fun getTitle(): String? = title

    override fun getTitleView(): IconTextBinding = this.requireBinding().pickerTitle

    override fun trackPage(page: String) {
        TMAAnalytics.instance.logViewPageEvent(
            this.g0(),
            null,
            page,
            null,
            AnalyticsParam("customer_type", viewModel.userEmail),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("currency_code", viewModel.currencyCode),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext())),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setExpanded(true)

        // On confirm, the selections for this subgroup are synced through the view model before T2
        // is called.
        requireBinding().headerBinding.confirmButton.setOnClickListener {
            val subgroupCode = this@DrariVioFragment.ssrSubGroup?.code
            viewModel.syncSsrs(subgroupCode)
            this@DrariVioFragment.T2()
        }

        val subgroupCode = ssrSubGroup?.code
        // The subgroup is reset before any rows are built, so the counts read while binding start
        // from the view model's reset state.
        viewModel.resetGroup(subgroupCode)
        bindHeader(requireBinding())
        // The selection header (same-for-all and return checkboxes) is skipped in check-in, and in
        // add-extras when there is exactly one journey, so onSelectionChanged can only fire when
        // it was bound.
        if (flowType != TMAFlowType.CHECKIN && (flowType != TMAFlowType.ADD_EXTRAS || viewModel.journeys.size != 1)) {
            bindSelectionHeader(requireBinding())
        }
        refreshPicker(requireBinding(), isReturnSelected = false, isSameForAll = false)
        bindFooter(requireBinding())

        requireBinding().headerBinding.currencyNoteText.text = getString(IntResourceIds.pricesInCurrencyFormat, viewModel.currency)
    }

    private fun bindFooter(binding: ItemDetailBinding) {
        val guidelineBinding = GuidelineInfoBinding.inflate(LayoutInflater.from(this.context), binding.drariVioFooterContainer, false)
        val currencySymbol = viewModel.getCurrencySymbol()
        val subgroupCode = (this.ssrSubGroup?.code ?: "")
        val minPriceDisplay = viewModel.minPriceDisplay(subgroupCode)
        guidelineBinding.subtitleText.text = getString(IntResourceIds.priceFromFormat, currencySymbol, minPriceDisplay)
        guidelineBinding.drariVioFooterDisclaimer.visibility = View.VISIBLE

        val restrictionsUrl = viewModel.localizedValue("baggage_allowance_restrictions", requireContext())
        val text = getString(IntResourceIds.baggageRestrictionsHtml)
            .replace("url_baggage", restrictionsUrl)
        guidelineBinding.drariVioFooterDisclaimer.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        LinkHelper.applyLinkStyle(guidelineBinding.drariVioFooterDisclaimer)
        // LinkMovementMethod is what makes the parsed links respond to taps.
        guidelineBinding.drariVioFooterDisclaimer.movementMethod = LinkMovementMethod.getInstance()

        binding.drariVioFooterContainer.addView(guidelineBinding.root)
    }

    private fun bindHeader(binding: ItemDetailBinding) {
        val messageBinding = SingleTextBinding.inflate(LayoutInflater.from(this.context), binding.drariVioHeaderContainer, false)
        messageBinding.messageText.text = ssrSubGroup?.description
        binding.drariVioHeaderContainer.addView(messageBinding.root)
    }

    private fun bindSelectionHeader(binding: ItemDetailBinding) {
        val guidelineBinding = CheckBoxGuidelineBinding.inflate(LayoutInflater.from(this.context), binding.drariVioSelectionHeaderContainer, false)
        guidelineBinding.firstCheckBox.setOnCheckedChangeListener { _, _ ->
            this.onSelectionChanged()
        }
        guidelineBinding.secondCheckBox.setOnCheckedChangeListener { _, _ ->
            this.onSelectionChanged()
        }

        binding.drariVioSelectionHeaderContainer.addView(guidelineBinding.root)
    }

    private fun refreshPicker(binding: ItemDetailBinding, isReturnSelected: Boolean, isSameForAll: Boolean) {
        // Old rows are removed before new ones are built, so each refresh starts from an empty
        // container. passengerSsrItems is never cleared, so it keeps the items from earlier
        // refreshes as well.
        binding.drariVioContainer.removeAllViews()

        val headerView = JourneyHeaderView(requireContext())
        if (isSameForAll) {
            headerView.showSummary()
        } else {
            headerView.showJourneys(viewModel.journeys)
        }

        binding.drariVioContainer.addView(headerView)

        addRowsForPassengers(binding.drariVioContainer, isReturnSelected, isSameForAll)

        updateTotalPrice()
    }

    private fun addRowsForPassengers(container: ViewGroup, isReturnSelected: Boolean, isSameForAll: Boolean) {
        // With return selected, a single row is built for all passengers. Otherwise there is one
        // row per passenger, and infants are skipped.
        if (isReturnSelected) {
            addPassengerRows(container, isReturnSelected, isSameForAll)
        } else {
            val filteredPassengers = viewModel.passengers.filter { it.paxType != "INF"}

            for (passenger in filteredPassengers) {
                addPassengerRows(container, isReturnSelected, isSameForAll, passenger)
            }
        }
    }

    private fun addPassengerRows(
        container: ViewGroup,
        isReturnSelected: Boolean,
        isSameForAll: Boolean,
        passenger: Passenger? = null
    ) {
        // With no passenger given, the first non-infant passenger stands in for all, and its
        // counts drive the single row. The !! throws if every passenger is an infant.
        val activePassenger = passenger ?: viewModel.passengers.find { it.paxType != "INF" }!!

        val row = PassengerHeaderView(requireContext())
        // A null passenger means the row stands for all passengers, so it gets the all-passengers
        // label rather than a name.
        row.setPassengerName(passenger?.let { it.getFullDisplayName(this.context, viewModel.passengers) } ?: getString(IntResourceIds.allPassengers))
        if (!isSameForAll) {
            viewModel.journeys.forEach { journey ->
                // Check-in bags are left out of the counts in the Last-Minute flow
                val checkInBagCount = viewModel.countCheckInBags(activePassenger.passengerNumber!!, journey.reference, null)
                // In the last-minute flow, check-in bags are taken off the existing count. For
                // example, 3 SSRs with 1 check-in bag gives 2.
                var mainMaxQuantity = getSsrCount(activePassenger.passengerNumber!!, journey.reference) -
                        if (flowType == TMAFlowType.LAST_MINUTE) checkInBagCount else 0
                // In the last-minute flow the upper limit grows by whatever the existing count
                // leaves beyond the journey's baggage. For example, with a limit of 3 per
                // passenger, a main count of 2 and a baggage count of 1, the result is 3 + (2 - 1)
                // = 4.
                var returnMaxQuantity = if (flowType == TMAFlowType.LAST_MINUTE) {
                    viewModel.maxBaggagePerPax +
                            (mainMaxQuantity - viewModel.countBaggageForJourney(activePassenger.passengerNumber!!, journey.reference))
                } else {
                    viewModel.maxBaggagePerPax
                }
                // The last-minute flow always passes 0 as the remaining quantity, and the view
                // model is not asked.
                val remainingQuantity = if (flowType == TMAFlowType.LAST_MINUTE) {
                    0
                } else {
                    viewModel.remainingQuantity(ssrSubGroup?.code ?: "", activePassenger.passengerNumber!!, journey.reference, null)
                }
                row.createPickerItem(
                    mainMaxQuantity = mainMaxQuantity,
                    passengerNumber = activePassenger.passengerNumber!!,
                    flightReference = journey.reference,
                    maxQuantity = returnMaxQuantity,
                    remainingQuantity = remainingQuantity,
                    onSelectSsr = { passengerNo, reference -> this@DrariVioFragment.selectSsr(passengerNo, reference, isReturnSelected) },
                    onRemoveSsr = { passengerNo, reference -> this@DrariVioFragment.deselectSsr(passengerNo, reference, isReturnSelected) }
                ).let { passengerSsrItems.add(it) }
            }
        } else {
            // The first and last journeys are the outbound and return legs. first() and last()
            // throw if the journey list is empty.
            val firstJourneyCheckInCount = viewModel.countCheckInBags(activePassenger.passengerNumber!!, viewModel.journeys.first().reference, null)
            var firstCount = getSsrCount(activePassenger.passengerNumber!!, viewModel.journeys.first().reference) -
                    if (flowType == TMAFlowType.LAST_MINUTE) firstJourneyCheckInCount else 0
            var returnCount = getSsrCount(activePassenger.passengerNumber!!, viewModel.journeys.first().reference) -
                    if (flowType == TMAFlowType.LAST_MINUTE) firstJourneyCheckInCount else 0

            val lastJourneyCheckInCount = viewModel.countCheckInBags(activePassenger.passengerNumber!!, viewModel.journeys.last().reference, null)
            var lastCount = getSsrCount(activePassenger.passengerNumber!!, viewModel.journeys.last().reference) -
                    if (flowType == TMAFlowType.LAST_MINUTE) lastJourneyCheckInCount else 0

            val nonReturnReference = viewModel.journeys.first().reference
            val returnReference = viewModel.journeys.last().reference
            var activeReference = nonReturnReference

            // One quantity is used for both journeys: the last journey's count if it is larger, else the first journey's
            viewModel.removePassengerSsrs(ssrSubGroup?.code, activePassenger.passengerNumber!!)
            // When the last journey holds more than the first, the row is tied to the return
            // journey's reference. Otherwise the first journey's count is used for both. For
            // example, a first count of 1 and a last count of 2 gives 2 on the return reference,
            // and 2 and 1 gives 2 on the outbound reference.
            if (lastCount > returnCount) {
                activeReference = returnReference
            } else {
                lastCount = firstCount
            }
            viewModel.setQuantityForJourneys(activePassenger.passengerNumber!!, lastCount)
            val maxQuantity = if (flowType == TMAFlowType.LAST_MINUTE) {
                viewModel.maxBaggagePerPax + (lastCount - viewModel.countBaggageForJourney(activePassenger.passengerNumber!!, activeReference))
            } else {
                viewModel.maxBaggagePerPax
            }
            val remainingQuantity = if (flowType == TMAFlowType.LAST_MINUTE) {
                0
            } else {
                viewModel.remainingQuantity(ssrSubGroup?.code ?: "", activePassenger.passengerNumber!!, activeReference, null)
            }
            row.createPickerItem(
                mainMaxQuantity = lastCount,
                passengerNumber = activePassenger.passengerNumber!!,
                flightReference = activeReference,
                maxQuantity = maxQuantity,
                remainingQuantity = remainingQuantity,
                onSelectSsr = { passengerNo, ref -> this@DrariVioFragment.selectSsr(passengerNo, ref, isReturnSelected, isSameForAll) },
                onRemoveSsr = { passengerNo, ref -> this@DrariVioFragment.deselectSsr(passengerNo, ref, isReturnSelected, isSameForAll) }
            ).let { passengerSsrItems.add(it) }
        }

        container.addView(row)
    }

    private fun getSsrCount(passengerNumber: Int, flightReference: String): Int {
        return viewModel.countSsrs(passengerNumber, flightReference)
    }

    private fun selectSsr(passengerNumber: Int, ssrCode: String, isReturnSelected: Boolean = false, isSameForAll: Boolean = false) {
        this@DrariVioFragment.viewModel.addSsr(passengerNumber, ssrCode, isReturnSelected, isSameForAll)
        updateTotalPrice()
    }

    private fun deselectSsr(passengerNumber: Int, ssrCode: String, isReturnSelected: Boolean = false, isSameForAll: Boolean = false) {
        this@DrariVioFragment.viewModel.removeSsr(passengerNumber, ssrCode, isReturnSelected, isSameForAll)
        updateTotalPrice()
    }

    private fun onSelectionChanged() {
        // This rebinds to the root view to read the checkbox states, so it depends on the
        // selection header having been added to this view tree.
        val guidelineBinding = CheckBoxGuidelineBinding.bind(requireBinding().root)

        // The second checkbox controls return selection and the first controls same-for-all.
        // Swapping them would swap the rendering modes.
        val isReturnSelected = guidelineBinding.secondCheckBox.isChecked
        val isSameForAll = guidelineBinding.firstCheckBox.isChecked
        refreshPicker(requireBinding(), isReturnSelected, isSameForAll)
    }

    private fun updateTotalPrice() {
        // The total is always taken for the check_in_baggage group, whatever subgroup this picker
        // shows.
        val totalPrice = viewModel.totalPriceForGroup("check_in_baggage")
        val normalizedTotalPrice = totalPrice.normalizeAmount(viewModel.currency)
        val displayTotalPrice = normalizedTotalPrice.displayPrice()
        val currencySymbol = "${viewModel.getCurrencySymbol()} $displayTotalPrice"
        requireBinding().headerBinding.totalPriceText.text = currencySymbol
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The binding is dropped on dismiss, so requireBinding throws if it is called after this
        // point.
        binding = null
        onDismissCallback?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemDetailBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * This throws unless it is called between onCreateView and dismissal.
     */
    private fun requireBinding() = binding!!

    private fun setPassengers(passengers: List<Passenger>?) {
        this.passengers = passengers
    }

    private fun setTitle(title: String?) {
        this.title = title
    }

    private fun setFlowType(flowType: TMAFlowType) {
        this.flowType = flowType
    }

    private fun setSsrSubGroup(ssrSubGroup: SSRSubGroup?) {
        this.ssrSubGroup = ssrSubGroup
    }

    private fun setOnDismissCallback(onDismissCallback: (() -> Unit)?) {
        this.onDismissCallback = onDismissCallback
    }
}
