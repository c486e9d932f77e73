/*
 * Shows the add-on (SSR) step of a booking or post-booking flow and sells the chosen add-ons when
 * the user moves on. onViewCreated registers LiveData observers on the view models, sets up the
 * domestic baggage warning and the optional last-minute header, then builds the panel list with
 * showAddonList. The Next button arrives as an event on the activity-scoped SharedViewModel. It
 * runs checkForBaseFareDomestic, which either shows a weight warning or goes straight to
 * proceedWithSellSSRs. A successful sale moves the activity to its next flow fragment. The fields
 * flow and allowedSubGroups are set once by newInstance and steer titles, filtering, insurance
 * rules and analytics, while seatPanel is kept so later seat and cart events can refresh it.
 */
package com.welrarex.android.ui.booking.addons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.pritarel.tma.base.activities.FlowWrapper
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.PresentationType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.widgets.BaseProgressView
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.model.FareProducts
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.booking.addons.panel.AddonPanelBase
import com.welrarex.android.ui.booking.addons.panel.LargeAddonPanelBase
import com.welrarex.android.ui.booking.addons.picker.JourneyCheckboxPicker
import com.welrarex.android.ui.booking.cart.CartJourneyPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.home.bookingCard.BookingCardPanel
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.getSecondsDifferenceFromNowWithTimezone
import com.welrarex.android.utils.getFlightDurationInDays
import java.util.TimeZone

/**
 * Also acts as the progress bar's tab listener, so tapping a step in the progress view is routed
 * to onTabClicked below.
 */
class AddonsFragment : BaseFlowFragment(), BaseProgressView.OnProgressTabClickListener<BookingState> {
    private val mainViewModel: MainViewModel by activityViewModels()
    private val addonViewModel: AddonsViewModel by viewModels()
    private val cartViewModel: CartViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val bookingCardViewModel: BookingCardViewModel by viewModels()
    private val myTripsViewModel: MyTripsViewModel by activityViewModels()
    /**
     * Built on first use by showBaseFareWarning and then reused, so repeated Next taps show the
     * same dialog instance rather than stacking new ones.
     */
    private var basicFareWarning: AlertModalDialog? = null
    /**
     * Whether the insurance panel is added. It is only reassigned when the first cart journey's
     * first segment has an actualDeparture; otherwise the value left from an earlier evaluation,
     * or the initial false, decides.
     */
    private var displayPanel = false
    private var outBoundJourneyPanel: CartJourneyPanel? = null
    /**
     * Panel for the "seats" subgroup, kept so seat-sale results and cart changes can call
     * showSelections on it; null until showAddonList creates a seats panel, and replaced on every
     * rebuild.
     */
    private var seatPanel: AddonPanelBase? = null

    /**
     * Defaults to BOOKING unless newInstance sets it; flow() and analyticsFlow() both return this
     * value.
     */
    private var flow: TMAFlowType = TMAFlowType.BOOKING
    /**
     * Null means no filter. A non-empty list limits rendered subgroups to these codes, and any
     * non-null list, even an empty one, hides the services title.
     */
    private var allowedSubGroups: List<String>? = null

    override fun flow(): TMAFlowType {
        return flow
    }

