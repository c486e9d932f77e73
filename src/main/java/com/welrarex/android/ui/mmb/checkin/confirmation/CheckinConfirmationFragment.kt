/*
 * Shows the check-in confirmation screen, built from the shared cart and manage-booking state plus
 * booking details fetched by reference and last name. onViewCreated starts the fetch, fills the
 * header and destination image, then calls refresh() to set up the payment, call-centre and
 * passenger lists. When details arrive, the payment history decides whether a payment list or a
 * declined-payment warning with call-centre numbers appears, and the first journey's route is
 * deleted from the flight repository. Tapping a passenger opens a boarding pass dialog, and
 * tapping a call-centre number asks for CALL_PHONE permission through Dexter and then dials it.
 */
package com.welrarex.android.ui.mmb.checkin.confirmation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.pritarel.tma.base.activities.FlowWrapper
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.utils.requestInAppReview
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.PaymentStatus
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.booking.cart.CartJourneyPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.booking.confirmation.CallCenterAdapter
import com.welrarex.android.ui.booking.confirmation.PaymentDetailAdapter
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.mmb.boardingpass.BoardingPassDialog
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.shareScreenshot

class CheckinConfirmationFragment : BaseFlowFragment() {

    /**
     * The view models are scoped to the host activity, so this screen reads the cart, reference,
     * last name and passengers left there by earlier screens of the flow.
     */
    val cartViewModel: CartViewModel by activityViewModels()
    val mmbViewModel: MMBViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    val myTripsViewModel: MyTripsViewModel by activityViewModels()
    /**
     * Both adapters are assigned in refresh(); handlePaymentDetails uses them, so refresh() must
     * have run before any successful booking result is handled.
     */
    lateinit var callCenterAdapter:CallCenterAdapter
    lateinit var paymentDetailAdapter: PaymentDetailAdapter

