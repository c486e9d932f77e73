package com.welrarex.android.ui.trips

import app.account.AccountViewModel
import analytics.MMTK
import analytics.Screen
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.i_2
import androidx.recyclerview.widget.q_2
import app.ui.base.BaseFragment
import base.FOBaseActivity
import app.boardingpass.BoardingPassFragment
import app.cart.journey.CartJourneySection
import app.cart.journey.CartPriceViewModel
import app.booking.adapter.BookingCarouselAdapter
import app.booking.adapter.BookingListAdapter
import carousel.OnSnapListener
import app.booking.adapter.SnapScrollListener
import app.passengers.PassengerSelectFragment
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
import app.confirmation.PaymentAdapter
import databinding.DetailScreenBinding
import dialog.ConfirmDialog
import dialog.ConfirmDialogConfig
import app.config.ImageLoader
import management.BookingViewModel
import payment.PaymentStatus
import res.R
import shared.AppConfigViewModel
import app.booking.FlightSearchViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.baggage.BaggageOptionsViewModel
import upsell.SsrSubGroup
import upsell.UpsellClickListener
import upsell.UpsellPagerAdapter
import app.util.ActivityLauncher
import app.util.AppHelpers
import util.FeeCode
import util.attachSnapHelper
import util.scaleByDensity
import util.setOnClickAction
import webview.WebviewFragmentDialog
import java.util.ArrayList