    companion object {
        /**
         * Assigns flow and allowedSubGroups as plain fields right after construction, before the
         * fragment is attached.
         */
        fun newInstance(
            flow: TMAFlowType = TMAFlowType.BOOKING,
            allowedSubGroups: List<String>? = null,
        ) = AddonsFragment().apply {
            this.flow = flow
            this.allowedSubGroups = allowedSubGroups
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.booking_fragment_select_addons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.loadContent2()
        // Registered before the hasJourney early return, so the Next event is handled even when no
        // other observer or panel is set up.
        sharedViewModel.onAddonsNextButtonClicked.observe(viewLifecycleOwner) {
            checkForBaseFareDomestic()
        }

        // Everything after this reads journeys.first() and nested first() calls, which would throw
        // on a booking with no journey, so the rest of setup is skipped.
        if (!addonViewModel.booking.hasJourney()) {
            return
        }

        // Only the first journey's origin and destination are checked; when either is TJX the info
        // box is shown with the view model's non-TJX segment text filled into the string.
        val isTJX = addonViewModel.booking.journeys.firstOrNull()?.origin == "TJX" ||
                addonViewModel.booking.journeys.firstOrNull()?.destination == "TJX"
        if (isTJX) {
            view.findViewById<ConstraintLayout>(R.id.cbx_info_box_addons).visibility =
                View.VISIBLE
            val cbx_info_value_text =
                view.findViewById<AppCompatTextView>(R.id.cbx_info_text)
            cbx_info_value_text.text =
                getString(R.string.cbx_info_text_addons, addonViewModel.getNonTJXSegmentText())
        }

        val segment = addonViewModel.booking.journeys.first()
        val isDomestic = !addonViewModel.isInternationalFlightGeneric(segment)
        // Takes the booking class from the first fare of the first product of the first journey;
        // this throws if either list is empty.
        val isBasic = addonViewModel.isBasic(segment.products.first().fares.first().bookingClass)

        val ssrBaggage = addonViewModel.booking.ssrs.find { it.group == "carry_on_baggage" }
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0. With no
        // carry_on_baggage SSR the size falls back to 0 and isAdded is false.
        val isAdded = ssrBaggage?.references?.size ?: 0 > 0
        // The warning appears only for a domestic basic fare that has no carry-on reference yet;
        // in every other case it is hidden.
        if (isDomestic && isBasic && !isAdded) {
            view.findViewById<AppCompatTextView>(R.id.domestic_success)?.visibility = View.GONE
            view.findViewById<AppCompatTextView>(R.id.domestic_warning)?.visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.domestic_warning)?.text = addonViewModel.domesticAlertLocalizedString
            // Observed with the activity as lifecycle owner, so it outlives this view; the lookup
            // goes through this.view with safe calls, which does nothing once the view is gone.
            addonViewModel.isDomesticBaggageAdded.observe(requireActivity()) { isAdded ->
                this.view?.findViewById<AppCompatTextView>(R.id.domestic_warning)?.visibility = if (isAdded) View.GONE else View.VISIBLE
            }
        } else {
            view.findViewById<AppCompatTextView>(R.id.domestic_warning)?.visibility = View.GONE
        }

        // Result of the sale started by proceedWithSellSSRs. Outside the BOOKING flow it logs
        // analytics with the default extras plus language, customer type, currency and the last
        // payment method code, then advances the flow. The casts require the host activity to be
        // both a FlowWrapper and an FOBaseActivity.
        addonViewModel.sellSSRsResult.observe(viewLifecycleOwner, {
            dismissProgressDialog()
            if (it.isSuccessful) {
                if (flow() != TMAFlowType.BOOKING) {
                    TMAAnalytics.getInstance().logAddons(requireActivity(),
                        flow.toAnalyticsFlow(),
                        addonViewModel.booking,
                        *(getDefaultAnalyticsExtras() + arrayOf(
                            KeyValuePair("language_code", getLanguageCode(requireContext())),
                            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
                            KeyValuePair("currency_code", mainViewModel.appCurrency()),
                            KeyValuePair("order_payment_type", myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode)
                        ))
                    )
                }

                (requireActivity() as FlowWrapper).displayNextFlowFragment()
            } else {
                (requireActivity() as FOBaseActivity).handleError(it.error)
            }
        })

        // Sales made from the page itself only mark add-ons as updated through addonsUpdated and
        // stay on this screen, unlike sellSSRsResult.
        addonViewModel.sellSSRsOnPageResult.observe(viewLifecycleOwner, {
            dismissProgressDialog()
            if (it.isSuccessful) {
                addonViewModel.addonsUpdated.postValue(true)
            } else {
                (requireActivity() as FOBaseActivity).handleError(it.error)
            }
        })

        // Does not dismiss the progress dialog; on success it redraws the seat panel's selections.
        addonViewModel.sellSeatsResult.observe(viewLifecycleOwner, {
            if (it.isSuccessful) {
                seatPanel?.showSelections()
            } else {
                (requireActivity() as FOBaseActivity).handleError(it.error)
            }
        })

        // The view model's boolean decides whether the activity shows or hides its progress
        // dialog.
        addonViewModel.showLoadingDialog.observe(viewLifecycleOwner) {
            (requireActivity() as FOBaseActivity).showProgressDialog(it)
        }

        // Any cart change redraws the seat panel, so seat selections made elsewhere are reflected
        // here.
        addonViewModel.bookingRepository.cartLiveData.observe(viewLifecycleOwner) {
            seatPanel?.showSelections()
        }

        showTopHeader()
        showAddonList()
    }

