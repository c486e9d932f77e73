/*
 * Shows one booking's manage screen: it loads the booking named by the reference and last name in
 * the arguments each time the fragment resumes, then draws the journey cards, the itinerary
 * panels, the payment history and an add-on upsell pager. Results arrive through observers on
 * myTripsViewModel.bookingDetailResult, which feed handleBookingDetails. That method stores
 * currentBooking, mirrors the cart into cartViewModel, calls refresh and then runs the one-shot
 * action given to newInstance. User actions start a session through myTripsViewModel, and the
 * session observers either fetch SSR availability through mmbViewModel or launch an activity
 * directly. bookingCards and bookingCardPosition are shared by the snap listener, the flight
 * status button and the add-on availability observers, so refresh must fill bookingCards before
 * those read it.
 */
package com.welrarex.android.ui.trips

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.misavex.android.viewpager.WrapContentViewPager
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.PaymentStatus
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.base.FOBaseFragment
import com.welrarex.android.ui.booking.cart.CartJourneyPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.booking.confirmation.PaymentDetailAdapter
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.home.bookingCard.AddonUpsellData
import com.welrarex.android.ui.home.bookingCard.AddonsUpsellAdapter
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.home.bookingCard.OnUpsellClickedListener
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.mmb.boardingpass.BoardingPassDialog
import com.welrarex.android.ui.mmb.checkin.CheckinActivity
import com.welrarex.android.ui.mmb.checkin.CheckinSelectPaxFragmentDialog
import com.welrarex.android.ui.mmb.extras.ExtrasActivity
import com.welrarex.android.ui.mmb.lastminute.LastMinuteActivity
import com.welrarex.android.ui.mmb.pendingpayment.PendingActivity
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter
import com.welrarex.android.ui.trips.adapter.OnSnapPositionChangeListener
import app.booking.adapter.SnapScrollListener
import com.welrarex.android.utils.MainActivityResult
import com.welrarex.android.utils.attachSnapHelperWithListener
import com.welrarex.android.utils.dpToPx
import com.welrarex.android.utils.goToBrowser
import com.welrarex.android.utils.setOnSingleClickListener

/**
 * Implements both card adapters' listeners. The BookingCard overloads for boarding pass, check-in,
 * complete payment and manage are empty here, so only the index-based overloads and
 * onServicesSelected act on a tap.
 */
