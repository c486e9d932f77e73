/*
 * Shows one booking as a swipeable carousel of journey cards, outbound and inbound itinerary
 * sections, payment history and add-on upsell pages, and routes the user into check-in, extras,
 * last minute, pending payment and boarding pass screens. Each onResume asks the trips view model
 * for the booking by the reference and last name held in the arguments; the observed result
 * rebuilds the UI and runs pendingAction once before clearing it. Navigation takes two hops: a
 * login call on the trips view model creates a session, its result triggers an SSR availability
 * request on the management view model, and that answer opens the matching activity.
 * selectedPosition, moved by the carousel's snap listener, indexes bookingCards for the flight
 * status dialog and the upsell results.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.ralrimex.android.analytics.TMAAnalytics as MMTK
import com.ralrimex.android.analytics.TMAAnalyticsPage
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.base.BaseFragment
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.mmb.boardingpass.BoardingPassDialog as BoardingPassFragment
import com.welrarex.android.ui.booking.cart.CartJourneyPanel as CartJourneySection
import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter as BookingCarouselAdapter
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter as BookingListAdapter
import com.welrarex.android.ui.trips.adapter.OnSnapPositionChangeListener as OnSnapListener
import app.booking.adapter.SnapScrollListener
import com.welrarex.android.ui.mmb.checkin.CheckinSelectPaxFragmentDialog as PassengerSelectFragment
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.mmb.checkin.CheckinActivity
import com.welrarex.android.ui.mmb.extras.ExtrasActivity
import com.welrarex.android.ui.mmb.lastminute.LastMinuteActivity
import com.welrarex.android.ui.mmb.pendingpayment.PendingActivity
import com.welrarex.android.ui.booking.confirmation.PaymentDetailAdapter as PaymentAdapter
import com.welrarex.android.databinding.FragmentMyBookingBinding as DetailScreenBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import com.welrarex.android.di.GlideApp as ImageLoader
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import com.welrarex.android.model.PaymentStatus
import com.welrarex.android.R
import app.booking.BookingViewModel as AppConfigViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import com.welrarex.android.ui.home.bookingCard.AddonUpsellData as SsrSubGroup
import com.welrarex.android.ui.home.bookingCard.AddonsUpsellAdapter.OnUpsellClickedListener as UpsellClickListener
import com.welrarex.android.ui.home.bookingCard.AddonsUpsellAdapter as UpsellPagerAdapter
import app.util.ActivityLauncher
import app.util.AppHelpers
import app.util.FeeCode
import com.welrarex.android.utils.attachSnapHelperWithListener
import com.welrarex.android.utils.dpToPx
import com.welrarex.android.utils.goToBrowser
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.ui.more.WebviewFragmentDialog
import java.util.ArrayList

/**
 * Acts as the listener for both card adapters; callbacks this screen does not use are left with
 * empty bodies.
 */