    private fun showTopHeader() {
        // Only the LAST_MINUTE flow gets the journey header, built from the first active journey;
        // this throws if there is none.
        if (flow == TMAFlowType.LAST_MINUTE) {
            requireView().findViewById<LinearLayout>(R.id.addons_journey_container)?.visibility = View.VISIBLE
            BookingCardPanel(requireView().findViewById(R.id.addons_journey_container), this)
                .updateLightView(addonViewModel.booking, addonViewModel.getActiveJourneys().first(), cartViewModel)
        }
    }

    /**
     * Builds one groupLayout holding a section title followed by group titles and panels for each
     * SSR group, and appends it to addon_container only at the end. Calling it again without
     * clearing the container adds a second copy, which is why restoreAddonsList clears first.
     */
    private fun showAddonList() {
        val subGroups =
            addonViewModel.getSSRGroupsGeneric()
        val layoutInflater = LayoutInflater.from(context)
        val containerView = this.view?.findViewById<ViewGroup>(R.id.addon_container)
        val groupLayout = layoutInflater.inflate(
            R.layout.addon_list_group,
            containerView,
            false
        ) as ViewGroup
        val groupTitle = layoutInflater.inflate(
            R.layout.addon_list_group_title,
            groupLayout,
            false
        )
        groupTitle.findViewById<TextView>(R.id.addon_group_title).text = getString(R.string.addons_section_addon)
        if (flow == TMAFlowType.LAST_MINUTE) {
            groupTitle.findViewById<TextView>(R.id.addon_group_title).text = getString(R.string.addons_section_addon_last_minute)
        }

        groupLayout.addView(groupTitle)

        val segments = addonViewModel.booking.journeys
        val isInternational = addonViewModel.isInternationalFlightGeneric(segments.first())
        // Always the negation of isInternational, worked out from the same first journey.
        val isDomestic = !addonViewModel.isInternationalFlightGeneric(segments.first())
        val isPlus = addonViewModel.isPlus(segments.first().products.first().fares.first().bookingClass)

        for (subGroup in subGroups) {
            // For the insurance group a title view is added with its text hidden, so no title is
            // shown above that group's panels.
            if (subGroup.identifier == "insurance") {
                val groupTitle = layoutInflater.inflate(
                    R.layout.addon_list_group_title,
                    groupLayout,
                    false
                )
                groupTitle.findViewById<TextView>(R.id.addon_group_title).visibility = View.GONE
                groupLayout.addView(groupTitle)
            }
            // Combo titles are only considered in the BOOKING flow. They are neither shown nor
            // added for international Plus fares or codeshare journeys; otherwise the group name
            // is used.
            if (subGroup.identifier == "combos" && flow == TMAFlowType.BOOKING) {
                val groupTitle = layoutInflater.inflate(
                    R.layout.addon_list_group_title,
                    groupLayout,
                    false
                )

                if (isInternational && isPlus) {
                    groupTitle.findViewById<TextView>(R.id.addon_group_title).visibility =
                        View.GONE
                } else if (addonViewModel.isCodeShare(segments)) {
                    groupTitle.findViewById<TextView>(R.id.addon_group_title).visibility =
                        View.GONE
                } else if (flow == TMAFlowType.LAST_MINUTE) {
                    groupTitle.findViewById<TextView>(R.id.addon_group_title).visibility =
                        View.GONE
                } else {
                    groupTitle.findViewById<TextView>(R.id.addon_group_title)?.text =
                        subGroup.name
                    groupLayout.addView(groupTitle)
                }
            }
            if (subGroup.identifier == "services") {
                val groupTitle = layoutInflater.inflate(
                    R.layout.addon_list_group_title,
                    groupLayout,
                    false
                )
                val ssrs = addonViewModel.getAvailableSSRs().ssrs
                if (allowedSubGroups != null) {
                    val foundValues = ssrs.any { ssr ->
                        subGroup.subGroups.orEmpty().any { obj ->
                            ssr.group == obj.code && ssr.group != "services" && ssr.references.isNotEmpty() && allowedSubGroups!!.contains(
                                ssr.code
                            )
                        }
                    }
                }
                // With no filter, the services title is hidden when no SSR in a child subgroup
                // (other than group "services") has references. With any filter the title is
                // always hidden, but in both cases the view is still added.
                if (allowedSubGroups == null) {
                    val foundValues = ssrs.any { ssr ->
                        subGroup.subGroups.orEmpty().any { obj ->
                            ssr.group == obj.code && ssr.group != "services" && ssr.references.isNotEmpty()
                        }
                    }
                    if (!foundValues) {
                        groupTitle.visibility = View.GONE
                    }
                } else {
                    groupTitle.visibility = View.GONE
                }

                groupTitle.findViewById<TextView>(R.id.addon_group_title)?.text =
                    subGroup.name
                groupLayout.addView(groupTitle)
            }

            // Domestic trips reorder subgroups by domesticOrder; international trips keep the
            // order returned by the view model.
            var subGroupsList: List<SSRSubGroup> = subGroup.subGroups.orEmpty()
            if (isDomestic) {
                subGroupsList = subGroupsList.sortedBy { it.domesticOrder }
            }

            // The index comes from the full list, so skipped subgroups still use up an index. If
            // the first subgroup is skipped, the next panel is added with index 1.
            subGroupsList.forEachIndexed { index, subGroupSub ->
                if (subGroupSub.code == "services_bridge") {
                    // Changes selectionType on the subgroup object itself, so the services bridge
                    // always uses the passenger-journey checkbox presentation, including on later
                    // rebuilds.
                    subGroupSub.selectionType =
                        PresentationType.passenger_journey_checkbox.name
                }

                var shouldSkipSubGroup = false

                // Sub groups other than seats are only shown when they have available SSRs
                if (subGroupSub.code != "seats") {
                    val containsSSRs = addonViewModel.getAvailableSSRs().ssrs
                        .any { ssr -> ssr.group == subGroupSub.code && ssr.references.isNotEmpty() }

                    if (!containsSSRs) {
                        shouldSkipSubGroup = true
                    }
                }

                // Acts as continue for this subgroup only; the outer loop goes on.
                if (shouldSkipSubGroup) return@forEachIndexed

                // Subgroups of the hidden_group identifier are never rendered.
                if (subGroup.identifier != "hidden_group") {
                    // && binds tighter than ||: skip when presentationType is empty, or when a
                    // non-empty filter does not list the code. With allowedSubGroups ["bags"], a
                    // "seats" subgroup is skipped.
                    if (subGroupSub.presentationType.isEmpty() || !allowedSubGroups.isNullOrEmpty() && allowedSubGroups?.contains(
                            subGroupSub.code
                        ) != true
                    ) {
                        return@forEachIndexed
                    }
                    if (subGroupSub.presentationType == PresentationType.booking_checkbox.name) {
                        if (subGroupSub.code == "insurance") {
                            // Insurance is never offered when any cart journey is a codeshare.
                            if (addonViewModel.isCodeShare(cartViewModel.cart.journeys)) {
                                return@forEachIndexed
                            }

                            // The departure time comes from the cart's first journey, while the
                            // time zone comes from the station of the booking's first segment
                            // origin.
                            val origin = cartViewModel.cart.journeys[0].segments.firstOrNull()?.actualDeparture
                            val departureTimeZone = bookingCardViewModel.stationRepository
                                .findStation(addonViewModel.booking.journeys.first().segments.first().origin)
                                .timeZoneId
                            val departureTimeZoneId = TimeZone.getTimeZone(departureTimeZone)
                            origin?.let {
                                displayPanel = true

                                // Domestic trips never show insurance; the remaining checks apply
                                // only to international trips.
                                if (isInternational == false) {
                                    displayPanel = false
                                } else {
                                    val departureTime = TMADateUtils.parseTime(origin, TMADateUtils.DATE_FULL)

                                    val secondsDiff = getSecondsDifferenceFromNowWithTimezone(
                                        origin,
                                        departureTimeZoneId
                                    )
                                    // Worked example: secondsDiff 86400 gives hoursDiff 24 and
                                    // secondsDiffMod 0, so the panel is hidden. A value of 86401
                                    // gives 24 and 1, so it stays shown, and 90000 gives 25.
                                    val hoursDiff = (secondsDiff / 3600).toInt()
                                    val secondsDiffMod = (secondsDiff % 60).toInt()

                                    if (hoursDiff < 24 || (hoursDiff == 24 && secondsDiffMod == 0)) {
                                        displayPanel = false
                                    }

                                    //Only for return flights
                                    if (cartViewModel.cart.hasReturnFlight()) {
                                        // For round trips the return date is the second cart
                                        // journey's departure. A trip of 365 days or more between
                                        // the outbound and return dates hides insurance.
                                        val returnDate = TMADateUtils.parseTime(
                                            cartViewModel.cart.journeys[1].departure,
                                            TMADateUtils.DATE_FULL
                                        )
                                        val flightDurationInDays = getFlightDurationInDays(departureTime, returnDate)
                                        if (flightDurationInDays >= 365) {
                                            displayPanel = false
                                        }
                                    }

                                    // Outside BOOKING, every passenger must be under 75 at
                                    // departure, using the third part of calculateAge. An empty
                                    // passenger list passes, because all() is true on no elements.
                                    if (flow != TMAFlowType.BOOKING) {
                                        val allPassengerUnder75 =
                                            cartViewModel.cart.passengers.all { passenger ->
                                                val starTime = TmaDateTimeHelper.formatDob.parse(passenger.dateOfBirth)
                                                val passengerAge =
                                                    TmaDateTimeHelper.calculateAge(
                                                        starTime,
                                                        departureTime
                                                    )
                                                passengerAge.third.toInt() < 75
                                            }
                                        displayPanel = displayPanel && allPassengerUnder75
                                    }
                                }
                            }

                            if (displayPanel) {
                                addonViewModel.bookingRepository.internationalInsuranceQuote.value
                                LargeAddonPanelBase.newInstance(
                                    this,
                                    groupLayout,
                                    subGroup,
                                    subGroupSub,
                                    addonViewModel,
                                    flow,
                                    null
                                ).addPanel()
                            }
                        } else {
                            // Only the services_bridge panel receives a modal, the first one
                            // loaded in modalsLiveData; other booking-checkbox panels get null.
                            LargeAddonPanelBase.newInstance(
                                this,
                                groupLayout,
                                subGroup,
                                subGroupSub,
                                addonViewModel,
                                flow,
                                if (subGroupSub.code == "services_bridge") {
                                    mainViewModel.modalsLiveData.value?.data?.firstOrNull()
                                } else {
                                    null
                                }
                            ).addPanel()
                        }
                    } else {
                        // In check-in and add-extras, a non-seat panel is added only when its SSRs
                        // have a positive total quantity for the first active journey. For
                        // example, references with quantities 1 and 2 give 3, so the panel is
                        // shown. Seats are always added.
                        if (flow == TMAFlowType.CHECKIN || flow == TMAFlowType.ADD_EXTRAS) {

                            val activeJourney = addonViewModel.getActiveJourneys().firstOrNull()

                            val journeyReference = activeJourney?.reference
                            val ssrs = addonViewModel.getAvailableSSRs().ssrs
                            val filteredSSRs = ssrs.filter({ ssr -> ssr.group == subGroupSub.code })

                            var totalQuantity = 0
                            filteredSSRs.flatMap { it.references }.filter { it.journeyReference == journeyReference }
                                .forEach { totalQuantity += it.quantity }

                            if (subGroupSub.code != "seats" && totalQuantity > 0) {
                                AddonPanelBase.newInstance(
                                    this, groupLayout, subGroupSub, addonViewModel, flow
                                ).addPanel(index)
                            } else if (subGroupSub.code.equals("seats", true)) {
                                val panel = AddonPanelBase.newInstance(
                                    this, groupLayout, subGroupSub, addonViewModel, flow
                                )
                                seatPanel = panel
                                panel.addPanel(index)
                            }
                        } else {
                            // In the other flows every remaining subgroup gets a panel; the seats
                            // panel is also remembered for later refreshes.
                            val panel = AddonPanelBase.newInstance(this, groupLayout, subGroupSub, addonViewModel, flow)
                            if (subGroupSub.code.equals("seats", true)) {
                                seatPanel = panel
                            }

                            panel.addPanel(index)
                        }
                    }
                }
            }
        }

        val container =
            this.view?.findViewById<LinearLayout>(R.id.addon_container)
        container?.addView(groupLayout)
    }

