/*
 * Builds the add-ons step of a booking, check-in or extras flow. It shows the SSR groups from the
 * add-ons view model as dynamic panels, may warn about carry-on weight, and sells the chosen SSRs
 * before moving to the next flow fragment. The flow type and an optional list of preselected sub
 * group codes come in through newInstance arguments, and onCreateView restores them before
 * onViewCreated reads them. onViewCreated wires LiveData observers for the next-button event, the
 * sell results, seat results and cart changes, then builds the journey card and the add-on
 * sections. The next-button event runs maybeShowWeightPopup, which either shows a confirmation
 * dialog or goes straight to continueToCart; a successful sell result logs analytics outside
 * BOOKING and asks the hosting FlowWrapper for the next fragment.
 */
package addons

import com.ralrimex.android.analytics.TMAAnalytics
import analytics.PageNames

import com.welrarex.android.ui.booking.addons.panel.LargeAddonPanelBase as BookingCheckboxView
import com.welrarex.android.ui.booking.addons.panel.AddonPanelBase as SsrSubGroupView

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager

import com.welrarex.android.ui.booking.BaseFlowFragment as BaseConfirmationFragment

import app.booking.BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel

import app.booking.BookingViewModel as CheckinViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import com.pritarel.tma.base.activities.FlowWrapper
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.widgets.BaseProgressView
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel

import com.welrarex.android.databinding.AddonListGroupTitleBinding as AddonsHeaderBinding
import com.welrarex.android.databinding.AddonListGroupBinding as AddonsSectionBinding
import com.welrarex.android.databinding.BookingFragmentSelectAddonsBinding as DetailPanelBinding

import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper as DateHelper

import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog as ConfirmDialog
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData as ConfirmDialogConfig

import com.welrarex.android.model.FareProducts as BookingClass2

import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.baggage.BookingCardViewHolder
import com.welrarex.android.databinding.FlightSegmentCardItemBinding as CardDetailBinding

import app.dialogs.MembershipDialogs

import com.welrarex.android.ui.booking.addons.picker.JourneyCheckboxPicker as DrariVioFragment2

import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel

import com.welrarex.android.R

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam

import app.util.AppHelpers
import common.documentTypes
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.WelrarexLanguage as AppLanguage
import util.ResolvedThreePack as MembershipAction
import com.welrarex.android.utils.setTextHtml as setHtml
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.getSecondsDifferenceFromNowWithTimezone
import com.welrarex.android.utils.getFlightDurationInDays
import com.welrarex.android.ui.booking.addons.AddonsViewModel as AddOnsViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Fragment that also listens to the progress bar; only onTabClicked(BookingState) reacts, and only
 * when hosted by MainActivity.
 */