class MyBookingFragment : FOBaseFragment(),
    MyBookingJourneyCardAdapter.OnMyBookingCardListener, BookingCardAdapter.OnBookingListener {
    /**
     * Assigned in onCreate, so it exists before handleCheckinSessionCreated,
     * handleCheckinAddonsFetched or startLastMinute launch anything through it.
     */
    lateinit var activityLauncher: MainActivityResult<Intent, ActivityResult>
    /**
     * Rebuilt on every refresh. The inbound panel is only replaced when the cart has a return
     * flight; otherwise it keeps its earlier value.
     */
    private var outBoundJourneyPanel: CartJourneyPanel? = null
    private var inBoundJourneyPanel: CartJourneyPanel? = null

    /**
     * Built lazily on the first tap of the weight warning and reused on later taps.
     */
    private var showWeightModal: AlertModalDialog? = null
    /**
     * Created in onViewCreated; handlePaymentDetails, reached through refresh, needs it to be set
     * already.
     */
    private lateinit var paymentDetailAdapter : PaymentDetailAdapter

    /**
     * All five view models are scoped to the host activity, so their state and events are shared
     * with other screens in that activity.
     */
    val cartViewModel: CartViewModel by activityViewModels()
    val mmbViewModel: MMBViewModel by activityViewModels()
    val mainViewModel : MainViewModel by activityViewModels()
    val myTripsViewModel : MyTripsViewModel by activityViewModels()
    val bookingCardViewModel: BookingCardViewModel by activityViewModels()

    /**
     * Set only by handleBookingDetails on a successful load; refresh does nothing while it is
     * null.
     */
    var currentBooking: Booking? = null
    /**
     * Empty until the first refresh; it is then regenerated from currentBooking with the time
     * zones of the first journey's stations.
     */
    private var bookingCards : List<BookingCard> = listOf()

    private var flightStatusDialogFragment: FlightStatusDialogFragment? = null
    /**
     * Index into bookingCards of the card the pager last snapped to; it starts at 0 and is not
     * reset when the cards are rebuilt.
     */
    private var bookingCardPosition: Int = 0
    private var checkinPaxDialog: CheckinSelectPaxFragmentDialog? = null
    /**
     * True between a last-minute session being created and startLastMinute running; while set, the
     * next extras SSR result opens LastMinuteActivity instead of ExtrasActivity.
     */
    private var pendingLastMinute = false

    /**
     * One-shot deep-link action set by newInstance. It is a plain field rather than an argument,
     * so a recreated fragment starts with null; handleBookingDetails clears it after the first
     * successful load.
     */
    var action: String? = null
    /**
     * Used only when action is "val_checkin", to find the journey whose check-in dialog opens.
     */
    var journeyReference = ""

    companion object {
        fun newInstance(
            bookingReference: String, journeyReference: String, lastName: String, action:String?
        ): MyBookingFragment {
            val fragment = MyBookingFragment()
            val args = Bundle()
            // The reference and last name go into the arguments so refreshBooking can read them
            // after recreation. They are stored as Serializable Strings, and getString returns
            // them because the stored values are Strings.
            args.putSerializable(key_reference, bookingReference)
            args.putSerializable(key_last_name, lastName)
            fragment.arguments = args
            fragment.action = action
            fragment.journeyReference = journeyReference
            fragment.retainInstance = false
            return fragment
        }

        private const val key_reference = "key_reference"
        private const val key_last_name = "key_last_name"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_booking, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment is started, which the activity result API
        // requires for a registration.
        activityLauncher = MainActivityResult.registerActivityForResult(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer is bound to viewLifecycleOwner, so each one is removed when the view is
        // destroyed and registered again on the next onViewCreated.
        myTripsViewModel.bookingDetailResult.observe(viewLifecycleOwner){ booking ->
            handleBookingDetails(booking)
        }

        myTripsViewModel.createCheckinSessionResult.observe(viewLifecycleOwner) { result ->
            handleCheckinSessionCreated(result)
        }
        myTripsViewModel.createMMBSessionResult.observe(viewLifecycleOwner) { result ->
            handleMMBSessionCreated(result)
        }
        // Opens PendingActivity whenever this event fires; the content of the result is not read.
        myTripsViewModel.createPPSessionResult.observe(viewLifecycleOwner) {
            handleCompletePayment()
        }
        // A last-minute flow and an extras flow both end with this same availability result;
        // pendingLastMinute decides which activity opens.
        mmbViewModel.ssrAvailabilityResult.observe(viewLifecycleOwner) { result ->
            if (pendingLastMinute) startLastMinute() else handleExtrasAddonsFetched(result)
        }
        mmbViewModel.checkinSSRAvailabilityResult.observe(viewLifecycleOwner) { result ->
            handleCheckinAddonsFetched(result)
        }
        // When an add-on session succeeds, its cart is used to fetch add-on SSR availability,
        // which reaches the observer below.
        myTripsViewModel.createMMBForAddonsSessionResult.observe(viewLifecycleOwner) { result ->
            if(result.isSuccessful && result.data != null){
                mmbViewModel.getAddonsSSRAvailability(result.data!!)
            }
        }
        mmbViewModel.addonSsrAvailabilityResult.observe(viewLifecycleOwner) { result ->
            if(result.isSuccessful && result.data != null){
                // Draws priced upsells for the card currently snapped to. The fetched data is
                // passed as the booking, and the upsells are computed from it and that card.
                showUpsellComplete(bookingCards[bookingCardPosition], result.data!!, bookingCardViewModel.getUpSellPossibilities(bookingCards[bookingCardPosition], result.data!!))
            }
        }

        mmbViewModel.addonSeatAvailabilityResult.observe(viewLifecycleOwner) { result ->
            if(result.isSuccessful && result.data != null){
                // Same as above, but showUpsellComplete computes the upsells itself because none
                // are passed.
                showUpsellComplete(bookingCards[bookingCardPosition], result.data!!)
            }
        }
        myTripsViewModel.refreshBookingDetails.observe(viewLifecycleOwner) {
            refreshBooking()
        }
        // A last-minute session leads to fetching extras SSR availability, whose result reaches
        // the ssrAvailabilityResult observer above (a SingleLiveEvent reaches only one observer).
        myTripsViewModel.createLastMinuteSessionResult.observe(viewLifecycleOwner) {
            // The flag is set before the fetch starts, so it is already true when the availability
            // result reaches the observer.
            pendingLastMinute = true
            mmbViewModel.getExtrasSSRAvailability()
        }

        paymentDetailAdapter = PaymentDetailAdapter()
        // Each of these three lookups uses getView()? and so is skipped if there is no view.
        // Together they give the payment list a vertical divider, a linear layout and the adapter
        // created above.
        getView()?.findViewById<RecyclerView>(R.id.payment_attempt_list)
            ?.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), DividerItemDecoration.VERTICAL
                )
            )
        getView()?.findViewById<RecyclerView>(R.id.payment_attempt_list)
            ?.setLayoutManager(LinearLayoutManager(requireContext()))
        getView()?.findViewById<RecyclerView>(R.id.payment_attempt_list)?.adapter =
            paymentDetailAdapter

        requireView().findViewById<CardView>(R.id.my_booking_add_extras).setOnClickListener {
            // Starts the extras login with the reference and last name held by mmbViewModel.
            myTripsViewModel.loginExtras(mmbViewModel.reference, mmbViewModel.lastName)
        }
        // Does nothing until a booking has produced cards; it opens the flight status dialog for
        // the card currently snapped to.
        requireView().findViewById<View>(R.id.my_booking_flight_status).setOnSingleClickListener {
            if (bookingCards.isNotEmpty()) {
                flightStatusDialogFragment = FlightStatusDialogFragment.build(
                    bookingCardViewModel,
                    this,
                    bookingCards[bookingCardPosition],
                    cartViewModel
                )
                flightStatusDialogFragment?.show(childFragmentManager, "FlightStatusDialogFragment")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the booking every time the screen resumes, including on return from
        // ExtrasActivity, CheckinActivity or PendingActivity, so the details are fetched again
        // after those flows.
        refreshBooking()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the check-in passenger dialog so it is not left showing when the fragment
        // leaves the foreground.
        checkinPaxDialog?.dismiss()
    }

    private fun refreshBooking() {
        val args = arguments

        if (args != null) {
            // A request is made only when both keys exist. The !! relies on newInstance having
            // stored non-null Strings under them.
            if (args.containsKey(key_reference) && args.containsKey(
                    key_last_name
                )
            ) {
                val ref = args.getString(key_reference)!!
                val last = args.getString(key_last_name)!!

                myTripsViewModel.getBookingDetails(ref, last, hasInternet(), null)
            }
        }
    }

    fun refresh() {
        // Needs both an attached activity and a loaded booking. Each call rebuilds cards, panels,
        // payment history and upsells from currentBooking.
        if (activity != null && currentBooking != null) {
            val origin = currentBooking?.journeys?.firstOrNull()?.origin
            val destination = currentBooking?.journeys?.firstOrNull()?.destination
            val originTimeZone = mainViewModel.getTimeZone(origin)
            val destinationTimeZone = mainViewModel.getTimeZone(destination)
            bookingCards = currentBooking!!.generateBookingCards(originTimeZone, destinationTimeZone)
            // Handle hold booking statuses
            if (currentBooking?.status == BookingStatus.HOLD.value) {
                // Visibility is set on both branches because the views keep whatever state an
                // earlier refresh left them in.
                requireView().findViewById<TextView>(R.id.my_booking_mmb_text).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.my_booking_add_extras).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.my_booking_flight_status).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.my_booking_mmb_text).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.my_booking_add_extras).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.my_booking_flight_status).visibility = View.VISIBLE
            }

            // A new journey card adapter is set on each refresh, so the cards match the freshly
            // generated list.
            requireView().findViewById<RecyclerView>(R.id.bookingPager).adapter =
                MyBookingJourneyCardAdapter(bookingCardViewModel, this, bookingCards, this, mmbViewModel, myTripsViewModel)

            // The snap helper and its listener are attached only once, while no fling listener is
            // set; attaching a second SnapHelper to the same RecyclerView throws. The listener
            // reads the bookingCards and currentBooking fields when it fires, so it sees the
            // values from later refreshes.
            requireView().findViewById<RecyclerView>(R.id.bookingPager)
                .takeIf { it.onFlingListener == null }
                ?.attachSnapHelperWithListener(
                    LinearSnapHelper(),
                    SnapScrollListener.SnapNotifyMode.NOTIFY_ON_SCROLL, object : OnSnapPositionChangeListener {
                        override fun onSnapPositionChange(position: Int) {
                            // Records the snapped card for the flight status button and the
                            // availability observers, then redraws the upsell for it without
                            // forcing a new add-on login.
                            bookingCardPosition = position
                            if (mmbViewModel.showAddonUpsellPrices) {
                                showUpsell(bookingCards[position], currentBooking, false)
                            } else {
                                showUpsellWithoutPrices(bookingCards[position], currentBooking!!)
                            }
                        }
                    })

            // Only the last payment history entry counts. For example, an Approved last entry
            // shows the plain itinerary title, while a null or empty history leaves paymentStatus
            // null and counts as pending.
            val paymentStatus = currentBooking?.paymentHistory?.lastOrNull()?.paymentStatus

            val hasCompletePayments = paymentStatus == PaymentStatus.Approved.value
            val hasPendingPayment = !hasCompletePayments

            requireView().findViewById<TextView>(R.id.my_booking_itinerary_text)
                .setText(
                getString(
                    if (hasPendingPayment) R.string.booking_itinerary_pending_payment
                    else R.string.itinerary
                )
            )

            // The header image is taken from the destination of the first journey, with a
            // placeholder shown while it loads.
            GlideApp.with(requireContext())
                .load(myTripsViewModel.getOverHeadImageForStation(currentBooking!!.journeys[0].destination))
                .fitCenter()
                .placeholder(R.drawable.img_placeholder)
                .into(requireView().findViewById<ImageView>(R.id.my_booking_destination_img))

            outBoundJourneyPanel = CartJourneyPanel(requireView().findViewById(R.id.journey_container_outbound),
                    layoutInflater, this, requireActivity(), true, cartViewModel, false, hasPendingPayment)

            // The inbound panel is only built when the cart reports a return flight.
            if (cartViewModel.cart.hasReturnFlight()) {
                requireView().findViewById<LinearLayout>(R.id.journey_container_inbound).visibility = View.VISIBLE
                inBoundJourneyPanel = CartJourneyPanel(requireView().findViewById(R.id.journey_container_inbound),
                    layoutInflater, this, requireActivity(), false, cartViewModel, false, hasPendingPayment)
            }
            handlePaymentDetails(currentBooking?.paymentHistory)
            // The first card is drawn with loginAvailableAddons set to true. When showUpsell
            // reaches its login step, the pager is filled later by the addonSsrAvailabilityResult
            // observer.
            if (mmbViewModel.showAddonUpsellPrices) {
                showUpsell(bookingCards[0], currentBooking, true)
            } else {
                showUpsellWithoutPrices(bookingCards[0], currentBooking!!)
            }
        }
    }

    /**
     * Shows the payment history title and list only when there is at least one attempt; a null or
     * empty list hides both.
     */
    private fun handlePaymentDetails(paymentList: java.util.ArrayList<PaymentObject>?) {
        if (!paymentList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.my_booking_payment_history_text).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.payment_attempt_list).visibility =
                View.VISIBLE

            // Most recent payment attempts first
            paymentDetailAdapter.updatePaymentList(
                paymentList.sortedByDescending { it.createdDate }
            )

        } else {
            requireView().findViewById<TextView>(R.id.my_booking_payment_history_text).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.payment_attempt_list).visibility =
                View.GONE
        }
    }

    private fun showUpsell(bookingCard: BookingCard?, booking: Booking?, loginAvailableAddons: Boolean) {
        // A missing card or booking, or a HOLD card, hides the upsell section.
        if (bookingCard == null || booking == null || bookingCard.bookingStatus == BookingStatus.HOLD.value) {
            // do not show as part of logic for hold booking
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.GONE
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.GONE
            return
        }

        val upsells = bookingCardViewModel.getUpSellPossibilities(bookingCard, booking)

        if (upsells.isEmpty()) {
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.GONE
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.GONE
            return
        }

        // A baggage upsell is required to continue. If neither code is present, the method returns
        // without changing the upsell views, so they keep their earlier state.
        val carryOnUpsell = upsells.firstOrNull {it.code == "carry_on_baggage"}
        val checkInUpsell = upsells.firstOrNull {it.code == "check_in_baggage"}
        if ((carryOnUpsell == null) && (checkInUpsell == null)) {
            return
        }

        // With loginAvailableAddons set, or with no cached SSRs, an add-on session is started and
        // the method returns. Drawing then happens in the addonSsrAvailabilityResult observer, and
        // the weight warning is not updated on this path.
        if (loginAvailableAddons || mmbViewModel.availableSSRs.ssrs.isEmpty()) {
            myTripsViewModel.loginAddons(mmbViewModel.reference, mmbViewModel.lastName, booking)
            return
        }
        showUpsellComplete(bookingCard, booking, upsells)

        // True only when a carry-on upsell exists with quantity 0; a missing carry-on upsell gives
        // null == 0, which is false.
        val displayWeightModal = (carryOnUpsell?.quantity == 0)
        // The domestic weight warning text comes from mainViewModel's localized strings, and
        // tapping it opens the weight modal.
        if (mainViewModel.checkDisclaimerDomestic(bookingCard, displayWeightModal)) {
            requireView().findViewById<AppCompatTextView>(R.id.domestic_weight_warning).text = mainViewModel.getLocalizedString("disclaimer_text_domestic_home")
            requireView().findViewById<AppCompatTextView>(R.id.domestic_weight_warning).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.domestic_weight_warning).setOnClickListener {
                showWeightModal()
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.domestic_weight_warning).visibility = View.GONE
        }
    }

    /**
     * Draws the priced upsell pager. When upsells is null, they are computed from the card and
     * booking.
     */
    private fun showUpsellComplete(bookingCard: BookingCard, booking: Booking, upsells: List<AddonUpsellData>? = null) {
        if (bookingCard.bookingStatus == BookingStatus.HOLD.value) {
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.GONE
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.GONE
            return
        }

        val upsellItems = upsells ?: bookingCardViewModel.getUpSellPossibilities(bookingCard, booking)
        // Finds the first flight segment of the booking journey that matches the card's journey;
        // prices are looked up by its reference. If no journey matches, the reference is an empty
        // string.
        val segmentRef = booking.journeys.firstOrNull { it.reference == bookingCard.journey.reference }?.segments?.first { it.isFlight }?.reference ?: ""
        val pricesForSellPossibilities = mmbViewModel.getPricesForSellPossibilities(upsellItems, segmentRef)

        requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.VISIBLE
        requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.VISIBLE
        // The heading is built from the first segment's origin and the last segment's destination
        // of the card's journey.
        requireView().findViewById<TextView>(R.id.my_booking_upsell_text).text =
            getString(
                R.string.my_booking_addons_x_x,
                bookingCard.journey.segments.first().origin,
                bookingCard.journey.segments.last().destination
            )

        // Page gap of 8 dp, converted to pixels for setPageMargin.
        requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).setPageMargin(dpToPx(8, resources))
        requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).adapter = AddonsUpsellAdapter(requireView().findViewById<ViewPager>(R.id.my_booking_upsell_viewpager), LayoutInflater.from(requireContext()), upsellItems, bookingCard,
            object : OnUpsellClickedListener {
                // Tapping any upsell opens the extras flow; the add-on that was tapped is not
                // passed on.
                override fun onUpsellClicked(card: BookingCard, ssrSubGroup: AddonUpsellData) {
                    onServicesSelected(card)
                }
            }, booking.cart.currency, pricesForSellPossibilities)
    }

    /**
     * Unlike showUpsell, this skips the baggage-code check, the add-on login and the weight
     * warning, and gives the adapter no currency or prices.
     */
    fun showUpsellWithoutPrices(bookingCard: BookingCard?, booking: Booking) {
        if(bookingCard == null || bookingCard.bookingStatus == BookingStatus.HOLD.value) {
            // do not show as part of logic for hold booking
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.GONE
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.GONE
            return
        } else {
            val upsells = bookingCardViewModel.getUpSellPossibilities(bookingCard,booking)

            if(upsells.isEmpty()) {
                requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.GONE
                requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.GONE
                return
            }
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).visibility = View.VISIBLE
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.my_booking_upsell_text).text =
                getString(
                    R.string.my_booking_addons_x_x,
                    bookingCard.journey.segments.first().origin,
                    bookingCard.journey.segments.last().destination
                )

            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).setPageMargin(dpToPx(8, resources))
            requireView().findViewById<WrapContentViewPager>(R.id.my_booking_upsell_viewpager).adapter = AddonsUpsellAdapter(requireView().findViewById<ViewPager>(R.id.my_booking_upsell_viewpager), LayoutInflater.from(requireContext()), upsells, bookingCard,
                object : OnUpsellClickedListener {
                    override fun onUpsellClicked(card: BookingCard, ssrSubGroup: AddonUpsellData) {
                        onServicesSelected(card)
                    }
                })
        }

    }

    /**
     * A null result is ignored. Only SUCCESS and ERROR are handled, so any other status does
     * nothing.
     */
    private fun handleBookingDetails(result : Resource<Booking>?) {
        if(result == null) return
        when (result.status) {
            Resource.Status.SUCCESS -> {
                val booking = result.data
                if(booking != null) {
                    // The booking's cart request is put into the repository with its id blanked
                    // and then republished. This happens before refresh, which reads
                    // cartViewModel.cart.
                    cartViewModel.bookingRepository.cartRequest = booking.cart
                    cartViewModel.bookingRepository.cartRequest.id = ""
                    cartViewModel.observableCart.postValue(cartViewModel.cart)

                    currentBooking = booking
                    refresh()

                    // Only the four known action strings open something; any other value is
                    // cleared below without effect.
                    when (action) {
                        "val_boardingpass" -> {
                            openBoardingPass(booking)
                        }
                        "val_pending_payment" -> {
                            openPendingPayment()
                        }
                        "val_services" -> {
                            openServices()
                        }
                        "val_checkin" -> {
                            openCheckin(booking, journeyReference)
                        }
                    }
                    // A deepLinkToBP of -1 means no boarding pass deep link; any other value is
                    // used as the journey index. The view-page analytics event is logged only for
                    // a plain open, with no deep link and no action.
                    if (mmbViewModel.deepLinkToBP != -1) {
                        onBoardingPassSelected(mmbViewModel.deepLinkToBP)
                    } else if (action == null) {
                        val map = getDefaultAnalyticsExtras().toMutableList()
                        map.add(
                            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType())
                        )

                        TMAAnalytics.getInstance().logViewPageEvent(
                            requireActivity(),
                            null,
                            TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT,
                            booking.cart,
                            *map.toTypedArray()
                        )
                    }
                    // Both one-shot triggers are cleared so the reload in onResume does not reopen
                    // the same dialog or flow.
                    mmbViewModel.deepLinkToBP = -1
                    action = null
                }
            }
            Resource.Status.ERROR -> {
                (getActivity() as FOBaseActivity).handleError(result.error)
            }
        }
    }

    fun openCheckin(booking : Booking, journeyReference: String) {
        // The journey is matched by reference, and nothing opens when no journey matches (index
        // -1).
        val selectedJourneyIndex = booking.journeys.indexOfFirst { journey -> journey.reference == journeyReference }
        val allowCheckin = booking.journeys.any { journey -> journey.segments.any { segment ->
                segment.reference == booking.segmentInfo.firstOrNull {
                    s -> s.checkInEnabled && s.hasUncheckedInPassengers() }?.segmentRef
            } }

        if(selectedJourneyIndex != -1){
            myTripsViewModel.setSelectedJourney(selectedJourneyIndex)
            checkinPaxDialog = CheckinSelectPaxFragmentDialog.newInstance(selectedJourneyIndex)
            if(checkinPaxDialog != null && !checkinPaxDialog!!.isAdded){
                checkinPaxDialog!!.show(childFragmentManager, "checkinpaxselect")
            }
        }
    }

    fun openBoardingPass(booking : Booking) {
        // Picks the journey that contains the segment of the first segmentInfo entry with
        // checked-in passengers. For example, if that entry's segmentRef belongs to journeys[1],
        // the index is 1. With no match, -1 is passed on.
        val selectedJourneyIndex = booking.journeys.indexOfFirst { journey -> journey.segments.any { segment ->
                segment.reference == booking.segmentInfo.firstOrNull {
                    segmentInfo -> segmentInfo.hasCheckedInPassengers }?.segmentRef
            } }

        onBoardingPassSelected(selectedJourneyIndex)
    }

    fun openServices() {
        myTripsViewModel.loginExtras(mmbViewModel.reference, mmbViewModel.lastName)
    }

    fun openPendingPayment() {
        myTripsViewModel.loginPendingPayment(mmbViewModel.reference, mmbViewModel.lastName)
    }

    override fun onBoardingPassSelected(booking: BookingCard) {}

    override fun onBoardingPassSelected(journey: Int) {
        val reference = mmbViewModel.reference
        val lastName = mmbViewModel.lastName
        val index = journey
        val bookingData = myTripsViewModel.bookingDetailResult.value?.data
        // Passes the latest booking held in bookingDetailResult, which may be null, and shows the
        // dialog on the parent fragment manager.
        BoardingPassDialog.newInstance(reference, lastName, index, bookingData, null).show(parentFragmentManager, "bp")
    }

    override fun onServicesSelected(booking: BookingCard) {
        myTripsViewModel.loginExtras(mmbViewModel.reference, mmbViewModel.lastName)
    }

    override fun onCheckInSelected(booking: BookingCard) {}

    override fun onCheckInSelected(journey: Int) {
        val jour = journey
        // Stores the selected journey in the view model before the passenger dialog is created for
        // the same index.
        myTripsViewModel.setSelectedJourney(jour)
        checkinPaxDialog = CheckinSelectPaxFragmentDialog.newInstance(jour)
        if (checkinPaxDialog != null && !checkinPaxDialog!!.isAdded) {
            checkinPaxDialog!!.show(childFragmentManager, "checkinpaxselect")
        }
    }

    override fun onCompletePaymentSelected(booking: BookingCard) {}

    override fun onCompletePaymentSelected() {
        handleCompletePayment()
    }

    override fun onManageSelected(booking: BookingCard) {}
    override fun onSearchBooking(loggedIn: Boolean) {}
    override fun onSendToFlyFrontier() {}

    fun handleCheckinSessionCreated(result: Resource<CartRequest>){
        // When passports are skipped, check-in SSR availability is fetched first, and
        // CheckinActivity is launched from handleCheckinAddonsFetched. Otherwise it is launched
        // here.
        if(mmbViewModel.skipPassports()) {
            mmbViewModel.getCheckinSSRAvailability()
        } else {
            val intent = Intent(requireActivity(), CheckinActivity::class.java)
            currentBooking?.let {
                // The payment method code of the last payment attempt is sent to check-in; it is
                // null when there is no history.
                intent.putExtra("paymentType", currentBooking?.paymentHistory?.lastOrNull()?.paymentMethodCode)
            }
            // The result is forwarded with code 1337 only when the host is a
            // BookingDetailsActivity; under any other host the result is dropped.
            activityLauncher.launchResult(intent) {
                (activity as? BookingDetailsActivity)?.onActivityResult(1337, it)
            }
        }
    }

    fun handleMMBSessionCreated(result: Resource<CartRequest>) {
        // The fetched result reaches the ssrAvailabilityResult observer, which opens
        // ExtrasActivity unless a last-minute flow is pending.
        mmbViewModel.getExtrasSSRAvailability()
    }

    /**
     * Opens ExtrasActivity without checking whether the fetch succeeded.
     */
    fun handleExtrasAddonsFetched(result: Resource<Boolean>){
        startActivity(
            Intent(requireActivity(), ExtrasActivity::class.java)
        )
    }

    fun handleCompletePayment() {
        startActivity(Intent(
            requireActivity(),
            PendingActivity::class.java)
        )
    }

    /**
     * Same launch as the non-skip branch of handleCheckinSessionCreated, reached after check-in
     * SSR availability has been fetched.
     */
    fun handleCheckinAddonsFetched(result: Resource<Boolean>){
        val intent = Intent(requireActivity(), CheckinActivity::class.java)
        currentBooking?.let {
            intent.putExtra("paymentType", currentBooking?.paymentHistory?.lastOrNull()?.paymentMethodCode)
        }
        activityLauncher.launchResult(intent) {
            (activity as? BookingDetailsActivity)?.onActivityResult(1337, it)
        }
    }

    override fun onCheckinCheckinProhibited() {
        // The confirm button opens the configured check-in URL in a browser; the cancel button
        // only closes the dialog.
        val alertModalData = AlertModalData(
            getString(R.string.check_in_welrarex_tittle),
            getString(R.string.check_in_welrarex_content),
            getString(R.string.check_in_welrarex_confirm),
            getString(R.string.check_in_welrarex_cancel)
        )
        AlertModalDialog.build(
                alertModalData,
                {
                    it.dismiss()
                    try {
                        val url = mainViewModel.getUrlForType("checkin_allowed", requireContext())
                        // A null or empty URL leaves the lambda with return@build, so nothing
                        // opens. Any exception while resolving or opening the URL is caught and
                        // ignored.
                        if (url.isNullOrEmpty()) {
                            return@build
                        }

                        goToBrowser(url, null, requireActivity())
                    } catch (e: Exception) {
                    }
                },
                { it.dismiss() }
            ).show(parentFragmentManager, "DeleteProfileDialog")
    }

    private fun showWeightModal() {
        // Built once with no button labels, and both callbacks only dismiss it; later calls show
        // the cached instance again.
        if (showWeightModal == null) {
            val alertModalData = AlertModalData(mainViewModel.getLocalizedString("domestic_weight_alert_title"), mainViewModel.getLocalizedString("disclaimer_text_domestic_home"), null, null, isBodyCentered = true)
            showWeightModal = AlertModalDialog.build(
                alertModalData,
                { showWeightModal?.dismiss() }, { showWeightModal?.dismiss() }
            )
        }

        showWeightModal?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    override fun analyticsViewName(): String {
        // Reports the my-flight view name only when the cart differs from a freshly constructed
        // CartRequest; otherwise it returns an empty name.
        return if (cartViewModel.cart != CartRequest()) {
            TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT
        } else {""}
    }

    override fun onFullCardClick(booking: BookingCard) {
        // The loading dialog stays up through session creation and the extras SSR fetch, and
        // startLastMinute hides it.
        mainViewModel.showLoadingDialog.postValue(true)
        myTripsViewModel.loginLastMinute(booking.reference, booking.name)
    }

    /**
     * Clears the pending flag before launching LastMinuteActivity, so later extras results go back
     * to ExtrasActivity.
     */
    private fun startLastMinute() {
        mainViewModel.showLoadingDialog.postValue(false)
        pendingLastMinute = false
        val intent = Intent(requireActivity(), LastMinuteActivity::class.java)
        // The result is forwarded with code 1338 only when the host is a MainActivity; under any
        // other host the result is dropped.
        activityLauncher.launchResult(intent) {
            (activity as? MainActivity)?.onActivityResult(1338, it)
        }
    }
}