    /**
     * Clears the container and rebuilds the whole list, which also replaces seatPanel with the new
     * seats panel.
     */
    fun restoreAddonsList() {
        this.view?.findViewById<LinearLayout>(R.id.addon_container)?.removeAllViews()
        showAddonList()
    }

    /**
     * Decides what Next does. A domestic outbound journey on BASIC or VCLUB_BASIC with no
     * reference on a CRB1 or CRP1 SSR gets the weight warning, except in LAST_MINUTE; everything
     * else goes straight to the sale.
     */
    private fun checkForBaseFareDomestic() {
        val safeCart = addonViewModel.booking
        val isDomestic = !addonViewModel.isInternationalFlightGeneric(safeCart.outBoundJourney())
        val firstOutBoundFare =
            safeCart.outBoundJourney().products.firstOrNull()?.fares?.firstOrNull()?.bookingClass
        val isBasicFare =
            firstOutBoundFare == FareProducts.BASIC.key || firstOutBoundFare == FareProducts.VCLUB_BASIC.key
        val bags = safeCart.ssrs.filter { it.code == "CRB1" || it.code == "CRP1" }
        // Counts references across both bag codes. Two bag SSRs with no references give 0, so
        // isEmpty is true.
        val isEmpty = bags.flatMap { it.references }.size < 1

        if (isDomestic && isBasicFare && isEmpty && flow != TMAFlowType.LAST_MINUTE) {
            showBaseFareWarning()
        } else {
            proceedWithSellSSRs()
        }
    }