    /**
     * Also passed to getBookingDetails when the details are requested.
     */
    override fun flow(): TMAFlowType = TMAFlowType.CHECKIN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_checkin_confirmation, null, false)

    override fun bookingState(): BookingState = BookingState.ORDER_CONFIRMATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request and the observer are set up before refresh(), but LiveData delivers only
        // once the view lifecycle is started, which comes after onViewCreated returns, so the
        // lateinit adapters exist by the time handleBookingDetails runs.
        myTripsViewModel.getBookingDetails(
            mmbViewModel.reference, mmbViewModel.lastName, false, flow()
        )
        myTripsViewModel.bookingDetailResult.observe(viewLifecycleOwner) { handleBookingDetails(it) }

        // The header and the image both read cartViewModel.cart; first() throws
        // NoSuchElementException if the cart holds no journeys.
        initConfirmationHeader()

        // Set image of confirmation
        GlideApp.with(this)
            .load(cartViewModel.stationRepository
                .findStation(cartViewModel.cart.journeys.first().destination)
                .images.MEDIUM)
            .placeholder(R.drawable.placeholder).into(requireView().findViewById<ImageView>(R.id.destination_image))
        refresh()
    }

    /**
     * Shows the left image button and hides the left text button; the right image button becomes a
     * share button.
     */
    private fun initConfirmationHeader() {
        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.dialog_txtbtn_left).visibility = View.GONE
        requireView().findViewById<View>(R.id.dialog_imgbtn_left).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.confirmation)
        requireView().findViewById<View>(R.id.confirmation_info)
            .findViewById<TextView>(R.id.booking_number).text = cartViewModel.cart.reference
        requireView().findViewById<View>(R.id.dialog_imgbtn_left).setOnSingleClickListener {
            // The in-app review is requested before exitFlow(); the cast throws ClassCastException
            // unless the host activity implements FlowWrapper.
            requireActivity().requestInAppReview()
            (requireActivity() as FlowWrapper).exitFlow()
        }
        requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).setImageResource(R.drawable.ic_share)
        requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
        )
        requireView().findViewById<View>(R.id.dialog_imgbtn_right).setOnSingleClickListener {
            // Only main_layout is captured, so anything outside it is left out of the shared
            // image.
            val screenshot = requireView().findViewById<View>(R.id.main_layout)
            screenshot.shareScreenshot(context, "checkin_confirmation.png", R.string.share)
        }
    }

    /**
     * Returns without changes while the fragment has no activity; otherwise it builds new
     * adapters, so a second call, as made after an error, replaces the lists with empty adapters.
     */
    fun refresh() {
        if (activity == null) {
            return
        }

        paymentDetailAdapter = PaymentDetailAdapter()
        view?.findViewById<RecyclerView>(R.id.payment_attempt_list)?.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        view?.findViewById<RecyclerView>(R.id.payment_attempt_list)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.payment_attempt_list)?.adapter = paymentDetailAdapter

        // The adapter hands the tapped number string straight to makePhoneCall.
        callCenterAdapter = CallCenterAdapter { makePhoneCall(it) }
        view?.findViewById<RecyclerView>(R.id.call_center_list)?.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        view?.findViewById<RecyclerView>(R.id.call_center_list)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.call_center_list)?.adapter = callCenterAdapter

        // Passengers list
        requireView().findViewById<TextView>(R.id.confirmation_number_of_pax).text =
            getString(R.string.x_passengers, mmbViewModel.getPassengers().size.toString())
        (requireView().findViewById<RecyclerView>(R.id.boarding_pass_list)).adapter = CheckinConfirmationPaxAdapter(
            context,
            mmbViewModel.getPassengers().toMutableList()
        ) { showBoardingPass(it) }

        // The journey panel fills the outbound container; its boolean argument is true only when
        // mmbViewModel.selectedJourneyIndex is 0.
        CartJourneyPanel(
            requireView().findViewById<View>(R.id.journey_container_outbound),
            LayoutInflater.from(context),
            this,
            requireActivity(),
            mmbViewModel.selectedJourneyIndex == 0,
            cartViewModel
        )
    }

    /**
     * The journey index comes from bookingRepository.selectedJourneyIndex, falling back to 0 when
     * it is null.
     */
    fun showBoardingPass(paxNum: Int) {
        onBoardingPassSelected(cartViewModel.bookingRepository.selectedJourneyIndex ?: 0)
    }

    /**
     * The booking passed in is the last loaded detail, which is null if no successful result has
     * arrived yet.
     */
    fun onBoardingPassSelected(journey: Int) {
        BoardingPassDialog
            .newInstance(mmbViewModel.reference, mmbViewModel.lastName, journey, myTripsViewModel.bookingDetailResult.value?.data, null)
            .show(childFragmentManager, "bp")
    }

    private fun handleBookingDetails(it: Resource<Booking>?) {
        it?.let { booking ->
            when (booking.status) {
                Resource.Status.SUCCESS -> {
                    booking.data?.let {
                        handlePaymentDetails(it.paymentHistory)
                        // Uses the first journey's origin and destination, or empty strings for
                        // both when the booking has no journeys.
                        cartViewModel.flightRepository.deleteRoute(
                            it.journeys.firstOrNull()?.origin ?: "", it.journeys.firstOrNull()?.destination ?: ""
                        )
                    }
                }
                // Logs the error code and message, then rebuilds the lists; payment details stay
                // hidden because nothing was loaded.
                Resource.Status.ERROR -> {
                    Log.e("SOEMTHING WENT WRONG", "Code: ${booking.error.errorCode}  Message: ${booking.error.detailedMessage}")

                    refresh()
                }
                else -> {
                }
            }

            // Runs for every non-null emission, whatever its status, so the page event can be
            // logged more than once, for example once for loading and again for success.
            logPageEvent()
        }
    }
    /**
     * Does nothing for an empty history. Only the status of the last element in list order counts,
     * not the highest paymentNumber: for [#1 declined, #2 approved] the list shows #2 then #1 with
     * no warning.
     */
    private fun handlePaymentDetails(paymentList: ArrayList<PaymentObject>) {
        if (paymentList.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.payment_detail_container).visibility = View.VISIBLE

            val status = paymentList.last().paymentStatus

            // Any status other than Approved or Declined leaves only the empty container visible.
            if (status == PaymentStatus.Approved.value) {
                requireView().findViewById<RecyclerView>(R.id.payment_attempt_list).visibility = View.VISIBLE
                paymentDetailAdapter.updatePaymentList(paymentList.sortedByDescending { it.paymentNumber })

            } else if (status == PaymentStatus.Declined.value) {
                requireView().findViewById<LinearLayout>(R.id.payment_warning_container).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.payment_warning_icon).setImageResource(R.drawable.ic_notification_warning)
                requireView().findViewById<AppCompatTextView>(R.id.payment_detail_warning).text = getString(R.string.payment_detail_warning)
                requireView().findViewById<RecyclerView>(R.id.call_center_list).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.payment_attempt_list).visibility = View.VISIBLE

                paymentDetailAdapter.updatePaymentList(paymentList.sortedByDescending { it.paymentNumber })
                // On a decline, call-centre numbers come from mainViewModel so the user can phone
                // for help.
                callCenterAdapter.updateCallCenterList(mainViewModel.getCallCenters())
            }
        }
    }
    /**
     * ACTION_CALL places the call directly, so it is started only after Dexter reports the
     * permission as granted; a blank number is ignored.
     */
    private fun makePhoneCall(number: String) {
        Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.CALL_PHONE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    if (number.isNotBlank()) {
                        // normalizeNumber keeps digits and a leading plus, so "+1 (555) 010-0000"
                        // becomes "+15550100000".
                        val dialPhoneNumber = PhoneNumberUtils.normalizeNumber(number)
                        Intent(Intent.ACTION_CALL).apply {
                            data = Uri.parse("tel:$dialPhoneNumber")

                            // If no activity can handle the call intent, a toast is shown instead
                            // of starting it.
                            if (this.resolveActivity(requireActivity().packageManager) != null) {
                                startActivity(this)
                            } else {
                                Toast.makeText(requireContext(), getString(R.string.cant_make_call), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                override fun onPermissionDenied(response: PermissionDeniedResponse) {}
                // Continues the request without showing a rationale; a null token returns Unit.
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) = token?.continuePermissionRequest() ?: Unit
            })
            .check()

    }

    /**
     * The base class is told not to log this page itself; handleBookingDetails calls logPageEvent
     * once details come back.
     */
    override fun shouldLogPage(): Boolean = false

    override fun analyticsViewName(): String = TMAAnalyticsPage.TMA_VIEW_CONFIRMATION

    override fun objForAnalyticsPage(): Any? {
        return cartViewModel.cart
    }

    /**
     * Always adds customer_type and language_code, and adds order_payment_type only when the last
     * payment has a method code, so a loaded card payment yields three pairs in that order.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {
        val paymentViaEncryptedCard = myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
        val extraPairs: MutableList<KeyValuePair> = mutableListOf(
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType())
        )
        paymentViaEncryptedCard?.let {
            extraPairs.add(KeyValuePair("order_payment_type", it))
        }
        extraPairs.add(KeyValuePair("language_code", getLanguageCode(requireContext())))

        return extraPairs
    }

    companion object {
        /**
         * Takes no arguments; the screen reads everything it needs from the activity-scoped view
         * models.
         */
        fun newInstance() = CheckinConfirmationFragment()
    }
}
