/*
 * Shows a bottom dialog where the user turns one SSR on or off for each non-infant passenger on
 * each journey, and shows the running total for the SSR's group. The companion factory puts the
 * SSR, sub group, flow type and header text into fields and into the arguments, and onCreate reads
 * them back after recreation. onViewCreated then builds the view in this order: header, optional
 * selection checkboxes, pickers and footer. Every picker tap goes through applySelectionToJourneys
 * to assignSsrToJourney, which writes a quantity of 1 or 0 to the shared view model, and then
 * updateTotal redraws the price. Confirm syncs the group and dismisses the dialog, which runs the
 * dismiss callback.
 */
package app.drarivio

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.drarivio.SsrSelectionViewModel
import app.base.BaseDialogFragment
import app.booking.dates.LinkHelper
import app.res.R
import app.ui.binding.CheckBoxGuidelineBinding
import app.ui.binding.GuidelineInfoBinding
import app.ui.binding.ItemDetailBinding
import app.ui.binding.SingleTextBinding
import app.util.AppHelpers
import app.util.getFullDisplayName
import app.util.normalizeAmount
import app.views.JourneyHeaderView
import app.views.PassengerHeaderView
import app.views.PassengerPickerItem
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice

internal class DrariVioFragment2 : BaseDialogFragment() {
    /**
     * The view model is scoped to this fragment by viewModels, so the passengers, journeys and SSR
     * quantities it holds live as long as this dialog does.
     */
    private val viewModel by viewModels<SsrSelectionViewModel>()
    /**
     * Each picker row made by addPassengerPicker is appended here, and refreshPickers does not
     * clear the list when it rebuilds the rows.
     */
    private var pickers = mutableListOf<PassengerPickerItem>()
    private var ssr: SSR? = null
    private var subGroup: SSRSubGroup? = null
    private var flowType: TMAFlowType? = null
    private var onDismissCallback: (() -> Unit)? = null

    private var _binding: ItemDetailBinding? = null
    /**
     * Valid only between onCreateView and onDismiss; any access outside that window throws on the
     * non-null assertion.
     */
    private val binding get() = _binding!!

    private var headerText: String? = null