    /**
     * The first callback opens the carry-on picker from the "bags" group, or sells directly if
     * that subgroup is not found; the second callback sells directly. Both dismiss the dialog
     * first.
     */
    private fun showBaseFareWarning() {
        if (basicFareWarning == null) {
            basicFareWarning = AlertModalDialog.build(
                AlertModalData(
                    addonViewModel.getLocalizedString("domestic_weight_popup_title"),
                    addonViewModel.getLocalizedString("domestic_weight_popup_subtitle"),
                    getString(R.string.do_not_need_more_weight),
                    getString(R.string.add_more_weight),
                    true,
                ),
                {
                    it.dismiss()
                    addonViewModel.getSSRGroupsGeneric().firstOrNull { it.identifier == "bags" }
                        ?.subGroups?.firstOrNull { it.code == "carry_on_baggage" }?.let {
                            showAddExtrasDialog(it)
                        } ?: proceedWithSellSSRs()
                },
                {
                    it.dismiss()
                    proceedWithSellSSRs()
                }
            )
        }
        basicFareWarning?.let {
            // Shown only when not already added, so a second Next tap while the dialog is open
            // does not add it twice.
            if (!it.isAdded) {
                it.show(childFragmentManager, "DeleteProfileDialog")
            }
        }
    }

    /**
     * Opens the picker for the first available SSR of the subgroup's code, which may be null; its
     * completion callback starts the sale.
     */
    private fun showAddExtrasDialog(subgroup: SSRSubGroup) {
        val dialog = JourneyCheckboxPicker.newInstance(
            addonViewModel.getAvailableSSRs().getSSRsByGroup(subgroup.code).firstOrNull(),
            subgroup,
            flow(),
            {
                proceedWithSellSSRs()
            }
        )
        if (!dialog.isAdded) {
            dialog.show(childFragmentManager, JourneyCheckboxPicker.TAG)
        }
    }