class TripDetailsFragment :
    BaseFragment(),
    BookingCarouselAdapter.CarouselListener,
    BookingListAdapter.BookingActionListener {

    companion object {
        fun newInstance(bookingReference: String, journeyReference: String, lastName: String, pendingAction: String?): TripDetailsFragment {
            val fragment = TripDetailsFragment()
            val args = Bundle()
            args.putSerializable("key_reference", bookingReference)
            args.putSerializable("key_last_name", lastName)
            fragment.A2(args)
            fragment.pendingAction = pendingAction
            fragment.journeyReference = journeyReference
            fragment.I2(false)
            return fragment
        }
    }

    private lateinit var activityLauncher: ActivityLauncher
    private var binding: DetailScreenBinding? = null
    var pendingAction: String? = null
    private var selectedPosition: Int = 0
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
    private var bookingCards: List<BookingCard> = listOf()
    var journeyReference: String = ""
    private var checkinPaxDialog: PassengerSelectFragment? = null
    private var flightStatusDialog: FlightStatusDialogFragment? = null
    var booking: Booking? = null
        private set
    private var weightAlertDialog: ConfirmDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?,
    ): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun r1(savedInstanceState: Bundle?) {
        super.r1(savedInstanceState)
        activityLauncher = ActivityLauncher.create(this)
    }

    override fun y1() {
        super.y1()
        binding = null
    }

    override fun getScreenName(): String {
        // Returns an empty screen name until a cart request differing from a default one exists,
        // so screen tracking is skipped before the booking's cart is set.
        return if (cartViewModel.getCartRequest() != CartRequest()) Screen.MMB.realName else ""
    }

    override fun H1() {
        super.H1()
        // Dismisses the passenger selection dialog when the fragment pauses, so it is not left
        // attached to a stale state.
        checkinPaxDialog?.T2()
    }

    override fun M1() {
        super.M1()
        // The booking is fetched on every resume, not just once, so changes made in check-in,
        // extras or payment screens show up on return.
        loadBooking()
    }

    private fun loadBooking() {
        arguments?.let { args ->
            if (args.containsKey("key_reference") && args.containsKey("key_last_name")) {
                tripsViewModel.fetchBooking(
                    args.getString("key_reference")!!,
                    args.getString("key_last_name")!!,
                    getBookingSource(),
                    null,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tripsViewModel.bookingResult.observe(viewLifecycleOwner) {
            handleBookingResource(it)
        }
        tripsViewModel.checkinRefreshResult.observe(viewLifecycleOwner) {
            refreshBooking(it!!)
        }
        tripsViewModel.bookingRefreshResult.observe(viewLifecycleOwner) {
            requestRefresh(it!!)
        }
        tripsViewModel.pendingCartResult.observe(viewLifecycleOwner) {
            openPendingPayment()
        }
        managementViewModel.extrasEvent().observe(viewLifecycleOwner) { resource ->
            openExtras(resource)
        }
        managementViewModel.checkinEvent().observe(viewLifecycleOwner) { resource ->
            openCheckin(resource)
        }
        tripsViewModel.updatedBookingResult.observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccessful() && resource.data != null) {
                // Only a successful result that carries data replaces the booking held by the
                // management view model.
                managementViewModel.updateBooking(resource.data!!)
            }
        }
        managementViewModel.upsellBookingEvent().observe(viewLifecycleOwner) { result ->
            if (result.isSuccessful() && result.data != null) {
                // Uses the card at the last snapped position. The card list must already be built
                // by updateBookingUi, or this index throws.
                val ssrGroups = bookingCardViewModel.buildSsrOptions(bookingCards[selectedPosition], result.data!!)
                showUpsellCards(bookingCards[selectedPosition], result.data!!, ssrGroups)
            }
        }
        managementViewModel.upsellRefreshEvent().observe(viewLifecycleOwner) {
            if (it.isSuccessful() && it.data != null) {
                showUpsellCards(bookingCards[selectedPosition], it.data!!)
            }
        }
        tripsViewModel.reloadEvent.observe(viewLifecycleOwner) {
            loadBooking()
        }
        tripsViewModel.postSavedBookingResult.observe(viewLifecycleOwner) {
            managementViewModel.reloadBooking()
        }
        // This registers a second observer on the same extras event, so each emission opens both
        // the extras screen and the last minute screen.
        managementViewModel.extrasEvent().observe(viewLifecycleOwner) {
            openLastMinute()
        }

        paymentDetailAdapter = PaymentAdapter()
        binding!!.myBookingPaymentList.i(i_2(context, 1))
        binding!!.myBookingPaymentList.layoutManager = LinearLayoutManager(context)
        binding!!.myBookingPaymentList.adapter = paymentDetailAdapter
        binding!!.myBookingAddServices.setOnClickListener {
            tripsViewModel.loadExtras(
                managementViewModel.bookingReference,
                managementViewModel.passengerSecondName,
            )
        }
        binding!!.myBookingFlightStatus.setOnClickAction {
            // Guards the card lookup. Before the carousel is built the card list is empty and the
            // button does nothing.
            if (bookingCards.isNotEmpty()) {
                flightStatusDialog = FlightStatusDialogFragment.newInstance(
                    bookingCardViewModel,
                    this,
                    bookingCards[selectedPosition],
                    cartViewModel,
                )
                flightStatusDialog?.i3(l0(), "FlightStatusDialogFragment")
            }
        }
    }

    private fun showPaymentDetails(list: ArrayList<PaymentObject>?) {
        if (!list.isNullOrEmpty()) {
            binding!!.myBookingPaymentTitle.visibility = View.VISIBLE
            binding!!.myBookingPaymentList.visibility = View.VISIBLE
            paymentDetailAdapter.setPayments(
                list.sortedByDescending { it.paymentNumber },
            )
        } else {
            binding!!.myBookingPaymentTitle.visibility = View.GONE
            binding!!.myBookingPaymentList.visibility = View.GONE
        }
    }

    private fun handleBookingResource(resource: Resource<Booking>?) {
        if (resource != null) {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val booking = resource.data
                    if (booking != null) {
                        cartViewModel.bookingRepository.setCart(booking.cart)
                        // Clears the cart id right after loading the booking's cart, so later cart
                        // requests are built from this booking's contents rather than tied to an
                        // existing cart id.
                        cartViewModel.bookingRepository.bookingCart.id = ""
                        // Re-emits the current cart request so observers of the cart request event
                        // pick up the cart just loaded from the booking.
                        cartViewModel.cartRequestEvent().m(cartViewModel.getCartRequest())
                        this.booking = booking

                        updateBookingUi()
                        // A pending action is handled once per successful load. It is cleared
                        // further down, so a reload triggered by the same screen does not repeat
                        // services, check-in, payment or boarding pass navigation.
                        when (pendingAction) {
                            "val_services" -> openServices()
                            "val_checkin" -> selectCheckinJourney(booking, journeyReference)
                            "val_pending_payment" -> handlePendingPayment()
                            "val_boardingpass" -> selectCheckedInSegment(booking)
                            else -> {}
                        }
                        // A selected index other than -1 means a boarding pass was asked for
                        // before this load. It takes priority over screen tracking, and it is
                        // reset to -1 below so it is shown only once.
                        if (managementViewModel.selectedIndex != -1) {
                            showBoardingPass(managementViewModel.selectedIndex)
                        } else if (pendingAction == null) {
                            val extraValues = buildTrackingParams().toMutableList()
                            extraValues.add(
                                AnalyticsParam(
                                    "customer_type",
                                    appConfigViewModel.getCustomerType()
                                )
                            )
                            extraValues.add(
                                AnalyticsParam(
                                    "customer_email",
                                    PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("customer_email", "")
                                )
                            )
                            MMTK.getInstance().trackScreen(
                                requireActivity(),
                                null,
                                Screen.MMB.realName,
                                booking.cart,
                                *extraValues.toTypedArray()
                            )
                        }
                        // Resets the boarding pass index and the pending action on every
                        // successful load. This keeps a later refresh of the same booking from
                        // reopening dialogs.
                        managementViewModel.setCurrentIndex(-1)
                        pendingAction = null
                        // Set after the pending payment web view closes. The next successful load
                        // then finishes the hosting activity, and the flag is cleared first so the
                        // finish happens only once.
                        if (finishOnResult == true) {
                            finishOnResult = false
                            activity?.finish()
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    (activity as FOBaseActivity).showError(resource.error)
                }
            }
        }
    }

    private fun selectCheckedInSegment(booking: Booking) {
        // Picks the first journey that contains the first segment with checked-in passengers. If
        // no such segment exists the reference is null, the index is -1, and -1 is passed on to
        // the boarding pass screen as is.
        val selectedIndex = booking.journeys.indexOfFirst { journey ->
            journey.segments.any { seg ->
                seg.reference == booking.segmentInfo.firstOrNull { it.hasCheckedInPassengers }?.segmentRef
            }
        }
        showBoardingPass(selectedIndex)
    }

    private fun selectCheckinJourney(booking: Booking, journeyReference: String) {
        // Stays -1 when the journey reference is not found, or when it was left at its empty
        // default. In that case no passenger selection is opened.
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
        // The dialog is shown only if it is not already added, so repeated loads do not stack
        // duplicate passenger selection dialogs.
        if (dialog != null && !dialog.b1()) {
            checkinPaxDialog?.i3(l0(), "checkinpaxselect")
        }
    }

    private fun refreshBooking(resource: Resource<*>) {
        managementViewModel.loadCheckinStatus()
    }

    private fun openPendingPayment() {
        val intent = Intent(activity, PendingActivity::class.java)
        startActivity(intent)
    }

    private fun openExtras(resource: Resource<*>) {
        val intent = Intent(activity, ExtrasActivity::class.java)
        startActivity(intent)
    }

    private fun requestRefresh(resource: Resource<*>) {
        managementViewModel.reloadBooking()
    }

    private fun handlePendingPayment() {
        // A booking that carries the CFR1 fee is paid through the web deep link. Any other booking
        // loads its pending cart, and the pending cart observer then opens the pending payment
        // screen.
        if (managementViewModel.hasAnyFee(listOf(FeeCode.CFR1))) {
            startWebviewDeepLink()
        } else {
            tripsViewModel.loadPendingCart(
                managementViewModel.bookingReference,
                managementViewModel.passengerSecondName,
            )
        }
    }

    private fun openServices() {
        tripsViewModel.loadExtras(
            managementViewModel.bookingReference,
            managementViewModel.passengerSecondName,
        )
    }

    private fun openCheckin(resource: Resource<*>) {
        val intent = Intent(activity, CheckinActivity::class.java)
        if (booking != null) {
            // Passes the method code of the most recent payment. It is null when the payment
            // history is empty or missing.
            val paymentType: String? = booking?.paymentHistory?.lastOrNull()?.paymentMethodCode
            intent.putExtra("paymentType", paymentType)
        }
        // The check-in result is forwarded with request code 1337, but only when the host is a
        // BookingDetailsActivity. Under any other host the result is dropped.
        activityLauncher.launch(intent) {
            val ae = activity
            if (ae is BookingDetailsActivity) {
                ae.onActivityResultReceived(1337, it)
            }
        }
    }

    fun updateBookingUi() {
        // Does nothing once the fragment is detached or before a booking is loaded. Everything
        // below assumes both the binding and the booking are present.
        if (activity != null) {
            if (booking != null) {
                booking?.let {
                    bookingCards = it.generateBookingCards(
                        appConfigViewModel.getTimeZone(it.journeys.firstOrNull()?.origin),
                        appConfigViewModel.getTimeZone(it.journeys.firstOrNull()?.destination),
                        appConfigViewModel.getCardOptions(),
                    )
                }
                // Bookings on hold hide the services and flight status entries, because those
                // actions only apply to confirmed bookings.
                if (this.booking!!.status == BookingStatus.HOLD.value) {
                    binding!!.myBookingServicesLabel.visibility = View.GONE
                    binding!!.myBookingAddServices.visibility = View.GONE
                    binding!!.myBookingFlightStatus.visibility = View.GONE
                } else {
                    binding!!.myBookingServicesLabel.visibility = View.VISIBLE
                    binding!!.myBookingAddServices.visibility = View.VISIBLE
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
                binding!!.bookingPager.attachSnapHelper(
                    q_2(),
                    SnapScrollListener.SnapNotifyMode.NOTIFY_ON_SCROLL,
                    object : OnSnapListener {
                        override fun onSnapPositionChange(position: Int) {
                            // Stored so that later upsell results and flight status refer to the
                            // card currently centred in the carousel.
                            selectedPosition = position
                            if (managementViewModel.isUpsellEnabled()) {
                                updateUpsellForCard(
                                    bookingCards[position], this@TripDetailsFragment.booking, false,
                                )
                            } else {
                                showBaggageUpsell(bookingCards[position], this@TripDetailsFragment.booking!!)
                            }
                        }
                    },
                )

                // Anything other than an approved last payment counts as pending. That includes an
                // empty or missing payment history.
                val isPending = this.booking?.paymentHistory?.lastOrNull()?.paymentStatus != PaymentStatus.Approved.code
                binding!!.myBookingPaymentStatus.text =
                    getString(if (isPending) R.string.booking_payment_pending else R.string.booking_payment_confirmed)

                ImageLoader.with(requireContext()).v(tripsViewModel.getDestinationImageUrl(this.booking!!.journeys.firstOrNull()?.destination))
                    .T0()
                    .e0(R.drawable.destination_placeholder)
                    .F0(binding!!.myBookingDestinationImage)

                val flowType = TMAFlowType.CHECKIN
                outboundJourneyAdapter = CartJourneySection(binding!!.journeyContainerOutbound, binding!!.outboundCartJourneyEntryContainer, layoutInflater, this, requireActivity(), outbound = true, cartViewModel, isPending = isPending, flowType = flowType)
                // The inbound section is created only for return trips. Otherwise the inbound
                // adapter stays uninitialised and its container keeps its previous visibility.
                if (cartViewModel.getCartRequest().hasReturnFlight()) {
                    binding!!.journeyContainerInbound.visibility = View.VISIBLE
                    inboundJourneyAdapter = CartJourneySection(binding!!.journeyContainerInbound, binding!!.inboundCartJourneyEntryContainer, layoutInflater, this, requireActivity(), outbound = false, cartViewModel, isPending = isPending, flowType = flowType)
                }
                showPaymentDetails(this.booking?.paymentHistory)

                when {
                    // The first card drives the initial upsell. isOnCreate is true here, so the
                    // upsell path requests baggage options instead of showing cards straight away.
                    managementViewModel.isUpsellEnabled() -> updateUpsellForCard(bookingCards.getOrNull(0), this.booking, true)
                    else -> showBaggageUpsell(bookingCards.getOrNull(0), this.booking!!)
                }
            }
        }
    }

    private fun updateUpsellForCard(
        card: BookingCard?,
        booking: Booking?,
        isOnCreate: Boolean,
    ) {
        if (card != null && booking != null && card.bookingStatus != BookingStatus.HOLD.value) {
            val ssrGroups = bookingCardViewModel.buildSsrOptions(card, booking)
            val hasCarryOn = ssrGroups.firstOrNull { it.groupKey == "carry_on_baggage" } != null
            val hasCheckIn = ssrGroups.firstOrNull { it.groupKey == "check_in_baggage" } != null
            if (ssrGroups.isNotEmpty()) {
                // Upsell is shown only when baggage groups exist. A booking with other SSR groups
                // but no carry-on or check-in baggage leaves the upsell views unchanged.
                if (!hasCarryOn && !hasCheckIn) return
                // Cards are shown directly only after the carousel has snapped and SSR
                // availability has already been loaded. Otherwise baggage options are requested,
                // and the upsell refresh observer displays them.
                if (!isOnCreate && managementViewModel.ssrAvailability.ssrs.isNotEmpty()) {
                    showUpsellCards(
                        card,
                        booking,
                        ssrGroups,
                    )
                    // True only when a carry-on group exists and its count is 0. A missing group
                    // yields false, because the null count does not equal 0.
                    val disclaimer = ssrGroups.firstOrNull {
                        it.groupKey == "carry_on_baggage"
                    }?.count == 0
                    if (appConfigViewModel.shouldShowDomesticDisclaimer(
                            card,
                            disclaimer
                        )
                    ) {
                        binding!!.myBookingDomesticDisclaimer.text = appConfigViewModel.translate("disclaimer_text_domestic_home")
                        binding!!.myBookingDomesticDisclaimer.visibility = View.VISIBLE
                        binding!!.myBookingDomesticDisclaimer.setOnClickListener { showWeightAlert() }
                        // Returns early so the disclaimer stays visible with its click handler
                        // attached.
                        return
                    }
                    binding!!.myBookingDomesticDisclaimer.visibility = View.GONE
                    return
                }
                tripsViewModel.loadBaggageOptions(
                    managementViewModel.bookingReference,
                    managementViewModel.passengerSecondName,
                    booking
                )
                return
            }
            binding!!.myBookingUpsellTitle.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        } else {
            binding!!.myBookingUpsellTitle.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }

    private fun showUpsellCards(
        card: BookingCard,
        booking: Booking,
        ssrGroups: List<SsrSubGroup>? = null,
    ) {
        if (card.bookingStatus != BookingStatus.HOLD.value) {
            val upsellItems = ssrGroups ?: bookingCardViewModel.buildSsrOptions(card, booking)
            val upsellOrigin = booking.journeys.firstOrNull { it.reference == card.journey.reference }
                ?.segments?.first { it.isFlight }?.reference ?: ""
            val selectedBySegment = managementViewModel.getSelectedSsrs(upsellItems, upsellOrigin)
            binding!!.myBookingUpsellTitle.visibility = View.VISIBLE
            binding!!.myBookingUpsellViewpager.visibility = View.VISIBLE

            binding!!.myBookingUpsellTitle.text = getString(
                R.string.upsell_route_title, card.journey.segments.first().origin,
                card.journey.segments.last().destination,
            )

            // An 8 unit gap between upsell pages, scaled for screen density.
            binding!!.myBookingUpsellViewpager.pageMargin = scaleByDensity(8, resources)
            binding!!.myBookingUpsellViewpager.adapter =
                UpsellPagerAdapter(
                    binding!!.myBookingUpsellViewpager,
                    LayoutInflater.from(context),
                    upsellItems,
                    card,
                    object : UpsellClickListener {
                        override fun onAddClick(card: BookingCard, ssrSubGroup: SsrSubGroup) {
                            this@TripDetailsFragment.onServicesClick(card)
                        }
                    },
                    booking.cart.currency,
                    selectedBySegment,
                )
        } else {
            binding!!.myBookingUpsellTitle.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }

    private fun showWeightAlert() {
        // The dialog is built once and reused on later taps. Both buttons only dismiss it.
        if (weightAlertDialog == null) {
            weightAlertDialog = ConfirmDialog.newInstance(
                ConfirmDialogConfig(
                    message = appConfigViewModel.translate("domestic_weight_alert_title"),
                    description = appConfigViewModel.translate("disclaimer_text_domestic_home"),
                    cancelCaption = null,
                    submitCaption = null,
                    showSubmitCaption = true,
                ),
                {
                    weightAlertDialog?.T2()
                },
                {
                    weightAlertDialog?.T2()
                }
            )
        }
        weightAlertDialog?.i3(C0(), "DeleteProfileDialog")
    }

    private fun startWebviewDeepLink() {
        // Falls back to English when the fragment is no longer attached to a context.
        val language = context?.let { AppHelpers.getLanguage(it) } ?: "en"
        val url = "https://airline.example/ManageMyBooking/DeepLinks" +
            "?recordLocator=" + Uri.encode(managementViewModel.bookingReference) +
            "&lastName=" + Uri.encode(managementViewModel.passengerSecondName) +
            "&language=" + language +
            "&pageName=" + managementViewModel.getDeepLinkPageName() +
            "&tokenId=" + "YOUR_TOKEN_ID"
        // Checks the fragment tag so that repeated taps or reloads do not open a second web view.
        if (l0().findFragmentByTag("WebviewFragmentDialog") == null) {
            val title = requireContext().getString(R.string.pending_payment_webview_title)
            WebviewFragmentDialog.newInstance(title, url) {
                // Closing the web view reloads the booking and arms finishOnResult, so the
                // activity finishes once the refreshed booking arrives.
                loadBooking()
                finishOnResult = true
            }.i3(l0(), "WebviewFragmentDialog")
        }
    }

    override fun onManageBooking(booking: BookingCard) {
        tripsViewModel.loadCardDetails(
            booking.reference,
            booking.name,
        )
    }

    override fun showsToolbar(): Boolean {
        return false
    }

    override fun onPendingStateChanged(isPending: Boolean) {}

    override fun onCardOptionsClicked(booking: BookingCard) {}

    override fun onCardHidden(booking: BookingCard) {}

    override fun onCardClicked(booking: BookingCard) {}

    override fun onCardDetailsClicked(booking: BookingCard) {}

    override fun onServicesClick(booking: BookingCard) {
        tripsViewModel.loadExtras(
            managementViewModel.bookingReference,
            managementViewModel.passengerSecondName,
        )
    }

    override fun onPendingPaymentClick() {
        if (managementViewModel.hasAnyFee(listOf(FeeCode.CFR1))) {
            startWebviewDeepLink()
        } else {
            openPendingPayment()
        }
    }

    override fun onExternalCheckin() {
        ConfirmDialog.newInstance(
            ConfirmDialogConfig(
                message = getString(R.string.external_checkin_title),
                description = getString(R.string.external_checkin_message),
                cancelCaption = getString(R.string.external_checkin_cancel),
                submitCaption = getString(R.string.external_checkin_continue),
            ),
            {
                it.T2()
                // Any failure while reading the config value or opening the link is swallowed. The
                // dialog has already been dismissed at that point.
                try {
                    val checkInUrl = appConfigViewModel.getConfigValue(
                        "checkin_allowed",
                        requireContext(),
                    )
                    // A missing or empty configured URL leaves the user on this screen without
                    // opening anything.
                    if (checkInUrl != null && checkInUrl.isNotEmpty()) {
                        AppHelpers.openLink(checkInUrl, null, requireActivity())
                    }
                } catch (e: Exception) {
                    // No-op
                }
            },
            {
                it.T2()
            },
        ).i3(C0(), "DeleteProfileDialog")
    }

    override fun onClose() {}

    override fun openPassengerSelection(segmentIndex: Int) {
        tripsViewModel.setSelectedJourney(segmentIndex)
        val dialog = PassengerSelectFragment.newInstance(segmentIndex)
        checkinPaxDialog = dialog
        if (dialog != null && !dialog.b1()) {
            checkinPaxDialog?.i3(l0(), "checkinpaxselect")
        }
    }

    private fun openLastMinute() {
        // The last minute event is reset to false before launching, so it is not handled again.
        appConfigViewModel.lastMinuteEvent().m(false)
        val intent = Intent(activity, LastMinuteActivity::class.java)
        // The result is forwarded with request code 1338, but only when the host is MainActivity.
        activityLauncher.launch(intent) {
            val ae = activity
            if (ae is MainActivity) {
                ae.onActivityResultReceived(1338, it)
            }
        }
    }

    override fun showBoardingPass(segmentIndex: Int) {
        BoardingPassFragment.newInstance(
            managementViewModel.bookingReference,
            managementViewModel.passengerSecondName,
            segmentIndex,
            tripsViewModel.bookingResult.value?.data,
            null,
        ).i3(C0(), "bp")
    }

    /**
     * This is the fallback used when upsell is disabled. It shows every SSR group with no
     * baggage-group or availability checks, and it does not pass a currency or preselected SSRs.
     */
    fun showBaggageUpsell(bookingCard: BookingCard?, booking: Booking) {
        if (bookingCard != null && bookingCard.bookingStatus != BookingStatus.HOLD.value) {
            val ssrGroups = bookingCardViewModel.buildSsrOptions(bookingCard, booking)
            if (ssrGroups.isNotEmpty()) {
                binding!!.myBookingUpsellTitle.visibility = View.VISIBLE
                binding!!.myBookingUpsellViewpager.visibility = View.VISIBLE

                binding!!.myBookingUpsellTitle.text = getString(
                    R.string.upsell_route_title, bookingCard.journey.segments.first().origin,
                    bookingCard.journey.segments.last().destination,
                )

                binding!!.myBookingUpsellViewpager.pageMargin = scaleByDensity(8, resources)
                binding!!.myBookingUpsellViewpager.adapter =
                    UpsellPagerAdapter(
                        binding!!.myBookingUpsellViewpager,
                        LayoutInflater.from(context),
                        ssrGroups,
                        bookingCard,
                        object : UpsellClickListener {
                            override fun onAddClick(card: BookingCard, ssrSubGroup: SsrSubGroup) {
                                this@TripDetailsFragment.onServicesClick(card)
                            }
                        },
                    )
            } else {
                binding!!.myBookingUpsellTitle.visibility = View.GONE
                binding!!.myBookingUpsellViewpager.visibility = View.GONE
            }
        } else {
            binding!!.myBookingUpsellTitle.visibility = View.GONE
            binding!!.myBookingUpsellViewpager.visibility = View.GONE
        }
    }
}