class TripDetailsFragment :
    BaseFragment(),
    BookingCarouselAdapter.OnMyBookingCardListener,
    BookingListAdapter.OnBookingListener {

    companion object {
        /**
         * Reference and last name go into the arguments bundle, which the system restores when it
         * recreates the fragment; pendingAction and journeyReference are plain fields, so a
         * recreated fragment starts with them at null and "".
         */
        fun newInstance(bookingReference: String, journeyReference: String, lastName: String, pendingAction: String?): TripDetailsFragment {
            val fragment = TripDetailsFragment()
            val args = Bundle()
            args.putSerializable("key_reference", bookingReference)
            args.putSerializable("key_last_name", lastName)
            fragment.arguments = args
            fragment.pendingAction = pendingAction
            fragment.journeyReference = journeyReference
            fragment.retainInstance = false
            return fragment
        }
    }

    private lateinit var activityLauncher: ActivityLauncher
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses !!, so code that runs
     * while no view exists throws.
     */
    private var binding: DetailScreenBinding? = null
    /**
     * Holds one of "val_services", "val_checkin", "val_pending_payment" or "val_boardingpass". It
     * is acted on at the first successful load and then set to null; null also allows the page
     * view event to be logged.
     */
    var pendingAction: String? = null
    /**
     * Set when a last minute session is created and cleared in openLastMinute; it decides whether
     * the next extras availability answer opens the last minute screen or the extras screen.
     */
    private var lastMinuteSession = false
    /**
     * Index into bookingCards of the card the carousel last snapped to; starts at 0 and is not
     * reset when bookingCards is rebuilt.
     */
    private var selectedPosition: Int = 0
    /**
     * Set to true by the web view dialog's close callback; the next successful booking load then
     * finishes the host activity and clears the flag.
     */
    private var finishOnResult: Boolean? = false
    private lateinit var paymentDetailAdapter: PaymentAdapter
    private lateinit var outboundJourneyAdapter: CartJourneySection
    private lateinit var inboundJourneyAdapter: CartJourneySection
    val cartViewModel: CartPriceViewModel by activityViewModels()
    val managementViewModel: BookingViewModel by activityViewModels()
    val appConfigViewModel: AppConfigViewModel by activityViewModels()
    val tripsViewModel: TripsViewModel by activityViewModels()
    private val checkinViewModel: AccountViewModel by activityViewModels()
    private val extrasViewModel: FlightSearchViewModel by activityViewModels()
    val bookingCardViewModel: BaggageOptionsViewModel by activityViewModels()
    /**
     * Rebuilt from the booking on every updateBookingUi call and empty until the first load
     * succeeds.
     */
    private var bookingCards: List<BookingCard> = listOf()
    /**
     * Picks the journey whose passenger dialog opens for the "val_checkin" action; a reference
     * that matches no journey makes that action do nothing.
     */
    var journeyReference: String = ""
    private var checkinPaxDialog: PassengerSelectFragment? = null
    private var flightStatusDialog: FlightStatusDialogFragment? = null
    /**
     * The most recent successfully loaded booking, stored before updateBookingUi runs because that
     * method reads it.
     */
    var booking: Booking? = null
        private set
    /**
     * Built on first use in showWeightAlert and reused on later taps.
     */
    private var weightAlertDialog: ConfirmDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?,
    ): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance; openCheckin and openLastMinute launch through it and
        // receive the result in their callbacks.
        activityLauncher = ActivityLauncher.create(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not held by the fragment.
        binding = null
    }

    override fun getScreenName(): String {
        // The page name is reported only once the cart differs from a freshly built CartRequest,
        // which happens after a booking's cart has been copied in; before that the name is an
        // empty string.
        return if (cartViewModel.cart != CartRequest()) TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT else ""
    }

    override fun onPause() {
        super.onPause()
        // Closes the check-in passenger dialog when the screen leaves the foreground.
        checkinPaxDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from check-in, extras or payment screens shows the
        // booking as it now stands.
        loadBooking()
    }

    /**
     * Does nothing unless both argument keys are present; the answer arrives through
     * bookingDetailResult and is handled by handleBookingResource.
     */
    private fun loadBooking() {
        arguments?.let { args ->
            if (args.containsKey("key_reference") && args.containsKey("key_last_name")) {
                tripsViewModel.getBookingDetails(
                    args.getString("key_reference")!!,
                    args.getString("key_last_name")!!,
                    isConnectedActivity(),
                    null,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner stop with the view and are registered again for
        // each new view.
        tripsViewModel.bookingDetailResult.observe(viewLifecycleOwner) {
            handleBookingResource(it)
        }
        tripsViewModel.createCheckinSessionResult.observe(viewLifecycleOwner) {
            // A created check-in session leads to a check-in SSR availability request, whose
            // answer opens the check-in screen; a null value throws at the !!.
            refreshBooking(it!!)
        }
        tripsViewModel.createMMBSessionResult.observe(viewLifecycleOwner) {
            // A created manage session leads to an extras SSR availability request; the answer is
            // routed in the ssrAvailabilityResult observer.
            requestRefresh(it!!)
        }
        tripsViewModel.createPPSessionResult.observe(viewLifecycleOwner) {
            // Opens the pending payment screen whatever status the session result carries.
            openPendingPayment()
        }
        managementViewModel.ssrAvailabilityResult.observe(viewLifecycleOwner) { resource ->
            if (lastMinuteSession) openLastMinute() else openExtras(resource)
        }
        // Opens check-in on any availability answer, success or error.
        managementViewModel.checkinSSRAvailabilityResult.observe(viewLifecycleOwner) { resource ->
            openCheckin(resource)
        }
        // Third step of the add-on path: updateUpsellForCard calls loginAddons, the session
        // arrives here, and a successful one requests add-on SSR availability.
        tripsViewModel.createMMBForAddonsSessionResult.observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccessful && resource.data != null) {
                managementViewModel.getAddonsSSRAvailability(resource.data!!)
            }
        }
        managementViewModel.addonSsrAvailabilityResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessful && result.data != null) {
                // Assumes bookingCards holds an entry at selectedPosition when the answer arrives;
                // the availability data serves as the booking from which upsell groups are
                // derived.
                val ssrGroups = bookingCardViewModel.getUpSellPossibilities(bookingCards[selectedPosition], result.data!!)
                showUpsellCards(bookingCards[selectedPosition], result.data!!, ssrGroups)
            }
        }
        // Seat availability answers pass no groups, so showUpsellCards derives them itself.
        managementViewModel.addonSeatAvailabilityResult.observe(viewLifecycleOwner) {
            if (it.isSuccessful && it.data != null) {
                showUpsellCards(bookingCards[selectedPosition], it.data!!)
            }
        }
        tripsViewModel.refreshBookingDetails.observe(viewLifecycleOwner) {
            loadBooking()
        }
        // The extras availability answer opens the last minute screen when a last minute session
        // asked for it (a SingleLiveEvent reaches only one observer), else the extras screen.
        tripsViewModel.createLastMinuteSessionResult.observe(viewLifecycleOwner) {
            // The flag is set before the request so that the ssrAvailabilityResult observer sees
            // it when the answer comes.
            lastMinuteSession = true
            managementViewModel.getExtrasSSRAvailability()
        }

        paymentDetailAdapter = PaymentAdapter()
        // DividerItemDecoration orientation 1 is VERTICAL, matching the vertical
        // LinearLayoutManager set next.
        binding!!.paymentAttemptList.addItemDecoration(DividerItemDecoration(context, 1))
        binding!!.paymentAttemptList.layoutManager = LinearLayoutManager(context)
        binding!!.paymentAttemptList.adapter = paymentDetailAdapter
        // Starts the extras flow through a manage session for the reference and last name held by
        // the management view model.
        binding!!.myBookingAddExtras.setOnClickListener {
            tripsViewModel.loginExtras(
                managementViewModel.reference,
                managementViewModel.lastName,
            )
        }
        binding!!.myBookingFlightStatus.setOnSingleClickListener {
            // Before the first successful load there are no cards, so the tap does nothing.
            if (bookingCards.isNotEmpty()) {
                flightStatusDialog = FlightStatusDialogFragment.createInstance(
                    bookingCardViewModel,
                    this,
                    bookingCards[selectedPosition],
                    cartViewModel,
                )
                flightStatusDialog?.show(childFragmentManager, "FlightStatusDialogFragment")
            }
        }
    }

    /**
     * A null or empty list hides the payment history header and list; otherwise the entries are
     * shown newest first, for example payment numbers 1, 3, 2 display as 3, 2, 1.
     */
    private fun showPaymentDetails(list: ArrayList<PaymentObject>?) {
        if (!list.isNullOrEmpty()) {
            binding!!.myBookingPaymentHistoryText.visibility = View.VISIBLE
            binding!!.paymentAttemptList.visibility = View.VISIBLE
            paymentDetailAdapter.updatePaymentList(
                list.sortedByDescending { it.paymentNumber },
            )
        } else {
            binding!!.myBookingPaymentHistoryText.visibility = View.GONE
            binding!!.paymentAttemptList.visibility = View.GONE
        }
    }

    private fun handleBookingResource(resource: Resource<Booking>?) {
        if (resource != null) {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val booking = resource.data
                    if (booking != null) {
                        // The loaded booking's cart replaces the repository cart with its id
                        // cleared, and is posted so cart observers such as the journey sections
                        // refresh.
                        cartViewModel.bookingRepository.cart = booking.getCart()
                        cartViewModel.bookingRepository.cart.id = ""
                        cartViewModel.getObservableCart().postValue(cartViewModel.cart)
                        this.booking = booking

                        updateBookingUi()
                        // Runs the action requested when the fragment was created; an unknown or
                        // null value does nothing here.
                        when (pendingAction) {
                            "val_services" -> openServices()
                            "val_checkin" -> selectCheckinJourney(booking, journeyReference)
                            "val_pending_payment" -> handlePendingPayment()
                            "val_boardingpass" -> selectCheckedInSegment(booking)
                            else -> {}
                        }
                        // A boarding pass deep link, stored as an index with -1 meaning none, is
                        // opened in place of logging the page view.
                        if (managementViewModel.deepLinkToBP != -1) {
                            onBoardingPassSelected(managementViewModel.deepLinkToBP)
                        } else if (pendingAction == null) {
                            // The page view is logged only on a plain open, with no pending action
                            // and no deep link, carrying tracking parameters plus customer type
                            // and stored email.
                            val extraValues = buildTrackingParams().toMutableList()
                            extraValues.add(
                                AnalyticsParam(
                                    "customer_type",
                                    appConfigViewModel.analyticsCustomerType()
                                )
                            )
                            extraValues.add(
                                AnalyticsParam(
                                    "customer_email",
                                    PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("customer_email", "")
                                )
                            )
                            MMTK.getInstance().logViewPageEvent(
                                requireActivity(),
                                null,
                                TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT,
                                booking.getCart(),
                                *extraValues.toTypedArray()
                            )
                        }
                        // Both triggers are cleared after handling, since every onResume reloads
                        // and would otherwise repeat them.
                        managementViewModel.deepLinkToBP = -1
                        pendingAction = null
                        if (finishOnResult == true) {
                            finishOnResult = false
                            activity?.finish()
                        }
                    }
                }
                // Errors are passed to the host activity, which must be of this activity type for
                // the cast to succeed; any other status falls through with nothing done.
                Resource.Status.ERROR -> {
                    (activity as FOBaseActivity).handleError(resource.error)
                }
            }
        }
    }

    /**
     * Takes the first segment info with checked-in passengers and finds the first journey that
     * contains a segment with that reference. For example, with journeys [segA] and [segB] and
     * only segB checked in, index 1 is passed; with no match, -1 is passed.
     */
    private fun selectCheckedInSegment(booking: Booking) {
        val selectedIndex = booking.journeys.indexOfFirst { journey ->
            journey.segments.any { seg ->
                seg.reference == booking.segmentInfo.firstOrNull { it.hasCheckedInPassengers }?.segmentRef
            }
        }
        onBoardingPassSelected(selectedIndex)
    }

    /**
     * Returns early at -1, which covers an empty or unmatched journeyReference; otherwise it
     * records the selected journey and opens the passenger picker for that index.
     */
    private fun selectCheckinJourney(booking: Booking, journeyReference: String) {
        val selectedIndex = booking.journeys.indexOfFirst { it.reference == journeyReference }
        // Looks for a segment still open for check-in; the result is not used.
        booking.journeys.any { journey ->
            journey.segments.any { seg ->
                seg.reference == booking.segmentInfo.firstOrNull { it.checkInEnabled && it.hasUncheckedInPassengers() }?.segmentRef
            }
        }
        if (selectedIndex == -1) return
        tripsViewModel.setSelectedJourney(selectedIndex)
        val dialog = PassengerSelectFragment.newInstance(selectedIndex)
        checkinPaxDialog = dialog
        // The dialog is shown only when one was built and it is not already attached, so repeated
        // triggers do not stack copies.
        if (dialog != null && !dialog.isAdded) {
            checkinPaxDialog?.show(childFragmentManager, "checkinpaxselect")
        }
    }

    /**
     * Whatever the session result, this asks for check-in SSR availability; the answer reaches
     * checkinSSRAvailabilityResult and opens check-in.
     */
    private fun refreshBooking(resource: Resource<*>) {
        managementViewModel.getCheckinSSRAvailability()
    }

    private fun openPendingPayment() {
        val intent = Intent(activity, PendingActivity::class.java)
        startActivity(intent)
    }

    private fun openExtras(resource: Resource<*>) {
        val intent = Intent(activity, ExtrasActivity::class.java)
        startActivity(intent)
    }

    /**
     * Whatever the session result, this asks for extras SSR availability; the answer reaches
     * ssrAvailabilityResult.
     */
    private fun requestRefresh(resource: Resource<*>) {
        managementViewModel.getExtrasSSRAvailability()
    }

    /**
     * Bookings carrying the CFR1 fee code complete payment in the web view; all others go through
     * a pending payment session.
     */
    private fun handlePendingPayment() {
        if (managementViewModel.hasFeeCodes(listOf(FeeCode.CFR1))) {
            startWebviewDeepLink()
        } else {
            tripsViewModel.loginPendingPayment(
                managementViewModel.reference,
                managementViewModel.lastName,
            )
        }
    }

    private fun openServices() {
        tripsViewModel.loginExtras(
            managementViewModel.reference,
            managementViewModel.lastName,
        )
    }

    /**
     * Passes the payment method code of the last payment as "paymentType", or null when there is
     * no history. The check-in result is forwarded only when the host is a BookingDetailsActivity
     * and is dropped otherwise.
     */
    private fun openCheckin(resource: Resource<*>) {
        val intent = Intent(activity, CheckinActivity::class.java)
        if (booking != null) {
            val paymentType: String? = booking?.paymentHistory?.lastOrNull()?.paymentMethodCode
            intent.putExtra("paymentType", paymentType)
        }
        activityLauncher.launch(intent) {
            val hostActivity = activity
            if (hostActivity is BookingDetailsActivity) {
                hostActivity.onCheckinResult(1337, it as ActivityResult)
            }
        }
    }

    /**
     * Does nothing while detached or before a booking exists. Otherwise it rebuilds the cards
     * using the time zones of the first journey's origin and destination, the carousel, the
     * journey sections and the payment list, then shows the upsell for the first card.
     */
    fun updateBookingUi() {
        if (activity != null) {
            if (booking != null) {
                booking?.let {
                    bookingCards = it.generateBookingCards(
                        appConfigViewModel.getTimeZone(it.journeys.firstOrNull()?.origin),
                        appConfigViewModel.getTimeZone(it.journeys.firstOrNull()?.destination),
                        appConfigViewModel.getStationRepository(),
                    )
                }
                // Bookings on hold hide the manage header, add extras and flight status controls.
                if (this.booking!!.status == BookingStatus.HOLD.value) {
                    binding!!.myBookingMmbText.visibility = View.GONE
                    binding!!.myBookingAddExtras.visibility = View.GONE
                    binding!!.myBookingFlightStatus.visibility = View.GONE
                } else {
                    binding!!.myBookingMmbText.visibility = View.VISIBLE
                    binding!!.myBookingAddExtras.visibility = View.VISIBLE
                    binding!!.myBookingFlightStatus.visibility = View.VISIBLE
                }
                binding!!.bookingPager.adapter =
                    BookingCarouselAdapter(
                        bookingCardViewModel,
                        this,
                        bookingCards,
                        this,
                        managementViewModel,
                        tripsViewModel,
                    )
                // Attaching a snap helper sets the RecyclerView's fling listener, and a second
                // attach would fail, so the helper is attached only on the first call while the
                // adapter is replaced each time.
                binding!!.bookingPager.takeIf { it.onFlingListener == null }?.attachSnapHelperWithListener(
                    LinearSnapHelper(),
                    SnapScrollListener.SnapNotifyMode.NOTIFY_ON_SCROLL,
                    object : OnSnapListener {
                        override fun onSnapPositionChange(position: Int) {
                            // Records the snapped card and refreshes its upsell, with prices when
                            // the management view model enables them and plain baggage pages
                            // otherwise.
                            selectedPosition = position
                            if (managementViewModel.showAddonUpsellPrices) {
                                updateUpsellForCard(
                                    bookingCards[position], this@TripDetailsFragment.booking, false,
                                )
                            } else {
                                showBaggageUpsell(bookingCards[position], this@TripDetailsFragment.booking!!)
                            }
                        }
                    },
                )

                // The last payment counts as pending unless its status is Approved; a booking with
                // no payment history also counts as pending.
                val isPending = this.booking?.paymentHistory?.lastOrNull()?.paymentStatus != PaymentStatus.Approved.value
                binding!!.myBookingItineraryText.text =
                    getString(if (isPending) R.string.booking_itinerary_pending_payment else R.string.itinerary)

                // The header image is looked up from the first journey's destination, or from ""
                // when there are no journeys.
                ImageLoader.with(requireContext()).load(tripsViewModel.getOverHeadImageForStation(this.booking!!.journeys.firstOrNull()?.destination.orEmpty()))
                    .fitCenter()
                    .placeholder(R.drawable.img_placeholder)
                    .into(binding!!.myBookingDestinationImg)

                val flowType = TMAFlowType.CHECKIN
                // The outbound section is always rebuilt; the inbound section is built and made
                // visible only when the cart has a return flight.
                outboundJourneyAdapter = CartJourneySection(binding!!.journeyContainerOutbound, layoutInflater, this, requireActivity(), outBound = true, cartViewModel, pendingPayment = isPending)
                if (cartViewModel.cart.hasReturnFlight()) {
                    binding!!.journeyContainerInbound.visibility = View.VISIBLE
                    inboundJourneyAdapter = CartJourneySection(binding!!.journeyContainerInbound, layoutInflater, this, requireActivity(), outBound = false, cartViewModel, pendingPayment = isPending)
                }
                showPaymentDetails(this.booking?.paymentHistory)

                // The first card is passed with isOnCreate true, so the add-on path always starts
                // a fresh session on load instead of using cached SSRs.
                when {
                    managementViewModel.showAddonUpsellPrices -> updateUpsellForCard(bookingCards.getOrNull(0), this.booking, true)
                    else -> showBaggageUpsell(bookingCards.getOrNull(0), this.booking!!)
                }
            }
        }
    }

    /**
     * Hides the upsell area for a null card, a null booking, a booking on hold or no upsell
     * groups. Groups without carry-on or checked baggage return and leave the area as it is. After
     * a snap, with SSRs already loaded, it shows the pages at once and sets the domestic warning;
     * otherwise it starts an add-on session whose answer shows the pages later.
     */
    private fun updateUpsellForCard(
        card: BookingCard?,
        booking: Booking?,
        isOnCreate: Boolean,
    ) {
        if (card != null && booking != null && card.bookingStatus != BookingStatus.HOLD.value) {
            val ssrGroups = bookingCardViewModel.getUpSellPossibilities(card, booking)
            val hasCarryOn = ssrGroups.firstOrNull { it.code == "carry_on_baggage" } != null
            val hasCheckIn = ssrGroups.firstOrNull { it.code == "check_in_baggage" } != null
            if (ssrGroups.isNotEmpty()) {
                if (!hasCarryOn && !hasCheckIn) return
                if (!isOnCreate && managementViewModel.getAvailableSSRs().ssrs.isNotEmpty()) {
                    showUpsellCards(
                        card,
                        booking,
                        ssrGroups,
                    )
                    // True only when a carry-on group exists with quantity 0; with no carry-on
                    // group the comparison is null == 0, which is false.
                    val disclaimer = ssrGroups.firstOrNull {
                        it.code == "carry_on_baggage"
                    }?.quantity == 0
                    if (appConfigViewModel.shouldShowDomesticDisclaimer(
                            card,
                            disclaimer
                        )
                    ) {
                        binding!!.domesticWeightWarning.text = appConfigViewModel.getLocalizedString("disclaimer_text_domestic_home", requireContext())
                        binding!!.domesticWeightWarning.visibility = View.VISIBLE
                        binding!!.domesticWeightWarning.setOnClickListener { showWeightAlert() }
                        // Returns with the domestic warning visible and tappable for the weight
                        // alert.
                        return
                    }
                    binding!!.domesticWeightWarning.visibility = View.GONE
                    return
                }
                tripsViewModel.loginAddons(
                    managementViewModel.reference,
                    managementViewModel.lastName,
                    booking
                )
                return
            }
            binding!!.myBookingUpsellText.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        } else {
            binding!!.myBookingUpsellText.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }

    /**
     * Hides the upsell area for bookings on hold. Otherwise it prices the groups against the first
     * flight segment of the card's journey in the booking, or "" when that journey is missing;
     * first throws if the journey has no flight segment.
     */
    private fun showUpsellCards(
        card: BookingCard,
        booking: Booking,
        ssrGroups: List<SsrSubGroup>? = null,
    ) {
        if (card.bookingStatus != BookingStatus.HOLD.value) {
            val upsellItems = ssrGroups ?: bookingCardViewModel.getUpSellPossibilities(card, booking)
            val upsellOrigin = booking.journeys.firstOrNull { it.reference == card.journey.reference }
                ?.segments?.first { it.isFlight }?.reference ?: ""
            val selectedBySegment = managementViewModel.getPricesForSellPossibilities(upsellItems, upsellOrigin)
            binding!!.myBookingUpsellText.visibility = View.VISIBLE
            binding!!.myBookingUpsellViewpager.visibility = View.VISIBLE

            // The title shows the first segment's origin and the last segment's destination, so a
            // connecting journey reads as its end points.
            binding!!.myBookingUpsellText.text = getString(
                R.string.my_booking_addons_x_x, card.journey.segments.first().origin,
                card.journey.segments.last().destination,
            )

            // Sets an 8 dp gap between upsell pages.
            binding!!.myBookingUpsellViewpager.pageMargin = 8.dpToPx(resources)
            binding!!.myBookingUpsellViewpager.adapter =
                UpsellPagerAdapter(
                    binding!!.myBookingUpsellViewpager,
                    LayoutInflater.from(context),
                    upsellItems,
                    card,
                    object : UpsellClickListener {
                        override fun onUpsellClicked(card: BookingCard, ssrSubGroup: SsrSubGroup) {
                            // Any upsell tap, whatever the group, starts the general extras flow.
                            this@TripDetailsFragment.onServicesSelected(card)
                        }
                    },
                    booking.getCart().currency,
                    selectedBySegment,
                )
        } else {
            binding!!.myBookingUpsellText.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }

    /**
     * Both buttons simply dismiss; the dialog is shown through the parent fragment manager.
     */
    private fun showWeightAlert() {
        if (weightAlertDialog == null) {
            weightAlertDialog = ConfirmDialog.newInstance(
                ConfirmDialogConfig(
                    title = appConfigViewModel.getLocalizedString("domestic_weight_alert_title", requireContext()),
                    body = appConfigViewModel.getLocalizedString("disclaimer_text_domestic_home", requireContext()),
                    cancel = null,
                    confirm = "",
                ),
                {
                    weightAlertDialog?.dismiss()
                },
                {
                    weightAlertDialog?.dismiss()
                }
            )
        }
        weightAlertDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Builds the web view address from the record locator and last name, both URI-encoded, the app
     * locale code with "en" as fallback, and the page name from the management view model. The
     * dialog opens only if none with the same tag is already present.
     */
    private fun startWebviewDeepLink() {
        val language = context?.let { AppHelpers.getLocaleCode(it) } ?: "en"
        val url = "https://airline.example/ManageMyBooking/DeepLinks" +
            "?recordLocator=" + Uri.encode(managementViewModel.reference) +
            "&lastName=" + Uri.encode(managementViewModel.lastName) +
            "&language=" + language +
            "&pageName=" + managementViewModel.getCfrPageName() +
            "&tokenId=" + "YOUR_TOKEN_ID"
        if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
            val title = requireContext().getString(R.string.pending_payment_webview_title)
            WebviewFragmentDialog.newInstance(title, url) {
                // On close the booking is reloaded and finishOnResult is set, so the reload's
                // success handler finishes the host activity.
                loadBooking()
                finishOnResult = true
            }.show(childFragmentManager, "WebviewFragmentDialog")
        }
    }

    /**
     * Starts a last minute session with the card's own reference and name; the result reaches
     * createLastMinuteSessionResult.
     */
    override fun onFullCardClick(booking: BookingCard) {
        tripsViewModel.loginLastMinute(
            booking.reference,
            booking.name,
        )
    }

    /**
     * This screen never asks its host to show a toolbar.
     */
    fun showsToolbar(): Boolean {
        return false
    }

    override fun onSearchBooking(isPending: Boolean) {}

    override fun onManageSelected(booking: BookingCard) {}

    override fun onCompletePaymentSelected(booking: BookingCard) {}

    override fun onCheckInSelected(booking: BookingCard) {}

    override fun onBoardingPassSelected(booking: BookingCard) {}

    /**
     * Ignores the card and uses the reference and last name held by the management view model.
     */
    override fun onServicesSelected(booking: BookingCard) {
        tripsViewModel.loginExtras(
            managementViewModel.reference,
            managementViewModel.lastName,
        )
    }

    /**
     * Same fee code choice as handlePendingPayment, but the non-CFR1 branch opens the pending
     * payment screen directly without first creating a session.
     */
    override fun onCompletePaymentSelected() {
        if (managementViewModel.hasFeeCodes(listOf(FeeCode.CFR1))) {
            startWebviewDeepLink()
        } else {
            openPendingPayment()
        }
    }

    /**
     * On confirm, opens the localized "checkin_allowed" address in a browser when it is non-empty;
     * any exception thrown along the way is swallowed. Cancel only dismisses.
     */
    override fun onCheckinCheckinProhibited() {
        ConfirmDialog.create(
            ConfirmDialogConfig(
                title = getString(R.string.check_in_welrarex_tittle),
                body = getString(R.string.check_in_welrarex_content),
                cancel = getString(R.string.check_in_welrarex_cancel),
                confirm = getString(R.string.check_in_welrarex_confirm),
            ),
            {
                it.dismiss()
                try {
                    val checkInUrl = appConfigViewModel.getLocalizedString(
                        "checkin_allowed",
                        requireContext(),
                    )
                    if (checkInUrl != null && checkInUrl.isNotEmpty()) {
                        goToBrowser(checkInUrl, null, requireActivity())
                    }
                } catch (e: Exception) {
                    // No-op
                }
            },
            {
                it.dismiss()
            },
        ).show(parentFragmentManager, "DeleteProfileDialog")
    }

    override fun onSendToFlyFrontier() {}

    /**
     * Records the journey index, then opens the passenger picker unless one is already attached.
     */
    override fun onCheckInSelected(segmentIndex: Int) {
        tripsViewModel.setSelectedJourney(segmentIndex)
        val dialog = PassengerSelectFragment.newInstance(segmentIndex)
        checkinPaxDialog = dialog
        if (dialog != null && !dialog.isAdded) {
            checkinPaxDialog?.show(childFragmentManager, "checkinpaxselect")
        }
    }

    /**
     * Clears the loading indicator and the last minute flag, so the next extras availability
     * answer opens extras. The result is forwarded only when the host is a MainActivity.
     */
    private fun openLastMinute() {
        appConfigViewModel.isLoading.postValue(false)
        lastMinuteSession = false
        val intent = Intent(activity, LastMinuteActivity::class.java)
        activityLauncher.launch(intent) {
            val hostActivity = activity
            if (hostActivity is MainActivity) {
                hostActivity.handleMemberSelectionResult(1338, it as ActivityResult)
            }
        }
    }

    /**
     * Passes the index as given, which can be -1 from selectCheckedInSegment, together with the
     * latest loaded booking data.
     */
    override fun onBoardingPassSelected(segmentIndex: Int) {
        BoardingPassFragment.newInstance(
            managementViewModel.reference,
            managementViewModel.lastName,
            segmentIndex,
            tripsViewModel.bookingDetailResult.value?.data,
            null,
        ).show(parentFragmentManager, "bp")
    }

    /**
     * Shows baggage pages without prices or currency, unlike showUpsellCards; it hides the area
     * for a null card, a booking on hold or an empty group list.
     */
    fun showBaggageUpsell(bookingCard: BookingCard?, booking: Booking) {
        if (bookingCard != null && bookingCard.bookingStatus != BookingStatus.HOLD.value) {
            val ssrGroups = bookingCardViewModel.getUpSellPossibilities(bookingCard, booking)
            if (ssrGroups.isNotEmpty()) {
                binding!!.myBookingUpsellText.visibility = View.VISIBLE
                binding!!.myBookingUpsellViewpager.visibility = View.VISIBLE

                binding!!.myBookingUpsellText.text = getString(
                    R.string.my_booking_addons_x_x, bookingCard.journey.segments.first().origin,
                    bookingCard.journey.segments.last().destination,
                )

                binding!!.myBookingUpsellViewpager.pageMargin = 8.dpToPx(resources)
                binding!!.myBookingUpsellViewpager.adapter =
                    UpsellPagerAdapter(
                        binding!!.myBookingUpsellViewpager,
                        LayoutInflater.from(context),
                        ssrGroups,
                        bookingCard,
                        object : UpsellClickListener {
                            override fun onUpsellClicked(card: BookingCard, ssrSubGroup: SsrSubGroup) {
                                this@TripDetailsFragment.onServicesSelected(card)
                            }
                        },
                    )
            } else {
                binding!!.myBookingUpsellText.visibility = View.GONE
                binding!!.myBookingUpsellViewpager.visibility = View.GONE
            }
        } else {
            binding!!.myBookingUpsellText.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }
}