class AddonsFragment :
    BaseConfirmationFragment(),
    BaseProgressView.OnProgressTabClickListener<BookingState> {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws if used outside that
     * window, so callbacks that can fire later use binding?. instead.
     */
    private var binding: DetailPanelBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Activity-scoped, so member selection, modals, currency and the current user are shared with
     * the other flow fragments.
     */
    private val flowViewModel: BookingViewModel by activityViewModels()
    /**
     * Fragment-scoped source of the booking, SSR groups and sell calls; its sell results drive
     * navigation in onViewCreated.
     */
    private val cartViewModel: AddOnsViewModel by viewModels()
    private val journeyViewModel: CartPriceViewModel by viewModels()
    /**
     * Same class as flowViewModel but scoped to this fragment, so it is a separate instance; its
     * cart feeds documentTypes and the Firebase customer type.
     */
    private val contentViewModel: CheckinViewModel by viewModels()
    private val infoViewModel: FlightSearchViewModel by activityViewModels()
    private val airportViewModel: BaggageOptionsViewModel by viewModels()
    private val tripViewModel: TripsViewModel by activityViewModels()

    /**
     * Defaults to BOOKING; newInstance sets it and onCreateView restores it from arguments, so it
     * survives fragment recreation.
     */
    private var flowType: TMAFlowType = TMAFlowType.BOOKING
    /**
     * Null or empty means no filter on sub groups; a non-empty list keeps only those codes. Any
     * non-null list, even an empty one, also hides the services header.
     */
    private var selectedCodes: List<String>? = null

    /**
     * Initialised in onViewCreated, which runs before onResume reads it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Built on first use and reused, so later calls only show the same instance again.
     */
    private var weightDialog: ConfirmDialog? = null
    /**
     * Recomputed for each insurance sub group in populateAddons. When the first segment has no
     * actual departure it is not reset, so the value from an earlier pass decides.
     */
    private var insuranceEligible = false
    /**
     * Last seats panel created by populateAddons; the seat sell result and cart changes ask it to
     * redraw selections.
     */
    private var seatsSection: SsrSubGroupView? = null

    /* ---------- newInstance ---------- */
    companion object {
        /**
         * Sets the fields directly and also mirrors them into arguments, because onCreateView
         * overwrites the fields from arguments. The list is copied into an ArrayList as Bundle
         * requires, and a null list is stored as null.
         */
        fun newInstance(
            flow: TMAFlowType = TMAFlowType.BOOKING,
            list: List<String>? = null
        ): AddonsFragment = AddonsFragment().also {
            it.flowType = flow
            it.selectedCodes = list
            it.arguments = Bundle().apply {
                putSerializable(key_flow, flow)
                putStringArrayList(key_codes, list?.let { codes -> ArrayList(codes) })
            }
        }

        private const val key_flow = "key_flow"
        private const val key_codes = "key_codes"
    }

    /* ---------- carry-on / weights ---------- */
    private fun showCarryOnPicker(group: SSRSubGroup) {
        // Passes the first available SSR of the group (null if none) to the picker; the picker's
        // callback continues to the cart once the user is done.
        val ssrs = cartViewModel.getAvailableSSRs().getSSRsByGroup(group.code)
        val sheet = DrariVioFragment2.newInstance(ssrs.firstOrNull(), group, getFlowTypeValue(), { continueToCart() })
        if (!sheet.isVisible) sheet.show(childFragmentManager, "CarryOnPicker")
    }

    /**
     * Shows the weight dialog only for a domestic, BASIC or VCLUB_BASIC outbound fare with no
     * references on CRB1, CRP1 or OBJT, outside LAST_MINUTE. Example: domestic BASIC booking in
     * BOOKING with no such references opens the dialog; one CRB1 reference sends it straight to
     * continueToCart.
     */
    private fun maybeShowWeightPopup() {
        val cart = cartViewModel.booking
        val notEligible = !cartViewModel.isInternationalFlightGeneric(cart.outBoundJourney())
        // Reads the first fare of the first outbound product; a missing product or fare yields
        // false.
        val isBasicClass = cart.outBoundJourney().products.firstOrNull()?.fares?.firstOrNull()?.run {
            bookingClass == BookingClass2.BASIC.key || bookingClass == BookingClass2.VCLUB_BASIC.key
        } ?: false
        // Counts references across the three codes, so an SSR listed with an empty reference list
        // does not count as baggage.
        val hasBaggages = cart.ssrs.filter { it.code in listOf("CRB1", "CRP1", "OBJT") }
            .flatMap { it.references }.isNotEmpty()
        val shouldShowPopup = notEligible && isBasicClass && hasBaggages.not() && flowType != TMAFlowType.LAST_MINUTE
        if (shouldShowPopup) {
            showWeightDialog()
        } else {
            continueToCart()
        }
    }

    /**
     * Both buttons dismiss first. The purple one looks for the "carry_on_baggage" sub group inside
     * the "bags" group and opens the picker; the white one continues to the cart.
     */
    private fun showWeightDialog() {
        if (weightDialog == null) {
            val confirmTitle = cartViewModel.getLocalizedString("domestic_weight_popup_title")
            val confirmMessage = cartViewModel.getLocalizedString("domestic_weight_popup_subtitle")
            weightDialog = ConfirmDialog.build(
                ConfirmDialogConfig(
                    title = confirmTitle,
                    message = confirmMessage,
                    whiteButtonText = getString(R.string.do_not_need_more_weight),
                    purpleButtonText = getString(R.string.add_more_weight),
                    warning = true
                ),
                { dialog ->
                    dialog.dismiss()
                    // showCarryOnPicker returns Unit, which is non-null, so continueToCart after
                    // the elvis runs only when the group or sub group is missing.
                    cartViewModel.getSSRGroupsGeneric()
                        .firstOrNull { it.identifier == "bags" }
                        ?.subGroups
                        ?.firstOrNull { it.code == "carry_on_baggage" }
                        ?.let { showCarryOnPicker(it) } ?: continueToCart()
                },
                { dialog ->
                    dialog.dismiss()
                    continueToCart()
                })
        }
        // The comparison to false also skips a null dialog and avoids showing it twice while
        // visible.
        if (weightDialog?.isVisible == false) {
            weightDialog?.show(childFragmentManager, "DeleteProfileDialog")
        }
    }

    /* ---------- navigation ---------- */
    private fun continueToCart() {
        // The progress dialog is dismissed only by the sellSSRsResult observer, so this sell must
        // produce a result to clear it.
        showProgressDialog()
        cartViewModel.sellSSRs(flowType, infoViewModel)
    }

    /**
     * Maps the member selection type to one membership dialog; any other value does nothing.
     */
    private fun openFlowForProduct(context: Context) = when (flowViewModel.memberSelectionType()) {
        MembershipAction.signUpIndividual, MembershipAction.signUpGroup -> openSignUp(context)
        MembershipAction.upgrade -> openUpgrade(context)
        MembershipAction.renewIndividual, MembershipAction.renewGroup -> openRenew(context)
        MembershipAction.renewAndUpgrade -> openRenewAndUpgrade(context)
        MembershipAction.webmemberBuysGroup, MembershipAction.webmemberBuysInd -> openWebmemberBuy(context)
        else -> Unit
    }

    /**
     * Adds one year to the current time and formats it as "LLLL dd,yyyy" for English, otherwise
     * "dd, LLLL, yyyy". When the fragment has no context, language is null and the non-English
     * pattern is used. SimpleDateFormat uses the default locale for month names.
     */
    private fun formatNextYearDate(): String {
        val calendar = Calendar.getInstance().also { it.add(Calendar.YEAR, 1) }
        val language = context?.applicationContext?.let { ctx ->
            getAppLanguage(ctx)
        }
        return if (language == AppLanguage.EN) {
            val formatter = SimpleDateFormat("LLLL dd,yyyy")
            formatter.format(calendar.time)
        } else {
            val formatter = SimpleDateFormat("dd, LLLL, yyyy")
            formatter.format(calendar.time)
        }
    }

    /**
     * populateAddons appends a new section each time, so the container is cleared first to avoid
     * duplicated panels. Needs a live view.
     */
    fun refreshAddons() {
        requireBinding.addonContainer.removeAllViews()
        populateAddons()
    }

    /**
     * Returns null once the view is destroyed.
     */
    fun getAdditionalInfoView(): LinearLayout? = binding?.additionalInfo

    fun hideAdditionalInfo() {
        binding?.additionalInfo?.visibility = View.GONE
    }

    /**
     * Session timeout is checked on each resume only in the BOOKING flow.
     */
    override fun onResume() {
        super.onResume()
        if (flowType == TMAFlowType.BOOKING) {
            AppHelpers.checkSessionTimeout(sharedPreferences, this)
        }
    }

    /**
     * Preferences are read first because onResume needs them. Observers are registered before the
     * early return, but the later ones and the dynamic UI are only set up when the booking has a
     * journey.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        flowViewModel.loadContent2()

        /* ---------- observers ---------- */
        infoViewModel.onAddonsNextButtonClicked.observe(viewLifecycleOwner) { maybeShowWeightPopup() }
        // The !! throws if null is posted. After showing a non-blank message it posts an empty
        // one, so the same text is not shown again when observed anew.
        infoViewModel.messageText.observe(viewLifecycleOwner) { text ->
            if (!text!!.isBlank()) {
                binding?.let {
                    it.additionalInfo.visibility = View.VISIBLE
                    it.additionalInfoText.setHtml(text)
                }
                infoViewModel.showMessage("")
            }
        }

        /* ---------- buttons ---------- */
        requireBinding.additionalInfo.setOnClickListener { onContinueClicked(it) }

        // Without a journey the notices, sell observers, journey card and add-on list below are
        // never set up.
        if (!cartViewModel.booking.hasJourney()) return

        // The info box appears when the first journey starts or ends at "TJX"; origin is checked
        // first, and both cases show the same text built from getNonTJXSegmentText.
        when {
            cartViewModel.booking.journeys.firstOrNull()?.origin == "TJX" -> {
                requireBinding.cbxInfoBoxAddons.visibility = View.VISIBLE
                requireBinding.cbxInfoText.text = getString(R.string.cbx_info_text_addons, cartViewModel.getNonTJXSegmentText())
            }

            cartViewModel.booking.journeys.firstOrNull()?.destination == "TJX" -> {
                requireBinding.cbxInfoBoxAddons.visibility = View.VISIBLE
                requireBinding.cbxInfoText.text = getString(R.string.cbx_info_text_addons, cartViewModel.getNonTJXSegmentText())
            }
        }

        /* ---------- basic fare notice ---------- */
        val isEditAllowed = cartViewModel.isInternationalFlightGeneric(cartViewModel.booking.journeys.first()).not()
        // Uses the first fare of the first product of the first journey, like the checks in
        // maybeShowWeightPopup.
        val isBasicFare = cartViewModel.isBasic(cartViewModel.booking.journeys.first().products.first().fares.first().bookingClass)
        // The elvis binds tighter than the comparison, so this reads (size ?: 0) > 0: true when
        // the carry_on_baggage SSR has references, or when hasObjectSsr is true.
        val hasRefs = cartViewModel.booking.ssrs.firstOrNull { it.group == "carry_on_baggage" }?.references?.size ?: 0 > 0 ||
                cartViewModel.hasObjectSsr()
        // Domestic basic fares with no carry-on or object SSR show the warning text and keep it in
        // step with isDomesticBaggageAdded; otherwise the warning is hidden.
        if (isEditAllowed && isBasicFare && !hasRefs) {
            requireBinding.domesticSuccess.visibility = View.GONE
            requireBinding.domesticWarning.visibility = View.VISIBLE
            requireBinding.domesticWarning.text = cartViewModel.domesticAlertLocalizedString
            // A true value hides the warning and false shows it; binding?.let skips updates after
            // the view is gone, though the observer follows the activity lifecycle.
            cartViewModel.isDomesticBaggageAdded.observe(requireActivity()) { pending ->
                binding?.let { requireBinding.domesticWarning.visibility = if (!pending) View.VISIBLE else View.GONE }
            }
        } else {
            requireBinding.domesticWarning.visibility = View.GONE
        }
        /* ---------- save results ---------- */
        cartViewModel.sellSSRsResult.observe(viewLifecycleOwner) { event ->
            dismissProgressDialog()
            // Document types come from the fragment-scoped cart and feed both analytics calls.
            val documentTypes = contentViewModel.cart.documentTypes()
            // On success, flows other than BOOKING log analytics before advancing; failures go to
            // the host's error handler. Both casts need the host to implement FlowWrapper and
            // extend the error-handling activity.
            if (event.isSuccessful) {
                if (getFlowTypeValue() != TMAFlowType.BOOKING) {
                    // Default extras are joined with five more key-value pairs and spread as
                    // varargs; the payment type is the code of the last payment history entry and
                    // may be null.
                    TMAAnalytics.getInstance().logAddons(
                        requireActivity(),
                        getFlowTypeValue().toAnalyticsFlow(),
                        cartViewModel.booking,
                        *(getDefaultAnalyticsExtras() + listOf(
                            AnalyticsParam("language_code", getLanguageCode(requireContext())),
                            AnalyticsParam("customer_type", flowViewModel.analyticsCustomerType()),
                            AnalyticsParam("document_type", documentTypes),
                            AnalyticsParam("currency_code", flowViewModel.appCurrency()),
                            AnalyticsParam(
                                "order_payment_type",
                                tripViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
                            )
                        ))
                    )
                    // Firebase gets document types as one string, e.g. types A and B become "[A,
                    // B]". Customer type here comes from contentViewModel, not flowViewModel as in
                    // the call above.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                    val documentTypeText = documentTypes.joinToString(", ", "[", "]")
                    val bundle = Bundle()
                    bundle.putString("language_code", getLanguageCode(requireContext()))
                    bundle.putString("document_type", documentTypeText)
                    bundle.putString("customer_type", contentViewModel.analyticsCustomerType())
                    firebaseAnalytics.logEvent("view_checkin_additional_services", bundle)
                }
                (requireActivity() as FlowWrapper).displayNextFlowFragment()
            } else {
                (requireActivity() as FOBaseActivity).handleError(event.error)
            }
        }
        // Sells made on this page post addonsUpdated instead of navigating; postValue delivers it
        // later on the main thread.
        cartViewModel.sellSSRsOnPageResult.observe(viewLifecycleOwner) { event ->
            dismissProgressDialog()
            if (event.isSuccessful) {
                cartViewModel.addonsUpdated.postValue(true)
            } else {
                (requireActivity() as FOBaseActivity).handleError(event.error)
            }
        }

        // Seat results do not touch the progress dialog; success only redraws the remembered seats
        // panel, if any.
        cartViewModel.sellSeatsResult.observe(viewLifecycleOwner) { event ->
            if (event.isSuccessful) {
                seatsSection?.showSelections()
            } else {
                (requireActivity() as FOBaseActivity).handleError(event.error)
            }
        }
        // The !! throws if a null loading state is posted.
        cartViewModel.showLoadingDialog.observe(viewLifecycleOwner) {
            (requireActivity() as FOBaseActivity).setLoading(it!!)
        }

        // Any change to the cart redraws seat selections so the seats panel matches the
        // repository.
        cartViewModel.bookingRepository.cartLiveData.observe(viewLifecycleOwner) {
            seatsSection?.showSelections()
        }

        /* ---------- dynamic UI ---------- */
        setupJourneyCard()
        // Runs last, after all observers exist, so panels that trigger sells have their results
        // handled.
        populateAddons()
    }

    override fun flow() = flowType
    override fun analyticsViewName() = PageNames.ADDONS
    /**
     * Direction taps are ignored.
     */
    override fun onTabClicked(direction: BaseProgressView.Direction) {}
    override fun getUserId() = cartViewModel.getCustomerNumber()
    override fun bookingState() = BookingState.ADDONS
    fun getFlowTypeValue() = flowType
    /**
     * Returns the flow bar container, not the whole binding.
     */
    fun getBinding() = requireBinding.flowBarContainer

    /**
     * Outside MainActivity every tab is ignored. SELECT_FLIGHT goes back through the back
     * dispatcher, SEARCH_FLIGHT resets the booking flow, others do nothing.
     */
    override fun onTabClicked(bookingState: BookingState) {
        if (activity is MainActivity) {
            when (bookingState) {
                BookingState.SELECT_FLIGHT -> {
                    val mainActivity = (activity as? MainActivity) ?: return
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                }

                BookingState.SEARCH_FLIGHT -> {
                    (activity as? MainActivity)?.resetBookingFlow()
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * A missing or wrongly typed argument leaves the current field value in place. The layout is
     * inflated without attaching, as the fragment adds the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (arguments?.getSerializable(key_flow) as? TMAFlowType)?.let { flowType = it }
        arguments?.getStringArrayList(key_codes)?.let { selectedCodes = it }
        binding = DetailPanelBinding.inflate(inflater, container, false)

        return requireBinding.root

    }

    /**
     * Drops the view binding so it is not held past the view; observers tied to viewLifecycleOwner
     * stop at the same time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Opens the membership flow that matches the user's current state
        openFlowForProduct(requireContext())
    }

    /* ---------- membership dialogs ---------- */
    private fun openSignUp(context: Context) =
        MembershipDialogs.showRenewalDialog(context = context, expirationDate = formatNextYearDate(), option = if (flowViewModel.getTicketTotal() > 1) "group" else "ind")

    /**
     * Passes "group" when more than one ticket is booked, else "ind": three tickets give "group",
     * one gives "ind". Sign-up and web-member purchase use the same rule; the upgrade dialogs pass
     * no option.
     */
    private fun openRenew(context: Context) {
        MembershipDialogs.showEmailDialog(context = context, expirationDate = formatNextYearDate(), email = flowViewModel.currentUser.username, option = if (flowViewModel.getTicketTotal() > 1) "group" else "ind")
    }

    private fun openWebmemberBuy(context: Context) {
        MembershipDialogs.showRenewalDialogQuiet(context = context, expirationDate = formatNextYearDate(), option = if (flowViewModel.getTicketTotal() > 1) "group" else "ind")
    }

    private fun openRenewAndUpgrade(context: Context) {
        MembershipDialogs.showExpiryDialog(context = context, expirationDate = formatNextYearDate(), email = flowViewModel.currentUser.username)
    }

    private fun openUpgrade(context: Context) {
        MembershipDialogs.showUpgradePrompt(context = context, expirationDate = formatNextYearDate(), email = flowViewModel.currentUser.username)
    }

    /* ---------- populate dynamic sections ---------- */
    private fun populateAddons() {
        // Builds one section view: a general header, then optional group headers and panels for
        // each SSR group, and attaches it to the container only at the end.
        val groups = cartViewModel.getSSRGroupsGeneric()
        // Inflated unattached; it is added to addonContainer after all panels are in place.
        val sectionBinding = AddonsSectionBinding.inflate(LayoutInflater.from(context), requireBinding.addonContainer, false)
        val headerBinding = AddonsHeaderBinding.inflate(LayoutInflater.from(context), sectionBinding.root, false)
        headerBinding.addonGroupTitle.text = getString(R.string.addons_section_addon)
        // LAST_MINUTE replaces the header title set just above.
        if (flowType == TMAFlowType.LAST_MINUTE) {
            headerBinding.addonGroupTitle.text = getString(R.string.addons_section_addon_last_minute)
        }
        sectionBinding.root.addView(headerBinding.root)
        val journeys = cartViewModel.booking.journeys
        // Both flags come from the first journey, and isDomestic is always the negation of
        // isInternational.
        val isInternational = cartViewModel.isInternationalFlightGeneric(journeys.first())
        val isDomestic = !cartViewModel.isInternationalFlightGeneric(journeys.first())
        // Bundle check on the first fare's booking class; an empty class is passed when any part
        // is missing.
        val isBundleFare = cartViewModel.isPlus(
            journeys.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass ?: ""
        )
        for (group in groups) {
            // Combos appear only in BOOKING.
            if (group.identifier == "combos" && flowType != TMAFlowType.BOOKING) continue

            // Insurance gets a header with its title hidden before its panels.
            if (group.identifier == "insurance") {
                val insuranceHeader = AddonsHeaderBinding.inflate(LayoutInflater.from(context), sectionBinding.root, false)
                insuranceHeader.addonGroupTitle.visibility = View.GONE
                sectionBinding.root.addView(insuranceHeader.root)
            }

            // Combo header rules: international bundle fares hide the title and never add the
            // header but still list panels; domestic bundle fares skip the whole group; code
            // shares hide it; otherwise it shows the group name.
            if (group.identifier == "combos" && flowType == TMAFlowType.BOOKING) {
                val comboHeader = AddonsHeaderBinding.inflate(LayoutInflater.from(context), sectionBinding.root, false)
                if (isInternational && isBundleFare) {
                    comboHeader.addonGroupTitle.visibility = View.GONE
                } else {
                    if (isBundleFare && !isInternational) {
                        comboHeader.addonGroupTitle.visibility = View.GONE
                        continue
                    }
                    if (cartViewModel.isCodeShare(journeys)) {
                        comboHeader.addonGroupTitle.visibility = View.GONE
                    } else if (flowType == TMAFlowType.LAST_MINUTE) {
                        comboHeader.addonGroupTitle.visibility = View.GONE
                    } else {
                        comboHeader.addonGroupTitle.text = group.name
                        sectionBinding.root.addView(comboHeader.root)
                    }
                }
            }

            // With selectedCodes set, hasServices is false and the header is hidden. Otherwise it
            // is visible when some SSR with references belongs to one of the group's sub groups
            // other than "services". It is always added, just GONE when hidden.
            if (group.identifier == "services") {
                val servicesHeader = AddonsHeaderBinding.inflate(LayoutInflater.from(context), sectionBinding.root, false)
                val ssrs = cartViewModel.getAvailableSSRs().ssrs
                if (selectedCodes != null) {
                    // The result is not used: with preselected codes the header stays hidden
                    ssrs.any { ssr ->
                        group.subGroups?.any { subGroup ->
                            ssr.group == subGroup.code && ssr.group != "services" &&
                                ssr.references.isNotEmpty() && selectedCodes!!.contains(ssr.code)
                        } ?: false
                    }
                }
                val hasServices = selectedCodes == null && ssrs.any { ssr ->
                    group.subGroups?.any { subGroup ->
                        ssr.group == subGroup.code && ssr.group != "services" && ssr.references.isNotEmpty()
                    } ?: false
                }
                if (!hasServices) {
                    servicesHeader.root.visibility = View.GONE
                }
                servicesHeader.addonGroupTitle.text = group.name
                sectionBinding.root.addView(servicesHeader.root)
            }

            // International keeps the given order; domestic sorts by domesticOrder. A group
            // without sub groups yields an empty list.
            var subGroups: List<SSRSubGroup> = group.subGroups ?: ArrayList()
            if (isDomestic) {
                subGroups = (group.subGroups?.sortedBy { it.domesticOrder } ?: ArrayList()) as MutableList<SSRSubGroup>
            }

            for ((index, subGroup) in subGroups.withIndex()) {
                // Changes the sub group object itself, so every later reader sees the
                // passenger_journey_checkbox selection type.
                if (subGroup.code == "services_bridge") {
                    subGroup.selectionType = "passenger_journey_checkbox"
                }
                // Apart from seats, only sub groups with booked SSRs are shown
                if (subGroup.code != "seats" &&
                    cartViewModel.getAvailableSSRs().ssrs.none { it.group == subGroup.code && it.references.isNotEmpty() }
                ) continue
                // Hidden groups and sub groups without a presentation type never get a panel.
                if (group.identifier == "hidden_group" || subGroup.presentationType.isEmpty()) continue
                // A null or empty selectedCodes lets every code through; otherwise only listed
                // codes pass.
                if (!selectedCodes.isNullOrEmpty() && selectedCodes?.contains(subGroup.code) == false) continue

                // Checkbox panels: insurance has its own eligibility, combo_more_flexibility is
                // skipped on bundle fares, the rest are added directly.
                if (subGroup.presentationType == "booking_checkbox") {
                    if (subGroup.code == "insurance") {
                        // Insurance is never offered on code-share journeys.
                        if (!cartViewModel.isCodeShare(journeyViewModel.cart.journeys)) {
                            val actualDeparture = journeyViewModel.cart.journeys[0].segments.firstOrNull()?.actualDeparture
                            // Time zone of the first segment's origin station, used to measure
                            // time to departure.
                            val timeZone = TimeZone.getTimeZone(
                                airportViewModel.stationRepository.findStation(
                                    cartViewModel.booking.journeys.first().segments.first().origin
                                ).timeZoneId
                            )
                            // Insurance needs more than 24h to departure, a return within 365 days
                            // and, outside booking, every passenger under 75
                            if (actualDeparture != null) {
                                // Starts eligible; each rule below can only clear it, and a
                                // domestic trip clears it at once.
                                insuranceEligible = true
                                if (isInternational) {
                                    val departureDate = TMADateUtils.parseTime(actualDeparture, TMADateUtils.DATE_FULL)
                                    val timeToDeparture = getSecondsDifferenceFromNowWithTimezone(actualDeparture, timeZone!!)
                                    val remainder = (timeToDeparture % 60).toInt()
                                    val hours = (timeToDeparture / 3600).toInt()
                                    // Hours use integer division. Example: 90000 s gives 25 h and
                                    // stays eligible; 86400 s gives 24 h with remainder 0 and is
                                    // rejected; 86430 s gives 24 h with remainder 30 and stays
                                    // eligible; 3600 s gives 1 h and is rejected.
                                    if (hours < 24 || hours == 24 && remainder == 0) {
                                        insuranceEligible = false
                                    }
                                    // With a return flight, 365 or more days between outbound and
                                    // return departure removes eligibility.
                                    if (journeyViewModel.cart.hasReturnFlight() && getFlightDurationInDays(
                                            departureDate,
                                            TMADateUtils.parseTime(
                                                journeyViewModel.cart.journeys[1].departure,
                                                TMADateUtils.DATE_FULL
                                            )
                                        ) >= 365L
                                    ) {
                                        insuranceEligible = false
                                    }
                                    // Outside BOOKING every passenger must be under 75 at
                                    // departure; a missing or unparseable birth date counts as not
                                    // eligible. An empty passenger list passes.
                                    if (flowType != TMAFlowType.BOOKING) {
                                        insuranceEligible = insuranceEligible &&
                                            journeyViewModel.cart.passengers.all { passenger ->
                                                passenger.dateOfBirth?.let { dateOfBirth ->
                                                    DateHelper.formatDob.parse(dateOfBirth)?.let { birthDate ->
                                                        DateHelper.calculateAge(birthDate, departureDate).third < 75
                                                    }
                                                } ?: false
                                            }
                                    }
                                } else {
                                    insuranceEligible = false
                                }
                            }
                            // Eligible insurance gets a checkbox panel with no extra data.
                            if (insuranceEligible) {
                                cartViewModel.bookingRepository.internationalInsuranceQuote.value
                                BookingCheckboxView.newInstance(
                                    this, sectionBinding.root, group, subGroup, cartViewModel, flowType, null
                                ).addPanel()
                            }
                        }
                    } else if (subGroup.code != "combo_more_flexibility" || !isBundleFare) {
                        // services_bridge receives the first modal from the shared flow model,
                        // which may be null; all other panels get null.
                        BookingCheckboxView.newInstance(
                            this,
                            sectionBinding.root,
                            group,
                            subGroup,
                            cartViewModel,
                            flowType,
                            if (subGroup.code == "services_bridge") {
                                flowViewModel.modalsLiveData.value?.data?.firstOrNull()
                            } else {
                                null
                            }
                        ).addPanel()
                    }
                } else {
                    // Other presentation types: the full panel set outside CHECKIN and ADD_EXTRAS,
                    // quantity-based panels inside them.
                    val currentFlow = flowType
                    if (currentFlow != TMAFlowType.CHECKIN && currentFlow != TMAFlowType.ADD_EXTRAS) {
                        // Carry-on is skipped when there is no carry-on SSR, all its quantities
                        // are zero, or a domestic trip already has an object SSR. Example:
                        // quantities [0, 0] skip it, and an empty reference list also skips it.
                        if (subGroup.code == "carry_on_baggage") {
                            val objectIncluded = isDomestic && cartViewModel.hasObjectSsr()
                            val carryOn = cartViewModel.getAvailableSSRs().ssrs.firstOrNull { it.group == "carry_on_baggage" }
                            val noCarryOn = carryOn?.references?.all { it.quantity == 0 } ?: true
                            if (noCarryOn || objectIncluded) continue
                        }
                        // A seats panel, matched ignoring case, is remembered for later redraws;
                        // index is the position in the possibly sorted list.
                        val subGroupView = SsrSubGroupView.newInstance(this, sectionBinding.root, subGroup, cartViewModel, flowType)
                        if (subGroup.code.equals("seats", ignoreCase = true)) {
                            seatsSection = subGroupView
                        }
                        subGroupView.addPanel(index)
                    } else {
                        // Counts only references on the first active journey. Example: quantities
                        // 1 and 2 on that journey and 3 on another give 3.
                        val journeyReference = cartViewModel.getActiveJourneys().firstOrNull()?.reference
                        val quantity = cartViewModel.getAvailableSSRs().ssrs
                            .filter { it.group == subGroup.code }
                            .flatMap { it.references }
                            .filter { it.journeyReference == journeyReference }
                            .sumOf { it.quantity }
                        // Non-seat panels need a positive quantity, and carry-on is still left out
                        // when a domestic trip has an object SSR. Seats are always added and
                        // remembered.
                        if (subGroup.code != "seats" && quantity > 0) {
                            if (subGroup.code != "carry_on_baggage" || !(isDomestic && cartViewModel.hasObjectSsr())) {
                                SsrSubGroupView.newInstance(this, sectionBinding.root, subGroup, cartViewModel, flowType)
                                    .addPanel(index)
                            }
                        } else if (subGroup.code.equals("seats", ignoreCase = true)) {
                            val seatsView = SsrSubGroupView.newInstance(this, sectionBinding.root, subGroup, cartViewModel, flowType)
                            seatsSection = seatsView
                            seatsView.addPanel(index)
                        }
                    }
                }
            }
        }
        // Attaches the finished section; refreshAddons clears the container before calling this
        // again.
        requireBinding.addonContainer.addView(sectionBinding.root)
    }

    /* ---------- journey card ---------- */
    private fun setupJourneyCard() {
        // Only LAST_MINUTE shows the journey card, bound to the first active journey, which must
        // exist. The card layout is inflated straight into the container.
        if (flowType == TMAFlowType.LAST_MINUTE) {
            requireBinding.addonsJourneyContainer.visibility = View.VISIBLE
            BookingCardViewHolder(requireBinding.addonsJourneyContainer, CardDetailBinding.inflate(layoutInflater, requireBinding.addonsJourneyContainer, true), this)
                .bindCart(cartViewModel.booking, cartViewModel.getActiveJourneys().first(), journeyViewModel)
        }
    }
}
