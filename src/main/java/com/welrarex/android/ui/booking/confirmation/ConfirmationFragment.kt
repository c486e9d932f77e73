/*
 * Shows the order confirmation screen at the end of a flow. It renders the cart held in
 * CartViewModel right away, then redraws status text, reservation codes, payment attempts and
 * call-center contacts when MyTripsViewModel delivers booking details. onViewCreated sets up the
 * adapters and header, registers observers on the booking-detail and cart LiveData, and either
 * requests fresh details (flow end) or only renders the cart. Each booking result goes through
 * handleBookingDetails into showBookingStatus, handleFrontierBooking and handlePaymentDetails, in
 * that order. The pendingPayment field is the state that showBookingStatus sets and that refresh
 * hands to every CartJourneyPanel it builds.
 */
package com.welrarex.android.ui.booking.confirmation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.activities.FlowWrapper
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.analytics.TealiumAnalyticsMapping
import com.welrarex.android.databinding.DialogCartBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.PaymentStatus
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.booking.cart.CartJourneyPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.isCodeshare
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.shareScreenshot
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ConfirmationFragment : BaseFlowFragment() {

    /**
     * Defaults to BOOKING. newInstance sets it, and onCreateView sets it again from the arguments,
     * because a fragment recreated by the system starts with this default and only keeps its
     * Bundle.
     */
    private var flow = TMAFlowType.BOOKING

    val cartViewModel: CartViewModel by activityViewModels()
    val myTripsViewModel: MyTripsViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    lateinit var binding: DialogCartBinding
    private var outBoundJourneyPanel: CartJourneyPanel? = null
    private var inBoundJourneyPanel: CartJourneyPanel? = null
    /**
     * True only when booking details were already cached as the view was created.
     * handleBookingDetails then skips logPageEvent for that cached delivery and clears the flag,
     * so only later results log a page event.
     */
    private var initTrigger = false
    /**
     * Set by showBookingStatus and read by refresh. Because refresh builds new CartJourneyPanel
     * objects on every cart change, this field carries the pending state into them.
     */
    private var pendingPayment = false
    /**
     * Created in onViewCreated before any observer can deliver a booking, because
     * handlePaymentDetails writes to it unguarded.
     */
    lateinit var paymentDetailAdapter: PaymentDetailAdapter
    lateinit var callCenterAdapter: CallCenterAdapter

    // payment: the dialog_cart views the synthetics named
    private fun <T : View> v(id: Int): T = requireView().findViewById(id)
    /**
     * Each getter calls findViewById again on every access through requireView. They therefore
     * work only while the view exists; otherwise requireView throws. The layout_confirm and
     * layout_header getters read from the data binding instead.
     */
    private val payment_attempt_list get() = v<RecyclerView>(R.id.payment_attempt_list)
    private val call_center_list get() = v<RecyclerView>(R.id.call_center_list)
    private val layout_confirm get() = binding.layoutConfirm
    private val layout_header get() = binding.layoutHeader
    private val cartspace get() = v<View>(R.id.cartspace)
    private val dialog_left_control get() = v<View>(R.id.dialog_left_control)
    private val dialog_txtbtn_left get() = v<TextView>(R.id.dialog_txtbtn_left)
    private val dialog_imgbtn_left get() = v<View>(R.id.dialog_imgbtn_left)
    private val dialog_imgbtn_right get() = v<ImageView>(R.id.dialog_imgbtn_right)
    private val dialog_title get() = v<TextView>(R.id.dialog_title)
    private val payment_container_header get() = v<TextView>(R.id.payment_container_header)
    private val destination_image get() = v<ImageView>(R.id.destination_image)
    private val confirmation_info get() = v<View>(R.id.confirmation_info)
    private val confirmation_info_last_minute get() = v<View>(R.id.confirmation_info_last_minute)
    private val confirmation_go_to_boarding_pass get() = v<TextView>(R.id.confirmation_go_to_boarding_pass)
    private val journey_container_outbound get() = v<LinearLayout>(R.id.journey_container_outbound)
    private val journey_container_inbound get() = v<LinearLayout>(R.id.journey_container_inbound)
    private val welrarex_reservation_code get() = v<TextView>(R.id.welrarex_reservation_code)
    private val payment_detail_container get() = v<View>(R.id.payment_detail_container)
    private val payment_warning_container get() = v<View>(R.id.payment_warning_container)
    private val payment_warning_icon get() = v<ImageView>(R.id.payment_warning_icon)
    private val payment_detail_warning get() = v<TextView>(R.id.payment_detail_warning)

    override fun flow() = flow

    override fun bookingState() = BookingState.ORDER_CONFIRMATION

    companion object {

        private const val key_reference = "key_reference"
        private const val key_last_name = "key_last_name"
        private const val key_flow_end = "key_flow_end"
        private const val key_flow = "key_flow"

        /**
         * Stores the reference and last name for a later booking-detail request. Marks whether
         * this screen ends the flow, which makes onViewCreated fetch fresh details.
         */
        fun newInstance(
            reference: String,
            lastName: String,
            flow: TMAFlowType = TMAFlowType.BOOKING,
            flowEnd: Boolean = false
        ): ConfirmationFragment {
            val fragment = ConfirmationFragment()
            val bundle = Bundle()
            bundle.putSerializable(key_reference, reference)
            bundle.putSerializable(key_last_name, lastName)
            bundle.putBoolean(key_flow_end, flowEnd)
            bundle.putSerializable(key_flow, flow)
            fragment.arguments = bundle
            // The flow is also assigned directly so that flow() answers correctly before
            // onCreateView has read it back from the arguments.
            fragment.retainInstance = false
            fragment.flow = flow
            return fragment
        }
    }

    /**
     * Inflates with a null parent and no attach, and returns the root for the fragment to attach.
     * Setting lifecycleOwner lets LiveData used in the layout's binding expressions update the
     * views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (arguments?.getSerializable(key_flow) as? TMAFlowType)?.let { flow = it }
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cart, null, false)
        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * The order matters. The adapters and header are set up before the observers are registered.
     * Since LiveData only delivers once viewLifecycleOwner is started, refresh() below has already
     * built the journey panels when handleBookingDetails first runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any booking request, so orderPaymentType is only filled when details are
        // already cached in the shared MyTripsViewModel.
        sendTealiumTrack()

        if (myTripsViewModel.bookingDetailResult.value?.data != null)
            initTrigger = true

        binding.cart = cartViewModel.cart
        binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        binding.pending = pendingPayment

        paymentDetailAdapter = PaymentDetailAdapter()
        payment_attempt_list?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        payment_attempt_list?.layoutManager = LinearLayoutManager(context)
        payment_attempt_list?.adapter = paymentDetailAdapter

        // Tapping a call-center row hands its number to makePhoneCall, which opens the dialer.
        callCenterAdapter = CallCenterAdapter {
            makePhoneCall(it)
        }

        call_center_list?.layoutManager = LinearLayoutManager(context)
        call_center_list?.adapter = callCenterAdapter

        initConfirmationHeader()

        myTripsViewModel.bookingDetailResult.observe(viewLifecycleOwner, Observer {
            handleBookingDetails(it)
        })

        // A null cart is ignored. Any other value rebuilds the price and journey panels from
        // CartViewModel, not from the observed value.
        mainViewModel.observableCart.observe(viewLifecycleOwner, Observer {
            if (it != null)
                refresh()
        })

        // At the end of a flow, a fresh booking-detail request is made. Both branches then render
        // the cart immediately, so the screen shows data before the request returns.
        if (arguments?.getBoolean(key_flow_end, false) == true) {
            refreshBooking()
            refresh()
        } else {
            refresh()
        }
    }

    /**
     * Needs the cart to have at least one journey with at least one segment, because first() and
     * last() throw NoSuchElementException on an empty list.
     */
    private fun initConfirmationHeader() {
        layout_confirm.visibility = View.VISIBLE
        cartspace.visibility = View.GONE

        dialog_left_control.visibility = View.VISIBLE
        dialog_txtbtn_left.visibility = View.VISIBLE
        dialog_txtbtn_left.text = getString(R.string.action_done)
        dialog_imgbtn_left.visibility = View.GONE
        dialog_title.text = getString(R.string.confirmation)

        payment_container_header.text = getString(R.string.payment_details)

        // In the LAST_MINUTE flow, Done leaves with the "bp" action, the same action as the
        // boarding-pass button. Every other flow simply exits.
        dialog_txtbtn_left.setOnClickListener {
            if (flow == TMAFlowType.LAST_MINUTE) {
                (requireActivity() as FlowWrapper).exitFlowWithAction("bp")
            } else {
                (requireActivity() as FlowWrapper).exitFlow()
            }
        }

        // The header image is the station image of the final segment's destination. Example:
        // journey A→B→C shows C. A missing station or image URL leaves Glide showing the
        // placeholder.
        val destination = cartViewModel.cart.journeys.first().segments.last().destination
        val url = mainViewModel.findStation(destination)?.images?.SMALL
        val img = GlideApp.with(requireContext()).load(url)
            .placeholder(R.drawable.small_default_confirm)
            .apply(RequestOptions.centerCropTransform())
        img.into(destination_image)

        // set booking reference
        confirmation_info.findViewById<TextView>(R.id.booking_number).text =
            cartViewModel.cart.reference

        dialog_imgbtn_right.setImageResource(R.drawable.ic_share)
        // Shares a screenshot of the scrolling content under the file name given here.
        dialog_imgbtn_right.setOnClickListener {
            val view = binding.scrollviewLinear
            view.shareScreenshot(
                context,
                "booking_confirmation.png",
                R.string.share
            )
        }

        binding.layoutHeader.text = getString(R.string.itinerary)

        // Swaps the info panel early for LAST_MINUTE. The boarding-pass button gets its click
        // handler only later, in showBookingStatus.
        if (flow == TMAFlowType.LAST_MINUTE) {
            confirmation_info.visibility = View.GONE
            confirmation_info_last_minute.visibility = View.VISIBLE
            confirmation_go_to_boarding_pass.visibility = View.VISIBLE
        }
    }

    /**
     * The when branches are tested in order, so LAST_MINUTE wins whatever the statuses are. It
     * never calls the refreshFor helpers, so pendingPayment keeps its value. Example: CONFIRMED
     * with an empty payment status matches no status pair and falls to else, which shows success.
     * HOLD with Declined and CONFIRMED with Pending both switch to the pending-payment texts.
     * CONFIRMED with Approved and HOLD with Approved show the checked icon, and HOLD uses the
     * hold-fare text.
     */
    private fun showBookingStatus(bookingStatus: String?, paymentStatus: String) {
        when {
            flow == TMAFlowType.LAST_MINUTE -> {
                confirmation_info.visibility = View.GONE
                confirmation_info_last_minute.visibility = View.VISIBLE

                confirmation_go_to_boarding_pass.visibility = View.VISIBLE

                layout_header.text = getString(R.string.itinerary)
                confirmation_go_to_boarding_pass.setOnSingleClickListener {
                    (activity as FlowWrapper).exitFlowWithAction("bp")
                }
            }

            bookingStatus == BookingStatus.CONFIRMED.value && paymentStatus == PaymentStatus.Approved.value -> {
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).text =
                    getString(R.string.booking_confirmation_successful)
                confirmation_info.findViewById<TextView>(R.id.booking_success_text)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.notification_success))
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_confirmation_checked, null),
                    null,
                    null,
                    null
                )
                layout_header.text = getString(R.string.itinerary)

                refreshForSuccessfulPayment()
            }

            (bookingStatus == BookingStatus.HOLD.value && paymentStatus == PaymentStatus.Declined.value) ||
                (bookingStatus == BookingStatus.CONFIRMED.value && paymentStatus == PaymentStatus.Pending.value) -> {

                confirmation_info.findViewById<TextView>(R.id.booking_success_text).text =
                    getString(R.string.booking_confirmation_pending_payment)
                confirmation_info.findViewById<TextView>(R.id.booking_success_text)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.notification_warning))
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_confirmation_warning, null),
                    null,
                    null,
                    null
                )

                binding.layoutHeader.text = getString(R.string.booking_itinerary_pending_payment)

                refreshForPendingPayment()
            }

            bookingStatus == BookingStatus.HOLD.value && paymentStatus == PaymentStatus.Approved.value -> {
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).text =
                    getString(R.string.booking_confirmation_hold_fare)
                confirmation_info.findViewById<TextView>(R.id.booking_success_text)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.notification_success))
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_confirmation_checked, null),
                    null,
                    null,
                    null
                )

                layout_header.text = getString(R.string.itinerary)

                refreshForSuccessfulPayment()
            }

            else -> {
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).text =
                    getString(R.string.booking_confirmation_successful)
                confirmation_info.findViewById<TextView>(R.id.booking_success_text)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.notification_success))
                confirmation_info.findViewById<TextView>(R.id.booking_success_text).setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_confirmation_checked, null),
                    null,
                    null,
                    null
                )

                binding.layoutHeader.text = getString(R.string.itinerary)

                refreshForSuccessfulPayment()
            }
        }
    }

    /**
     * Does nothing unless both keys were stored by newInstance. The result arrives later through
     * the bookingDetailResult observer, not as a return value.
     */
    private fun refreshBooking() {
        arguments?.let {
            if (it.containsKey(key_reference) && it.containsKey(key_last_name)) {
                val reference = it.getString(key_reference)!!
                val lastName = it.getString(key_last_name)!!

                myTripsViewModel.getBookingDetails(reference, lastName, flow = flow)
            }
        }
    }

    /**
     * Returns early when the fragment is detached, since requireActivity below would throw. The
     * total is the cart's booking price plus calculateTotalDNI plus calculateDeferredForJourney,
     * rounded for the cart currency and then formatted for display.
     */
    fun refresh() {
        if (activity == null)
            return

        binding.cart = cartViewModel.cart
        binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        binding.totalPrice = cartViewModel.cart.getTotalBookingPriceNumerical()
            .add(cartViewModel.calculateTotalDNI())
            .add(cartViewModel.calculateDeferredForJourney()).roundDecimal(cartViewModel.cart.currency)
            .displayPrice()

        // A new outbound panel is built on every call, using the current pendingPayment, so a cart
        // update after a pending status still renders as pending.
        outBoundJourneyPanel = CartJourneyPanel(
            journey_container_outbound,
            layoutInflater,
            this,
            requireActivity(),
            true,
            cartViewModel,
            pendingPayment =
            pendingPayment
        )

        // The inbound container is only ever made visible here. Without a return flight,
        // inBoundJourneyPanel keeps whatever value it already had.
        if (cartViewModel.cart.hasReturnFlight()) {
            journey_container_inbound.visibility = View.VISIBLE
            inBoundJourneyPanel = CartJourneyPanel(
                journey_container_inbound,
                layoutInflater,
                this,
                requireActivity(),
                false,
                cartViewModel,
                pendingPayment =
                pendingPayment
            )
        }
    }

    /**
     * Updates the binding flag and titles, then tells any existing panels. Panels not yet built
     * get the flag when refresh next creates them.
     */
    private fun refreshForPendingPayment() {
        pendingPayment = true
        binding.pending = pendingPayment
        dialog_title.text = getString(R.string.pending_confirmation)
        payment_container_header.text = getString(R.string.declined_payment_details)

        outBoundJourneyPanel?.refreshBindingForPending(true)
        inBoundJourneyPanel?.refreshBindingForPending(true)
    }

    private fun refreshForSuccessfulPayment() {
        pendingPayment = false
        binding.pending = pendingPayment
        outBoundJourneyPanel?.refreshBindingForPending(false)
        inBoundJourneyPanel?.refreshBindingForPending(false)
    }

    /**
     * Only SUCCESS with data redraws the booking. ERROR logs the error and re-renders the cart.
     * Any other status, and SUCCESS without data, leaves the views as they are. logPageEvent still
     * runs after every non-null result unless initTrigger is set.
     */
    private fun handleBookingDetails(result: Resource<Booking>?) {
        result?.let {
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    result.data?.let { booking ->
                        val bookingStatus = booking.status
                        // An empty paymentHistory or a missing status becomes "" and falls through
                        // to the else branch of showBookingStatus.
                        val paymentStatus = booking.paymentHistory.lastOrNull()?.paymentStatus ?: ""

                        showBookingStatus(bookingStatus, paymentStatus)

                        handleFrontierBooking(booking)

                        handlePaymentDetails(booking.paymentHistory, booking.isCodeshare())

                        // Removes the stored route for the first journey, passing an empty string
                        // for both ends when the booking has no journeys.
                        cartViewModel.flightRepository.deleteRoute(
                            booking.journeys.firstOrNull()?.origin ?: "",
                            booking.journeys.firstOrNull()?.destination ?: ""
                        )
                    }
                }

                Resource.Status.ERROR -> {
                    Log.e("SOEMTHING WENT WRONG", "Code: ${it.error.errorCode}  Message: ${it.error.detailedMessage}")
                    refresh()
                }

                else -> {
                }
            }

            if (!initTrigger)
                logPageEvent()

            initTrigger = false
        }
    }

    /**
     * The reservation-code labels and the second code row depend on isCodeshare. For a codeshare
     * booking with an F9 record locator, that locator's code is shown in the second row. Without
     * one, the row is hidden and the call-center warning is shown, limited to the two country
     * entries. booking_number always ends as booking.reference.
     */
    private fun handleFrontierBooking(booking: Booking) {
        val isCodeshare = booking.isCodeshare()

        // check codeshare
        if (isCodeshare) {
            welrarex_reservation_code.text = getString(R.string.welrarex_booking_number)

            // Matches the literal system code exactly. firstOrNull below uses the same test, so
            // its empty-string fallback is not reached inside this branch.
            if (booking.recordLocators.any { it.systemCode == "F9" }) {
                confirmation_info.findViewById<TextView>(R.id.frontier_booking_number).visibility =
                    View.VISIBLE
                confirmation_info.findViewById<TextView>(R.id.frontier_reservation_code).visibility =
                    View.VISIBLE
                confirmation_info.findViewById<TextView>(R.id.frontier_booking_number).text =
                    booking.recordLocators.firstOrNull { it.systemCode == "F9" }?.recordCode ?: ""
                confirmation_info.findViewById<TextView>(R.id.booking_number).text =
                    booking.reference
            } else {
                confirmation_info.findViewById<TextView>(R.id.welrarex_reservation_code)
                    .text = getString(R.string.welrarex_booking_number)
                confirmation_info.findViewById<TextView>(R.id.frontier_booking_number).visibility =
                    View.GONE
                confirmation_info.findViewById<TextView>(R.id.frontier_reservation_code).visibility =
                    View.GONE

                showCallCenter(getString(R.string.frontier_booking_code_warning), true)
            }
        } else {
            confirmation_info.findViewById<TextView>(R.id.welrarex_reservation_code).text =
                getString(R.string.booking_number)
            confirmation_info.findViewById<TextView>(R.id.frontier_booking_number).visibility =
                View.GONE
            confirmation_info.findViewById<TextView>(R.id.frontier_reservation_code).visibility =
                View.GONE
        }

        confirmation_info.findViewById<TextView>(R.id.booking_number)
            .text = booking.reference
    }

    override fun analyticsViewName() = TMAAnalyticsPage.TMA_VIEW_CONFIRMATION
    override fun analyticsFlow() = flow

    override fun objForAnalyticsPage(): Any = cartViewModel.cart

    /**
     * Runs after handleFrontierBooking. For a codeshare booking, the Approved and other-status
     * branches leave the call-center list and warning as handleFrontierBooking set them, and only
     * non-codeshare bookings hide them. The current status is taken from the last list entry.
     * Attempts are listed by descending paymentNumber, e.g. 1, 2, 3 becomes 3, 2, 1. The adapter's
     * second argument is true only in the BOOKING flow. An empty list hides the whole payment
     * section.
     */
    private fun handlePaymentDetails(paymentList: ArrayList<PaymentObject>, isCodeshare: Boolean) {
        if (paymentList.isNotEmpty()) {
            payment_detail_container.visibility = View.VISIBLE

            val paymentStatus = paymentList.last().paymentStatus
            if (paymentStatus == PaymentStatus.Approved.value) {
                payment_attempt_list.visibility = View.VISIBLE
                if (!isCodeshare) {
                    call_center_list.visibility = View.GONE
                    payment_warning_container.visibility = View.GONE
                }

                paymentDetailAdapter.updatePaymentList(
                    paymentList.sortedByDescending { it.paymentNumber },
                    flow == TMAFlowType.BOOKING
                )
            } else if (paymentStatus == PaymentStatus.Declined.value) {
                payment_attempt_list.visibility = View.VISIBLE
                paymentDetailAdapter.updatePaymentList(
                    paymentList.sortedByDescending { it.paymentNumber },
                    flow == TMAFlowType.BOOKING
                )

                // A declined last payment always shows the warning with every call center, as
                // false turns off the country filter.
                showCallCenter(getString(R.string.payment_detail_warning), false)
            } else {
                payment_attempt_list.visibility = View.VISIBLE
                if (!isCodeshare) {
                    call_center_list.visibility = View.GONE
                    payment_warning_container.visibility = View.GONE
                }

                paymentDetailAdapter.updatePaymentList(
                    paymentList.sortedByDescending { it.paymentNumber },
                    flow == TMAFlowType.BOOKING
                )
            }
        } else {
            payment_detail_container.visibility = View.GONE
        }
    }

    /**
     * When isCodeshare is true, the list keeps only entries whose name equals the localized US or
     * MX country string. A name in another language or spelling is dropped.
     */
    private fun showCallCenter(warning: String, isCodeshare: Boolean) {
        payment_warning_container.visibility = View.VISIBLE
        payment_warning_icon.setImageResource(R.drawable.ic_notification_warning)
        payment_detail_warning.text = warning
        call_center_list.visibility = View.VISIBLE

        val callCenterNumbers = if (isCodeshare) {
            mainViewModel.getCallCenters().filter {
                it.name == getString(R.string.country_us) || it.name == getString(R.string.country_mx)
            }
        } else {
            mainViewModel.getCallCenters()
        }
        callCenterAdapter.updateCallCenterList(callCenterNumbers)
    }

    /**
     * normalizeNumber strips formatting so the tel: URI holds only dialable characters. Example:
     * "+1 (555) 010-2000" becomes "+15550102000". ACTION_DIAL only opens the dialer with the
     * number filled in. When no app handles it, the error is logged and nothing else happens.
     */
    private fun makePhoneCall(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val numberNumberFixed = PhoneNumberUtils.normalizeNumber(number)
        intent.data = Uri.parse("tel:$numberNumberFixed")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("Confirmation", "No dialer app installed!")
        }
    }

    /**
     * order_payment_type is added only when the cached booking has a last payment with a method
     * code, so the list holds two or three pairs.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {
        val paymentMethod = myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()
            ?.paymentMethodCode
        val list = arrayListOf(KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()))
        paymentMethod?.let {
            list.add(KeyValuePair("order_payment_type", paymentMethod))
        }
        list.add(KeyValuePair("language_code", getLanguageCode(requireContext())))
        return list
    }

    /**
     * Page logging through the base class is enabled only in the ADD_EXTRAS flow.
     */
    override fun shouldLogPage() = flow == TMAFlowType.ADD_EXTRAS

    /**
     * Reads contact values from default shared preferences. The customer email falls back to
     * passenger_email when customer_email is missing or empty. Needs mainViewModel.cart to have at
     * least one passenger, because first() throws otherwise. Values not found in preferences are
     * sent as empty strings, and the payment type is sent as null when no cached booking has one.
     */
    fun sendTealiumTrack() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        var customerEmail = sharedPrefs.getString("customer_email", "")
        if (customerEmail == null || customerEmail == "") {
            customerEmail = sharedPrefs.getString("passenger_email", "")
        }

        val mapping = TealiumAnalyticsMapping()
        val pageCart = mainViewModel.cart
        val customerType = mainViewModel.analyticsCustomerType()
        val languageCode = getLanguageCode(requireContext())
        val customerId = mainViewModel.userId
        val customerCountry = mainViewModel.getCountry(mainViewModel.cart.passengers.first().nationality)
        val orderPaymentType = myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()
            ?.paymentMethodCode
        val currency = mainViewModel.appCurrency()
        val customer_postal_code = sharedPrefs.getString("customer_postal_code", "")
        val passenger_phone = sharedPrefs.getString("passenger_phone", "")
        val passenger_email = sharedPrefs.getString("passenger_email", "")

        val additionalKeyValue = arrayOf(
            KeyValuePair("customer_type", customerType),
            KeyValuePair("language_code", languageCode),
            KeyValuePair("customer_id", customerId),
            KeyValuePair("customer_email", customerEmail),
            KeyValuePair("customer_country", customerCountry),
            KeyValuePair("order_payment_type", orderPaymentType),
            KeyValuePair("currency", currency),
            KeyValuePair("customer_postal_code", customer_postal_code),
            KeyValuePair("passenger_phone", passenger_phone),
            KeyValuePair("passenger_email", passenger_email)
        )

        mapping.track(
            "View Confirmation",
            "Confirmation",
            pageCart,
            *additionalKeyValue
        )
    }
}