    /**
     * The progress dialog shown here is dismissed by the sellSSRsResult observer once the view
     * model reports back.
     */
    private fun proceedWithSellSSRs() {
        showProgressDialog()
        addonViewModel.sellSSRs(flow, sharedViewModel)
    }


    /**
     * Tells the progress view that this screen is the ADDONS step.
     */
    override fun bookingState(): BookingState {
        return BookingState.ADDONS
    }

    override fun analyticsViewName() = TMAAnalyticsPage.TMA_VIEW_ADDONS

    override fun analyticsFlow(): TMAFlowType {
        return flow
    }

    /**
     * Direction taps are ignored on this screen.
     */
    override fun onTabClicked(direction: BaseProgressView.Direction) {
    }

    /**
     * Only within MainActivity: tapping SELECT_FLIGHT goes back, SEARCH_FLIGHT resets the booking
     * flow, and any other step does nothing.
     */
    override fun onTabClicked(state: BookingState) {
        if (activity is MainActivity) {
            val mainActivity = (activity as? MainActivity)

            when (state) {
                BookingState.SELECT_FLIGHT -> mainActivity?.onBackPressed()
                BookingState.SEARCH_FLIGHT -> mainActivity?.resetBookingFlow()
                else -> { }
            }
        }
    }

    /**
     * Identifies the user by the customer number the add-ons view model returns.
     */
    override fun getUserId(): String? {
        return addonViewModel.getCustomerNumber()
    }
}