    companion object {
        fun create(
            ssr: SSR?,
            subGroup: SSRSubGroup?,
            flowType: TMAFlowType?,
            onDismissCallback: (() -> Unit)?,
            headerText: String? = null,
        ): DrariVioFragment2 {
            val fragment = DrariVioFragment2()
            fragment.ssr = ssr
            fragment.subGroup = subGroup
            fragment.flowType = flowType
            fragment.headerText = headerText
            // The SSR, sub group, flow type and header text also go into the arguments, so a
            // dialog recreated by the system takes them back in onCreate; the callback cannot,
            // and stays null there.
            fragment.arguments = Bundle().apply {
                putString("ssr", Gson().toJson(ssr))
                putString("subGroup", Gson().toJson(subGroup))
                putSerializable("flowType", flowType)
                putString("headerText", headerText)
            }
            onDismissCallback?.let { fragment.onDismissCallback = it }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields are restored only when the system recreated the dialog. On first creation
        // create() has already set them, and the arguments hold the same values.
        if (savedInstanceState != null) arguments?.run {
            ssr = Gson().fromJson(getString("ssr"), SSR::class.java)
            subGroup = Gson().fromJson(getString("subGroup"), SSRSubGroup::class.java)
            // A null in the arguments casts to a null flow type, which onViewCreated compares
            // against CHECKIN and ADD_EXTRAS.
            flowType = getSerializable("flowType") as TMAFlowType?
            headerText = getString("headerText")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        
        // Confirm is the only path that syncs the group. Closing the dialog any other way, since
        // it is cancelable, still runs onDismiss but skips syncSsrs.
        binding.headerBinding.confirmButton.setOnClickListener {
            viewModel.syncSsrs(subGroup?.code)
            dismiss()
        }
        
        // The group is reset before any picker reads isGroupIncluded or isSsrDisabled, so the rows
        // are built from the state after the reset.
        viewModel.resetGroup(subGroup?.code)
        if (viewModel.isDomesticMexico(viewModel.cartRequest.outBoundJourney())) {
            val title = subGroup?.domesticTitle ?: ""
            setTitle(title)
        }
        addHeaderView(binding)
        
        // The all-passengers and all-journeys checkboxes are hidden during check-in, and also when
        // extras are added to a single journey. Either way the pickers stay one per passenger and
        // per journey.
        if (flowType != TMAFlowType.CHECKIN &&
            !(flowType == TMAFlowType.ADD_EXTRAS && viewModel.journeys.size == 1)
        ) {
            addSelectionHeaderView(binding)
        }
        // The first build always shows one row per non-infant passenger for each journey, matching
        // the unchecked boxes.
        refreshPickers(binding, firstIsSelected = false, secondIsSelected = false)
        addFooterView(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ItemDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The binding is released before the callback runs, so the callback must not reach this
        // fragment's views.
        _binding = null
        onDismissCallback?.invoke()
    }

    private fun addHeaderView(detailBinding: ItemDetailBinding) {
        val container = detailBinding.drariVioHeaderContainer
        val containerBinding = SingleTextBinding.inflate(LayoutInflater.from(context), container, false)
        // An explicit header text wins. Otherwise the sub group's domestic description is used for
        // a domestic Mexico outbound journey, and the plain description for any other.
        containerBinding.messageText.text = headerText ?: if (viewModel.isDomesticMexico(viewModel.cartRequest.outBoundJourney())) {
            subGroup?.domesticDescription
        } else {
            subGroup?.description
        }
        container.addView(containerBinding.root)
    }

    private fun addFooterView(detailBinding: ItemDetailBinding) {
        val container = detailBinding.drariVioFooterContainer
        val containerBinding = GuidelineInfoBinding.inflate(LayoutInflater.from(context), container, false)
        // Shows the cheapest price in the sub group with the currency symbol. With no sub group,
        // an empty code is passed to minPriceDisplay.
        containerBinding.subtitleText.text =
            getString(
                R.string.addon_price_from,
                viewModel.currencySymbol,
                viewModel.minPriceDisplay(subGroup?.code.orEmpty()),
            )
        
        // Set title for the main dialog header
        detailBinding.headerBinding.dialogTitle.text = getString(R.string.addon_total_currency, viewModel.currency)
        
        // Only the carry-on baggage group gets the disclaimer. Its text has the url_baggage
        // placeholder replaced by a localized value, is parsed as HTML, and is made clickable so
        // its links open.
        if (subGroup?.code == "carry_on_baggage") {
            containerBinding.drariVioFooterDisclaimer.isVisible = true
            var url = viewModel.localizedValue("baggage_allowance_restrictions", requireContext())
            val text = getString(R.string.baggage_restrictions_disclaimer).replace("url_baggage", url)
            containerBinding.drariVioFooterDisclaimer.text =
                HtmlCompat.fromHtml(
                    text,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
            LinkHelper.makeClickable(containerBinding.drariVioFooterDisclaimer)
            containerBinding.drariVioFooterDisclaimer.movementMethod = LinkMovementMethod.getInstance()
        }
        container.addView(containerBinding.root)
    }

    private fun getSsrGroupCode(): String = ssr?.group ?: ""

    @Suppress("LongParameterList")
    private fun addPassengerPicker(
        container: ViewGroup,
        allPassengers: Boolean,
        allJourneys: Boolean,
        passenger: Passenger?,
    ) {
        // Without a given passenger the picker stands for all of them; the first non-infant supplies the number
        val pickerPassenger =
            passenger
                ?: viewModel.passengers.firstOrNull { it.paxType != "INF" }!!

        val pickerView = PassengerHeaderView(requireContext())
        // The name falls back to the all-passengers label both when no passenger is given and when
        // getFullDisplayName returns null.
        pickerView.passengerName =
            if (passenger == null) {
                null
            } else {
                passenger.getFullDisplayName(context, viewModel.passengers)
            } ?: getString(R.string.all_passengers)

        // In all-journeys mode, one row covers every journey, but its initial included and
        // disabled state is read only from the first journey's first segment.
        if (allJourneys) {
            val isGroupIncluded =
                viewModel.isGroupIncluded(
                    getSsrGroupCode(),
                    pickerPassenger.passengerNumber ?: 0,
                    viewModel.journeys.first().reference,
                    viewModel.journeys.first().segments.first().reference,
                    ssr?.code,
                )
            val isDisabled =
                viewModel.isSsrDisabled(
                    getSsrGroupCode(),
                    pickerPassenger.passengerNumber ?: 0,
                    viewModel.journeys.first().reference,
                    viewModel.journeys.first().segments.first().reference,
                    ssr?.code,
                )
            // The first callback applies quantity 1 and the second applies quantity 0, each
            // through applySelectionToJourneys with the same mode flags. The row counts as
            // disabled only when the group is disabled and not already included.
            val pickerItem =
                pickerView.addPassengerView(
                    !isGroupIncluded,
                    pickerPassenger.passengerNumber!!,
                    viewModel.journeys.first().reference,
                    1,
                    isDisabled && !isGroupIncluded,
                    { _, _ ->
                        applySelectionToJourneys(true, pickerPassenger, null, allPassengers, allJourneys)
                        updateTotal()
                    },
                    { _, _ ->
                        applySelectionToJourneys(false, pickerPassenger, null, allPassengers, allJourneys)
                        updateTotal()
                    },
                )
            pickers.add(pickerItem)
        } else {
            // In per-journey mode, each journey gets its own row, keyed by its reference, and the
            // state of each row comes from that journey's first segment.
            viewModel.journeys.forEach { journey ->
                val isGroupIncluded =
                    viewModel.isGroupIncluded(
                        getSsrGroupCode(),
                        pickerPassenger.passengerNumber ?: 0,
                        journey.reference,
                        journey.segments.first().reference,
                        ssr?.code,
                    )
                val isDisabled =
                    viewModel.isSsrDisabled(
                        getSsrGroupCode(),
                        pickerPassenger.passengerNumber ?: 0,
                        journey.reference,
                        journey.segments.first().reference,
                        ssr?.code,
                    )
                val pickerItem =
                    pickerView.addPassengerView(
                        !isGroupIncluded,
                        pickerPassenger.passengerNumber!!,
                        journey.reference,
                        1,
                        isDisabled && !isGroupIncluded,
                        { _, _ ->
                            applySelectionToJourneys(true, pickerPassenger, journey, allPassengers, allJourneys)
                            updateTotal()
                        },
                        { _, _ ->
                            applySelectionToJourneys(false, pickerPassenger, journey, allPassengers, allJourneys)
                            updateTotal()
                        },
                    )
                pickers.add(pickerItem)
            }
        }
        container.addView(pickerView)
    }

    private fun addPassengerPickers(
        container: ViewGroup,
        allPassengers: Boolean,
        allJourneys: Boolean,
    ) {
        // One combined picker is built in all-passengers mode. Otherwise each non-infant passenger
        // gets one, in view model order.
        if (allPassengers) {
            addPassengerPicker(container, true, allJourneys, null)
        } else {
            viewModel.passengers
                .filter { it.paxType != "INF" }
                .forEach {
                    addPassengerPicker(container, allPassengers, allJourneys, it)
                }
        }
    }

    /**
     * Clears and rebuilds the picker area from scratch, so rows from the previous mode disappear.
     * When all journeys are chosen, the journey header collapses to a single all-journeys label.
     */
    private fun refreshPickers(
        detailBinding: ItemDetailBinding,
        firstIsSelected: Boolean,
        secondIsSelected: Boolean,
    ) {
        val container = detailBinding.drariVioContainer
        container.removeAllViews()
        val journeyHeaderView = JourneyHeaderView(requireContext())
        if (secondIsSelected) {
            journeyHeaderView.showAllJourneys()
        } else {
            journeyHeaderView.showSpecificJourneys(viewModel.journeys)
        }
        container.addView(journeyHeaderView)
        addPassengerPickers(container, firstIsSelected, secondIsSelected)
        updateTotal()
    }

    private fun applySelectionToJourneys(
        selected: Boolean,
        passenger: Passenger,
        journey: Journey?,
        allPassengers: Boolean,
        allJourneys: Boolean,
    ) {
        // Expands one tap into updateSsr calls. For example, with 2 non-infant passengers and 2
        // journeys, both flags set gives 4 calls and all-passengers alone gives 2 calls for the
        // tapped journey. In either non-all-journeys case the journey must be non-null, which only
        // the per-journey rows supply.
        when {
            allPassengers && allJourneys ->
                viewModel.passengers
                    .filter { it.paxType != "INF" }
                    .forEach { p ->
                        viewModel.journeys.forEach { j ->
                            assignSsrToJourney(selected, p, j)
                        }
                    }
            allPassengers ->
                viewModel.passengers
                    .filter { it.paxType != "INF" }
                    .forEach { assignSsrToJourney(selected, it, journey!!) }
            allJourneys ->
                viewModel.journeys.forEach { assignSsrToJourney(selected, passenger, it) }
            else ->
                assignSsrToJourney(selected, passenger, journey!!)
        }
    }

    private fun updateTotal() {
        // The total is taken from the SSR's own group code, not from the sub group code, and is
        // shown as symbol, a space, then the formatted amount.
        val total = viewModel.totalPriceForGroup(getSsrGroupCode()).normalizeAmount(viewModel.currency)
        binding.headerBinding.dialogHeaderSubtitle.text = viewModel.currencySymbol + " " + total.displayPrice()
    }

    /**
     * Uses the same domestic Mexico check as the header text to choose between the domestic title
     * and the regular title.
     */
    override fun getTitle(): String? =
        if (viewModel.isDomesticMexico(viewModel.cartRequest.outBoundJourney())) {
            subGroup?.domesticTitle
        } else {
            subGroup?.title
        }

    override fun getTitleBinding(): ViewBinding = binding.pickerTitle

    /**
     * Logs a page view with the locale code under both language and locale keys, plus values from
     * the view model.
     */
    override fun trackPage(page: String) {
        TMAAnalytics.getInstance().logViewPageEvent(
            activity,
            null,
            page,
            null,
            AnalyticsParam("customer_type", viewModel.userEmail),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("currency_code", viewModel.currencyCode),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext())),
        )
    }

    private fun addSelectionHeaderView(detailBinding: ItemDetailBinding) {
        val container = detailBinding.drariVioSelectionHeaderContainer
        val containerBinding = CheckBoxGuidelineBinding.inflate(LayoutInflater.from(context), container, false)
        containerBinding.firstCheckBox.setOnCheckedChangeListener { _, _ ->
            onToggleStateChanged()
        }
        containerBinding.secondCheckBox.setOnCheckedChangeListener { _, _ ->
            onToggleStateChanged()
        }
        container.addView(containerBinding.root)
    }

    /**
     * The checkboxes map crosswise: the second checkbox drives all-passengers mode and the first
     * drives all-journeys mode. Each change rebuilds every picker.
     */
    private fun onToggleStateChanged() {
        val currentView = CheckBoxGuidelineBinding.bind(binding.root)
        refreshPickers(
            binding,
            firstIsSelected = currentView.secondCheckBox.isChecked,
            secondIsSelected = currentView.firstCheckBox.isChecked,
        )
    }

    private fun assignSsrToJourney(
        selected: Boolean,
        passenger: Passenger,
        journey: Journey,
    ) {
        // Only the journey's first segment is written. The quantity is 1 when selected and 0
        // otherwise, and a missing passenger number becomes 0.
        viewModel.updateSsr(
            getSsrGroupCode(),
            passenger.passengerNumber ?: 0,
            journey.reference,
            journey.segments.first().reference,
            if (selected) 1 else 0,
            ssr?.code,
        )
    }
}
