/*
 * Shows the check-in order confirmation screen, built from several activity-scoped view models.
 * onViewCreated asks tripViewModel to load the booking and observes the result, then sets up the
 * title bar, the destination image and the lists. LiveData only delivers to an observer once its
 * lifecycle is started, so the adapters that setupRecyclerViews creates at the end of
 * onViewCreated already exist when handleBookingResource uses them. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package app.booking.confirmation

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.PageNames
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.BaseConfirmationFragment
import app.booking.BookingViewModel
import app.booking.dates.requestInAppReview
import app.config.ImageLoader
import app.cart.journey.CartJourneySection
import app.cart.journey.CartPriceViewModel
import app.confirmation.CallCenterAdapter
import app.confirmation.PaymentDetailAdapter
import app.payment.PaymentStatus
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IntResourceIds
import app.ui.binding.FlightSelectionBinding
import app.util.AppHelpers
import app.util.passengerDocumentTypes
import app.util.saveViewAsImage
import app.util.setClickListener
import app.boardingpass.BoardingPassFragment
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
import com.welrarex.android.ui.trips.ResultsViewModel

class OrderConfirmationFragment: BaseConfirmationFragment() {

    /**
     * Scoped to the activity, so this fragment shares the instance and its state with other
     * fragments of the same activity.
     */
    val bookingViewModel: CartPriceViewModel by activityViewModels()

    val cartViewModel: BookingViewModel by activityViewModels()

    /**
     * Fully qualified because a different BookingViewModel is already imported.
     */
    val customerViewModel: app.booking2.BookingViewModel by activityViewModels()

    val tripViewModel: ResultsViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if it is
     * used outside that window.
     */
    private var _binding: FlightSelectionBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in setupRecyclerViews; reading either adapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentDetailAdapter: PaymentDetailAdapter
    private lateinit var callCenterAdapter: CallCenterAdapter

    /**
     * A null resource is ignored entirely, so the loading indicator stays up. Any other status
     * ends in hideLoading, including statuses other than success or error.
     */
    private fun handleBookingResource(resource: Resource<Booking>?) {
        resource?.let {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // Success without data shows no payments and does not call the repository.
                    resource.data?.let {
                        showPaymentHistory(it.paymentHistory)

                        // With no journeys, both arguments fall back to empty strings.
                        bookingViewModel.getFlightRepository().a(
                            it.journeys.firstOrNull()?.origin ?: "",
                            it.journeys.firstOrNull()?.destination ?: ""
                        )
                    }
                }
                Resource.Status.ERROR -> {
                    // Rebuilds the adapters and lists so the screen still shows passengers and the
                    // journey without payment data.
                    setupRecyclerViews()
                }
                else -> {}
            }
            hideLoading()
        }
    }

    /**
     * An empty history leaves the panel hidden. Otherwise only the last entry's status picks the
     * layout; any status other than approved or declined shows the panel with nothing else in it.
     */
    private fun showPaymentHistory(list: ArrayList<PaymentObject>) {
        if(list.isNotEmpty()) {
            binding.panel.visibility = View.VISIBLE
            when(list.last().paymentStatus) {
                PaymentStatus.Approved.getValue() -> {
                    binding.paymentRecycler.visibility = View.VISIBLE
                    // Newest first: payment numbers 1, 3, 2 are shown as 3, 2, 1.
                    paymentDetailAdapter.setPayments(list.sortedByDescending { it.paymentNumber })
                }
                // A declined payment also shows the bottom bar with the declined badge and text,
                // plus the call-center list, so the user can phone for help.
                PaymentStatus.Declined.getValue() -> {
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.badge.setImageResource(DrawableRes.ic_payment_declined)
                    binding.actionText.text = getString(IntResourceIds.payment_declined)
                    binding.secondList.visibility = View.VISIBLE
                    binding.paymentRecycler.visibility = View.VISIBLE
                    paymentDetailAdapter.setPayments(list.sortedByDescending { it.paymentNumber })

                    val callCenters = customerViewModel.getCallCenters()
                    callCenterAdapter.setCallCenters(callCenters)
                }
            }
        }
    }

    override fun getAnalyticsScreenName(): String = PageNames.orderConfirmation

    /**
     * Parameters are added in a fixed order: customer_type, then order_payment_type, then
     * language_code, then document_type.
     */
    override fun getTrackingParams(): List<AnalyticsParam> {
        val resource = tripViewModel.getBookingResult().value
        // Null until the booking has loaded or when the history is empty, and in that case
        // order_payment_type is left out.
        val payment = resource?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
        val customerType = customerViewModel.getCustomerType()

        val result = arrayListOf(
            AnalyticsParam("customer_type", customerType)
        )

        payment?.let {
            result.add(AnalyticsParam("order_payment_type", it))
        }

        result.add(AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())))

        result.add(AnalyticsParam("document_type", passengerDocumentTypes(cartViewModel.getCartRequest())))

        return result
    }

    override fun getFlowData(): Any = bookingViewModel.getCart()

    override fun shouldSkipFlowStep(): Boolean = false

    override fun getBookingState(): BookingState = BookingState.ORDER_CONFIRMATION

    override fun getFlowType(): TMAFlowType = TMAFlowType.CHECKIN

    /**
     * Only the left button is shown. The right button's icon and save action are still set,
     * although its container is hidden.
     */
    private fun setupDialogButtons() {
        binding.titleBar.leftContainer.visibility = View.VISIBLE
        binding.titleBar.rightContainer.visibility = View.GONE

        binding.titleBar.dialogImgbtnLeft.visibility = View.VISIBLE

        binding.titleBar.title.text = getString(IntResourceIds.checkin_confirmation_title)
        binding.summary.reference.text = bookingViewModel.getCart().reference

        binding.titleBar.dialogImgbtnLeft.setClickListener {
            // The review request comes before H, and the cast throws if the hosting activity is
            // not a FlowWrapper.
            requestInAppReview(requireActivity())
            (requireActivity() as FlowWrapper).H()
        }

        binding.titleBar.dialogImgbtnRight.setImageResource(DrawableRes.ic_save_image)
        binding.titleBar.dialogImgbtnRight.setColorFilter(ResourcesCompat.getColor(resources,
            ColorRes.icon_tint, null))
        binding.titleBar.dialogImgbtnRight.setClickListener {
            // Saves the whole main layout as a PNG with the given file name, then shows the save
            // message.
            binding.mainLayout.saveViewAsImage(requireContext(), "checkin_confirmation.png", IntResourceIds.save_image_message)
        }
    }

    /**
     * Passed to CallCenterAdapter as its callback, so tapping a call center starts this permission
     * check with that center's phone number.
     */
    private fun requestCallPermission(phone: String) {
        Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.CALL_PHONE)
            .withListener(object: PermissionListener {
                override fun onPermissionGranted(
                    response: PermissionGrantedResponse
                ) {
                    // A blank number does nothing, even after permission is granted.
                    if (phone.isNotBlank()) {
                        // Strips separators and keeps digits and a leading plus, so "+1 (555)
                        // 010-0000" becomes "+15550100000".
                        val number = PhoneNumberUtils.normalizeNumber(phone)
                        val callIntent = Intent(Intent.ACTION_CALL)
                        callIntent.data = Uri.parse("tel:${number}")
                        // Without an app that can handle ACTION_CALL, startActivity would throw,
                        // so a toast is shown instead.
                        if (callIntent.resolveActivity(requireActivity().packageManager) != null) {
                            startActivity(callIntent)
                        } else {
                            Toast.makeText(requireContext(), getString(IntResourceIds.no_call_app), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // A denial gives the user no feedback.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken?,
                ) {
                    // Continuing the request lets the system permission dialog appear again
                    // instead of stopping here.
                    token?.continuePermissionRequest()
                }
            })
            .check()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the booking by reference and passenger second name; the result arrives through the
        // LiveData observed below.
        tripViewModel.loadBooking(
            cartViewModel.getBookingReference(),
            cartViewModel.getPassengerSecondName(),
            flowType = getFlowType()
        )

        tripViewModel.getBookingResult().observe(viewLifecycleOwner, this::handleBookingResource)

        setupDialogButtons()
        // Load the destination image
        bookingViewModel.getCart().journeys.firstOrNull()?.destination?.let { code ->

            val station = bookingViewModel.getStationRepository().getStation(code)
            // Uses the first journey's destination station image; with no journeys, no image is
            // loaded.
            ImageLoader
                .with(this)
                .load(station.images.MEDIUM)
                .placeholder(DrawableRes.destination_placeholder)
                .into(binding.icon)
        }
        setupRecyclerViews()
    }

    fun setupRecyclerViews() {
        // Also called from the error branch of the observer, so it returns when the fragment is no
        // longer attached.
        if (context == null) return

        paymentDetailAdapter = PaymentDetailAdapter()
        binding.paymentRecycler.addItemDecoration(DividerItemDecoration(requireContext(),
            DividerItemDecoration.VERTICAL))
        binding.paymentRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.paymentRecycler.adapter = paymentDetailAdapter

        callCenterAdapter = CallCenterAdapter(::requestCallPermission)

        binding.secondList.addItemDecoration(DividerItemDecoration(requireContext(),
            DividerItemDecoration.VERTICAL))
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = callCenterAdapter

        // The passenger count is passed to the format string as text, not as a number.
        binding.titleText.text = getString(IntResourceIds.passengers_count, cartViewModel.getPassengersList().size.toString())
        binding.firstList.adapter = PassengerListAdapter(requireContext(),
            cartViewModel.getPassengersList().toList()) { position ->
            onPassengerSelected(position)
        }

        // Builds the outbound journey section; the boolean passed is whether the cart's journey
        // index is 0.
        CartJourneySection(binding.journeyContainerOutbound, binding.outboundCartJourneyEntryContainer, LayoutInflater.from(requireContext()),
            this, requireActivity(), cartViewModel.getJourneyIndex() == 0, bookingViewModel,
            type = getFlowType())
    }

    fun onPassengerSelected(position: Int) {
        // The boarding pass index comes from the booking repository's selected index, falling back
        // to 0 when it is null.
        val selectedIndex: Int? = bookingViewModel.getBookingRepository().getSelectedIndex()
        showBoardingPass(selectedIndex ?: 0)
    }

    fun showBoardingPass(index: Int) {
        // Passes the loaded booking data, which is null if the result has not arrived yet, and
        // shows the dialog under the "bp" tag.
        BoardingPassFragment.newInstance(cartViewModel.getBookingReference(),
            cartViewModel.getPassengerSecondName(), index, tripViewModel.getBookingResult().value?.data, null)
            .show(parentFragmentManager, "bp")
    }

    /**
     * This screen supplies no optional container to the base class.
     */
    override val optionalContainer: LinearLayout?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FlightSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments; the data comes from the activity-scoped view models.
         */
        fun newInstance(): OrderConfirmationFragment = OrderConfirmationFragment()
    }
}
