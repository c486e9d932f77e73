/*
 * Lets the user choose seats per passenger for each flight segment of the active journeys, then
 * sends unassign and sell requests through AddonsViewModel. Everything depends on an
 * AddonsViewModel handed in by show(); without it the dialog only logs its entry event. Seat
 * availability is requested per segment and comes back through the seatAvailabilityResult observer
 * into refresh(), which feeds SeatPickerView and caches the response by segment index. Picks from
 * SeatPickerView arrive in onSeatSelected, which updates selectedSeats and that segment's
 * SellSeatRequest, and refreshPrice then redraws the tab texts and a total over all segments.
 * switchSegment moves between segments, and the last confirm runs sellSeats and closes the dialog.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager

import com.google.android.material.tabs.TabLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.widgets.BaseAlertDialog
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.analytics.TealiumAnalyticsMapping
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerInnerHeader
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerPassengerTabLayout
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerView
import com.welrarex.android.ui.base.tmaseatpickerview.StyledSeatGroup
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.isCodeShare
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.roundDecimal

import java.math.BigDecimal

/**
 * Implements the seat, tab and confirm-group listener interfaces so SeatPickerView and the
 * passenger tab layout call straight back into this dialog.
 */
class SeatPickerFragmentDialog : BaseDialogFragmentHilt(),
    SeatPickerView.OnSeatSelectedListener, TabLayout.OnTabSelectedListener,
    SeatPickerView.OnConfirmGroupClickedListener {

    /**
     * Used only by calculateWithInfant, to mark the seated passengers that an infant travels with.
     */
    var infants: List<Passenger> = ArrayList()
    var activePassenger: Passenger? = null
    /**
     * Seat chosen per passengerNumber for the segment on screen only, because
     * createSeatRequestForSegment clears and refills it on every segment change. It is the same
     * map the caller passed to show(), so those changes reach the caller too.
     */
    var selectedSeats: MutableMap<Int, Seat> = LinkedHashMap()
    /**
     * Tabs are added in this order but looked up with getTabAt(passengerNumber). A lookup reaches
     * the right passenger only when passenger numbers equal their list positions: 0, 1, 2 and so
     * on.
     */
    var passengers: List<Passenger> = ArrayList()
    /**
     * Index into the flight-only segment list built from getActiveJourneys(), not into the
     * journeys' raw segments. It is the key for both seatRequests and seatAvailabilityBySegment.
     */
    var currentSegment = 0
    private var callback: (() -> (Unit))? = null

    /**
     * Set only by show(). Lifecycle methods check isInitialized, so a dialog created any other way
     * shows no seats.
     */
    lateinit var addonViewModel: AddonsViewModel
    /**
     * These three are scoped to this fragment. sharedViewModel is the activity's instance, and it
     * is passed into every load and sell call.
     */
    val vm: PickerViewModel by viewModels()
    val mainViewModel: MainViewModel by viewModels()
    val myTripsViewModel: MyTripsViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * One pending SellSeatRequest per segment index. The entries are kept across segment switches
     * so that sellSeats can send them all at the end and refreshPrice can total them.
     */
    var seatRequests: MutableMap<Int, SellSeatRequest> = LinkedHashMap()
    /**
     * Availability of the segment loaded most recently. Tab texts and per-seat prices read it.
     */
    var seatAvailability: SeatAvailability? = null
    /**
     * Every availability response is stored under the segment index that is current when it
     * arrives. refreshPrice reads it for the cross-segment total.
     */
    private val seatAvailabilityBySegment: MutableMap<Int, SeatAvailability?> = LinkedHashMap()
    /**
     * Overwritten from seat price currencies by refresh and refreshPrice.
     */
    var displayedCurrency = "USD"
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The observer needs addonViewModel, so it is attached here, once per dialog, with the
        // fragment as lifecycle owner.
        if (::addonViewModel.isInitialized) {

            addonViewModel.seatAvailabilityResult.observe(this) {
                handleSeatAvailabilityFetched(it)
            }
            setStyle(STYLE_NORMAL, R.style.DialogFragment)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_seatpicker, container, false)
    }

    private var flow: TMAFlowType = TMAFlowType.BOOKING
    override fun analyticsFlow() = flow
    /**
     * The tag constant is the name to use when showing the dialog.
     */
    companion object {
        /**
         * Builds the dialog but does not show it; the caller must still do that. Values go into
         * fields, not into the empty arguments bundle, so they live only in this instance, and
         * retainInstance keeps that instance across configuration changes.
         */
        fun show(
            viewModel: AddonsViewModel,
            passengers: List<Passenger>,
            infants: List<Passenger>,
            selectedSeats: MutableMap<Int, Seat>,
            callback: (() -> (Unit))?,
            flow: TMAFlowType
        ): SeatPickerFragmentDialog {
            val modal = SeatPickerFragmentDialog()
            val args = Bundle()
            modal.addonViewModel = viewModel
            modal.selectedSeats = selectedSeats
            modal.passengers = passengers
            modal.infants = infants

            modal.arguments = args
            modal.retainInstance = true
            modal.callback = callback
            modal.flow = flow
            return modal
        }

        const val tag = "SeatPickerFragmentDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Track select seat page entry
        val email = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("customer_email", "")
        // The entry event is tracked before the addonViewModel check, so it fires even when the
        // dialog then has nothing to show.
        val tealiumAnalytics = TealiumAnalyticsMapping()
        tealiumAnalytics.track(
            eventName = "View SeatMap",
            pageName = "Seat Map",
            cart = mainViewModel.cart,
            extras = *arrayOf(
                KeyValuePair("order_payment_type", myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode),
                KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
                KeyValuePair("currency", mainViewModel.appCurrency()),
                KeyValuePair("customer_id", mainViewModel.userId),
                KeyValuePair("customer_email", email),
                KeyValuePair("customer_phone", mainViewModel.getCurrentUser()?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber)
            )
        )

        // Segments, seat groups and availability all come from the view model, so nothing below
        // can run without it.
        if (!this::addonViewModel.isInitialized) {
            return
        }
        // Only flight segments are listed. Their positions here are the segment indices used
        // throughout the dialog.
        val segments =
            addonViewModel.getActiveJourneys().flatMap { it.segments }.filter { it.isFlight }

        requireView().findViewById<TextView>(R.id.titlebar_seats_btn_right).text =
            getString(R.string.clear)

        requireView().findViewById<ImageView>(R.id.dialog_imgbtn_left)
            .setColorFilter(ResourcesCompat.getColor(resources, R.color.colorAccent, null));
        requireView().findViewById<ImageView>(R.id.dialog_imgbtn_left).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.titlebar_seats_btn_right).setOnClickListener {
            clearSeats()
        }

        // With a single segment, the bottom button keeps the text from the layout.
        if (segments.count() > 1) {
            requireView().findViewById<TextView>(R.id.seat_bottom_confirm).text = getString(R.string.seat_next_flight)
        }

        // Example with two segments: at currentSegment 0, 2 > 1, so the button moves to the second
        // segment; at 1, 2 > 2 is false, so it sells the seats. The segments list is captured
        // once, when the view is created.
        requireView().findViewById<TextView>(R.id.seat_bottom_confirm).setOnClickListener {
            if (segments.count() > currentSegment + 1) {
                switchSegment(true)
            } else {
                sellSeats()
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_next).setOnClickListener {
            switchSegment(true)
        }

        requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_previous).setOnClickListener {
            switchSegment(false)
        }

        // The header starts on the first segment. switchSegment rewrites these same views later.
        val segment = segments.firstOrNull()
        requireView().findViewById<TextView>(R.id.titlebar_seats_direction).text = getString(
            R.string.seat_header_direction,
            TMADateUtils.formatTime(
                    segment?.departure,
                    getString(R.string.date_format_hours_minutes)
                ).capsWithoutDots(),
            segment?.getDisplayedDuration(
                getString(R.string.time_day_format),
                getString(R.string.time_hours_format),
                getString(R.string.time_minutes_format)
            )
        )

        if (segments.count() > 1) {
            requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_next).visibility =
                View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.titlebar_seats_origin).text =
            segments.firstOrNull()?.origin ?: ""
        requireView().findViewById<TextView>(R.id.titlebar_seats_destination).text =
            segments.firstOrNull()?.destination ?: ""

        blockCodeShareView(segment)
        // Runs before the picker is configured, so that withSelectedSeats receives the seats
        // already on the booking for the first segment.
        createSeatRequestForSegment()

        // Runs before the tab loop because each tab label checks travellingWith.
        calculateWithInfant(passengers, infants)
        activePassenger = passengers.firstOrNull()

        // Only the picker's setup happens here. The seat map is filled by refresh() once the
        // availability response arrives. The group numbers given to withSeatGroupConfirmListener
        // send clicks on those seats to onConfirmSeatSelected and OnBlockSeatSelected below.
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
            .init(this)
            .inMode(SeatPickerView.SelectionMode.SWITCHABLE)
            .withSeatSize(2.0f, 3.0f)
            .withPassengers(passengers)
            .withSelectedSeats(selectedSeats)
            .withTypeFace(R.font.avenir_medium)
            .withHeader(requireView().findViewById(R.id.dialog_seatpicker_column_header))
            .withStyledSeatGroups(getStyledSeatGroups())
            .withSeatGroupConfirmListener(listOf(5, 6, 7, 8), this)
            .withDeadSpaceTypes(mutableListOf("BH"))
        // first() throws when there is no flight segment, so at least one is required. The
        // progress overlay stays up until handleSeatAvailabilityFetched hides it.
        loadSeatAvailability(segments.first(), flow)

        // Adds one tab per passenger, tagged with passengerNumber. A non-null travellingWith adds
        // "& " plus the infant string to the name.
        passengers.forEachIndexed { index, pax ->
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                .addTab(
                    requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                        .newTab()
                        .setTag(pax.passengerNumber)
                        .setCustomView(R.layout.dialog_seat_passenger)
                )
            val infantText =
                if (pax.travellingWith != null) "& " + getString(R.string.infant) else ""
            val name = pax.nameOrType(context, passengers) + " " + infantText

            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)?.text =
                name
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
                getString(R.string.select_seat)

            // The first tab is styled as selected by hand, because onTabSelected is registered
            // only after this loop.
            if (index == 0) {
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTypeface(null, Typeface.BOLD)
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTextColor(Color.parseColor("#A12885"))
            }
        }

        // Registered after the tabs exist, so TabLayout's automatic selection of the first added
        // tab does not reach onTabSelected.
        requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
            .addOnTabSelectedListener(this)

        addDivider()
    }

    /**
     * Builds one StyledSeatGroup per generic seat info entry. When no view model is set, it
     * returns an empty list.
     */
    private fun getStyledSeatGroups(): ArrayList<StyledSeatGroup> {
        if (!this::addonViewModel.isInitialized)
            return ArrayList()

        val seats = addonViewModel.getSeatInfoGeneric()
        val styledSeatGroups = ArrayList<StyledSeatGroup>()

        seats.forEach {
            val seatGroups = it.seatLogic.seatGroups
            // Example: availability "HELD_FOR_CURRENT_SESSION" with a state other than "Selected"
            // gives selected = false and occupied = false. Any other non-"OPEN" availability with
            // state "Selected" gives selected = true and occupied = false. A null or empty
            // seatGroups list falls back to a one-item list holding seatGroup.
            val styledSeatGroup = StyledSeatGroup(
                selected = it.seatLogic.state == "Selected",
                occupied = it.seatLogic.seatAvailability != "OPEN" &&
                        it.seatLogic.seatAvailability != "HELD_FOR_CURRENT_SESSION" &&
                        it.seatLogic.state != "Selected",
                seatGroups = if (seatGroups.isNullOrEmpty()) listOf(it.seatLogic.seatGroup) else seatGroups,
                seatType = it.seatLogic.seatType,
                displayAsShape = false,
                seatResource = it.seatDisplay.placeholderImage,
                seatImageRef = it.seatDisplay.image,
                shapeColorRef = R.color.seatpicker_equipment,
                foreGroundColor = it.seatDisplay.foregroundColor
            )
            styledSeatGroups.add(styledSeatGroup)
        }
        return styledSeatGroups
    }

    /**
     * Moves currentSegment by one within bounds. At either end the index stays put and nothing is
     * reloaded, but the header, arrows, tab, seat requests and price are still redrawn. Example:
     * with three segments at index 2, going forward checks 3 > 3, so the index stays 2.
     */
    private fun switchSegment(forward: Boolean) {

        var refresh = false
        if (forward) {
            // Check if the current segment isn't the last
            if (addonViewModel.getActiveJourneys().flatMap { it.segments }
                .filter { it.isFlight }.size > currentSegment + 1) {
                currentSegment += 1
                refresh = true
            }
        } else {
            // Check if the current segment isn't the first
            if (currentSegment > 0) {
                currentSegment -= 1
                refresh = true
            }
        }
        // Update view to show the new segment
        val segment = addonViewModel.getActiveJourneys().flatMap { it.segments }
            .filter { it.isFlight }[currentSegment]
        requireView().findViewById<TextView>(R.id.titlebar_seats_origin)?.text = segment.origin
        requireView().findViewById<TextView>(R.id.titlebar_seats_destination)?.text = segment.destination
        requireView().findViewById<TextView>(R.id.titlebar_seats_direction)?.text =
            getString(
                R.string.seat_header_direction,
                TMADateUtils.formatTime(
                        segment.departure,
                        getString(R.string.date_format_hours_minutes)
                    ).capsWithoutDots(),
                segment.getDisplayedDuration(
                    getString(R.string.time_day_format),
                    getString(R.string.time_hours_format),
                    getString(R.string.time_minutes_format),
                    true
                )
            )

        // Only a real move triggers a fetch. refresh files the response under whatever
        // currentSegment is when it arrives.
        if (refresh) {
            loadSeatAvailability(segment, flow)
        }
        // Arrow UI changes
        if (addonViewModel.getActiveJourneys().flatMap { it.segments }
                .filter { it.isFlight }.size > currentSegment + 1) {
            requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_next).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.seat_bottom_confirm).text = getString(R.string.seat_next_flight)
            requireView().findViewById<AppCompatImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_plane_right_up)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_next).visibility =
                View.GONE


            requireView().findViewById<TextView>(R.id.seat_bottom_confirm).text = getString(R.string.confirm)
            requireView().findViewById<AppCompatImageView>(R.id.selection_icon).setImageResource(R.drawable.ic_plane_left_up)

        }
        if (currentSegment > 0) {
            requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_previous).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.titlebar_seats_previous).visibility = View.GONE
        }

        // Every switch returns to the first passenger's tab.
        requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
            .getTabAt(passengers.first().passengerNumber!!)?.select()
        // selectedSeats is rebuilt for the new segment before the price is redrawn. refreshPrice
        // still reads seatAvailability from the earlier load, and refresh calls it again once the
        // new response arrives.
        createSeatRequestForSegment()
        refreshPrice()
        blockCodeShareView(segment)
    }

    /**
     * A codeshare segment shows a block with the operating carrier and flight number instead of
     * the tabs and seat map. INVISIBLE keeps their space in the layout. Any other segment restores
     * them and logs a page-view event, each time it is shown.
     */
    private fun blockCodeShareView(segment: Segment?) {
        if (segment != null && segment.isCodeShare()) {
            requireView().findViewById<ConstraintLayout>(R.id.seats_codeshare_block).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.seats_block_flight_number).text =
                segment.operatingCarrier + " " + segment.flightInfo.flightNumber
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).visibility =
                View.INVISIBLE
            requireView().findViewById<SeatPickerInnerHeader>(R.id.dialog_seatpicker_column_header).visibility =
                View.VISIBLE
            requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview).visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.seats_codeshare_block).visibility =
                View.GONE
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).visibility =
                View.VISIBLE
            requireView().findViewById<SeatPickerInnerHeader>(R.id.dialog_seatpicker_column_header).visibility =
                View.VISIBLE
            requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview).visibility =
                View.VISIBLE

            // Track analytics event to view pax seat map
            val tag: Activity? = activity
            TMAAnalytics.getInstance().logViewPageEvent(
                activity = tag,
                flow = flow.toString().lowercase(),
                page = "Addons Seats",
                obj = null,
                additionalParams = *arrayOf(
                    KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
                    KeyValuePair("language_code", getLanguageCode(requireContext())),
                    KeyValuePair("locale", getLanguageCode(requireContext())),
                    KeyValuePair("currency_code", mainViewModel.appCurrency())
                )
            )
        }
    }

    /**
     * The response arrives asynchronously through the seatAvailabilityResult observer set up in
     * onCreateDialog.
     */
    private fun loadSeatAvailability(segment: Segment, flow: TMAFlowType) {
        showProgressDialog(true)
        addonViewModel.loadSeatAvailability(segment, flow, sharedViewModel)
    }

    /**
     * Clears the picker. When the current segment has a request, it then resets each passenger's
     * tab text, removes that passenger's detail from the request and drops their selectedSeats
     * entry. Other segments' requests stay as they are. refreshPrice runs once per passenger, and
     * the last run determines the final total.
     */
    private fun clearSeats() {
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview).clearSeats()
        if (seatRequests[currentSegment] != null) {
            passengers.forEach { pax ->
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
                    getString(R.string.select_seat)
                seatRequests[currentSegment]?.seatRequests?.removeAll { it.passengerNumber == pax.passengerNumber }
                selectedSeats.remove(pax.passengerNumber)
                refreshPrice()
            }
        }
    }

    /**
     * For each segment's request, unassigns using a copy of its full detail list, then sells the
     * filtered details together with the addonsToRemove that came back. It does not wait for
     * results: it hands the map to the view model and dismisses.
     */
    private fun sellSeats() {
        // Unassign
        seatRequests.values.forEach { seatRequest ->
            val addonsToRemove =
                addonViewModel.unAssignRemovedSeats(
                    SellSeatRequest(
                        seatRequest.segmentDTO,
                        seatRequest.seatRequests.toMutableList()
                    ), flow, sharedViewModel
                )

            // The price is compared by value, so a zero of any scale is kept.
            val filteredSeatRequests = seatRequest.seatRequests.filter { seat ->
                seat.price.basePrice?.compareTo(BigDecimal.ZERO) == 0
            }
            // Only the kept details are sold. The unfiltered list was used for the unassign step
            // above.
            val newSellSeatRequest =
                SellSeatRequest(seatRequest.segmentDTO, filteredSeatRequests.toMutableList())
            // Assign
            addonViewModel.sellSeats(newSellSeatRequest, addonsToRemove, flow, sharedViewModel)
        }
        // This is the same map object, so the view model sees the dialog's picks as they stand at
        // dismissal.
        addonViewModel.seatRequests = seatRequests
        dismiss()
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FIXED
    }

    /**
     * A null result is ignored. Any non-null result hides the progress overlay, including a status
     * that has no branch of its own.
     */
    private fun handleSeatAvailabilityFetched(result: Resource<out SeatAvailability?>?) {
        if (result == null) return

        when (result.status) {
            Resource.Status.SUCCESS -> {
                refresh(result.data)
            }
            Resource.Status.ERROR -> {
                handleError(result.error)
            }
            else -> {
            }
        }
        showProgressDialog(false)
    }

    /**
     * Stores the availability, then pushes the selection and sticky seats into the picker, then
     * sets the currency, then redraws prices. The currency comes from the first price of the first
     * seat group's first detail, or else from addonViewModel.currency.
     */
    fun refresh(seatAvailability: SeatAvailability?) {
        this.seatAvailability = seatAvailability
        seatAvailabilityBySegment[currentSegment] = seatAvailability
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
            .setSeatAvailabilityResponse(seatAvailability)
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
            .setSeatSelection(selectedSeats)
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
            .setStickySeats(getStickySeats())
        // Fetch currency
        displayedCurrency =
            seatAvailability?.seatGroups?.firstOrNull()?.seatGroupDetails?.firstOrNull()?.seatPrice?.currency
                ?: addonViewModel.currency
        refreshPrice()
    }

    /**
     * Collects the passenger numbers that vm reports as having a sticky seat on the current
     * segment. The picker receives them through setStickySeats.
     */
    private fun getStickySeats(): List<Int?> {
        val segments =
            addonViewModel.getActiveJourneys().flatMap { it.segments }.filter { it.isFlight }
        val segment = segments[currentSegment]
        val stickyPassengerNumbers = mutableListOf<Int?>()
        passengers.forEach { pax ->
            if (vm.hasStickySeatGeneric(pax.passengerNumber!!, segment)) {
                stickyPassengerNumbers.add(pax.passengerNumber)
            }
        }
        return stickyPassengerNumbers
    }

    /**
     * For a retained instance, clearing the dismiss message keeps the dialog's teardown during a
     * configuration change from reporting a dismissal back to this fragment.
     */
    override fun onDestroyView() {
        dialog?.let { dialog ->
            if (retainInstance) {
                dialog.setDismissMessage(null)
            }
        }
        super.onDestroyView()
    }

    /**
     * A null seat means the passenger's seat was deselected: the selected tab shows the prompt
     * again, and the passenger's detail and selectedSeats entry are removed. Otherwise the seat is
     * stored, the active passenger and tab move on, the passenger's detail in the current request
     * is replaced, and prices are redrawn.
     */
    override fun onSeatSelected(seat: Seat?, compartmentDesignator: String?, pax: Passenger) {

        if (seat == null) {
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                .getTabAt(
                    requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).selectedTabPosition
                )?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
                getString(R.string.select_seat)
            seatRequests[currentSegment]?.seatRequests?.removeAll { it.passengerNumber == pax.passengerNumber }
            selectedSeats.remove(pax.passengerNumber)
            refreshPrice()
            return
        }

        // This overload takes the Passenger, while refreshPrice uses the passengerNumber one. Both
        // go through vm.currency for rounding.
        val seatPrice =
            seatAvailability?.getPriceForSeat(seat, pax)?.roundDecimal(vm.currency)
                ?.displayPrice()
        val seatInfoText = "${seat.seatDesignator} - ${vm.currencySymbol} $seatPrice"

        requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
            .getTabAt(
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).selectedTabPosition
            )?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
            seatInfoText

        selectedSeats[pax.passengerNumber!!] = seat
        // select next pax
        var update = false
        // Example with passengers 0, 1 and 2 when passenger 1 picks: nothing happens at 0;
        // reachedCurrent is set at 1; at 2 the picker and activePassenger switch, and update stops
        // any further change. When the last passenger picks, no switch happens.
        var reachedCurrent = false
        passengers.forEach {
            if (reachedCurrent && !update) {
                requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
                    .updateSelectedPassenger(it)
                activePassenger = it

                update = true
            }
            if (it.passengerNumber == pax.passengerNumber) {
                reachedCurrent = true
            }
        }

        // Each passenger has at most one detail per segment: any earlier one is removed before the
        // new one is added. A missing designator is stored as "" and a missing passenger number as
        // -1.
        if (seatRequests[currentSegment] != null) {
            val seatDetailRequest =
                seatRequests[currentSegment]?.seatRequests?.firstOrNull { it.passengerNumber == pax.passengerNumber }
            if (seatDetailRequest != null) {
                seatRequests[currentSegment]?.seatRequests?.remove(seatDetailRequest)
            }

            seatRequests[currentSegment]?.seatRequests?.add(
                SeatDetail(
                    seatDesignator = seat.seatDesignator ?: "",
                    compartmentDesignator = compartmentDesignator ?: "",
                    passengerNumber = pax.passengerNumber ?: -1,
                    seatGroup = seat.seatGroup
                )
            )

        } else {
            // Created seatRequest
            val segments =
                addonViewModel.getActiveJourneys().flatMap { it.segments }.filter { it.isFlight }
            // No request exists yet for this segment (the booking had no seats on it), so a new
            // one is created holding only this detail.
            val segment = segments[currentSegment]

            val seatDetails: ArrayList<SeatDetail> = arrayListOf(
                SeatDetail(
                    seatDesignator = seat.seatDesignator ?: "",
                    compartmentDesignator = compartmentDesignator ?: "",
                    passengerNumber = pax.passengerNumber ?: -1,
                    seatGroup = seat.seatGroup
                )
            )

            val newSellSeatRequest = SellSeatRequest(
                segmentDTO = segment,
                seatRequests = seatDetails
            )
            seatRequests[currentSegment] = newSellSeatRequest
        }
        refreshPrice()

        // select next tab
        val currentTab =
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).selectedTabPosition

        // The tab advance is separate from the passenger advance above, and it stops on the last
        // tab. Selecting the next tab fires onTabSelected, which sets activePassenger again from
        // the tab position.
        if (currentTab < requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).tabCount - 1) {
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                .getTabAt(currentTab + 1)?.select()
        }
    }

    /**
     * Nothing is selected until the dialog's action runs. That action hands the seat back to
     * SeatPickerView.onSeatClickedConfirmed, which then leads to onSeatSelected.
     */
    override fun onConfirmSeatSelected(
        seat: Seat?,
        compartmentDesignator: String?,
        pax: Passenger
    ) {
        BaseAlertDialog.showCustomViewDialogTwoButton(
            context = requireContext(),
            customViewResId = R.layout.seat_dialog_confirm_emergency,
            style = R.style.TmaCustomViewDialog,
            buttonResId = R.id.button_one,
            buttonTwoResId = R.id.button_two,
            {
                requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
                    .onSeatClickedConfirmed(seat, compartmentDesignator, pax)
            }
        )
    }

    /**
     * One-button variant. Its only button passes the seat back in the same way.
     */
    override fun OnBlockSeatSelected(seat: Seat?, compartmentDesignator: String?, pax: Passenger) {
        BaseAlertDialog.showCustomViewDialogOneButton(
            context = requireContext(),
            customViewResId = R.layout.seat_dialog_block_emergency,
            style = R.style.TmaCustomViewDialog,
            buttonResId = R.id.button_one
        ) {
            requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
                .onSeatClickedConfirmed(seat, compartmentDesignator, pax)
        }
    }


    /**
     * activePassenger becomes the passenger whose passengerNumber equals the tab position; a null
     * tab or no match gives null, and the picker receives that. The tab at the selected index
     * turns bold and purple, and all others turn black and normal.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        activePassenger = passengers.firstOrNull {
            it.passengerNumber == tab?.position
        }
        passengers.forEachIndexed { index, pax ->
            if (tab != null && index == tab.position) {
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTypeface(null, Typeface.BOLD)
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.welrarex_purple))
            } else {
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_pax)
                    ?.setTypeface(null, Typeface.NORMAL)
            }
        }
        requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview)
            .updateSelectedPassenger(activePassenger)
    }

    /**
     * Required by TabLayout.OnTabSelectedListener. Nothing here depends on unselect or reselect.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Works in two passes. First it sets each passenger's tab text for the current segment from
     * seatAvailability. Then it totals every segment's request against that segment's cached
     * availability. The total is shown with vm's currency symbol and code.
     */
    private fun refreshPrice() {
        var totalPrice = BigDecimal.ZERO
        passengers.forEach { pax ->
            var selectedSeat = selectedSeats[pax.passengerNumber]
            // A selected seat whose x is 0 is swapped for the availability's seat with the same
            // designator. With no availability or no match it becomes null, and the tab shows the
            // select prompt.
            if (selectedSeat != null && selectedSeat.x == 0) {
                selectedSeat =
                    seatAvailability?.getSeatByDesignator(selectedSeat.seatDesignator)
            }
            if (selectedSeat != null) {
                val seatPrice = seatAvailability?.getPriceForSeat(selectedSeat, pax.passengerNumber)
                    ?.roundDecimal(vm.currency)?.displayPrice()
                val seatInfoText =
                    "${selectedSeat.seatDesignator} -  ${vm.currencySymbol} $seatPrice"
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
                    seatInfoText
            } else {
                requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs)
                    .getTabAt(pax.passengerNumber!!)?.customView?.findViewById<TextView>(R.id.seats_passenger_header_selection)?.text =
                    getString(R.string.select_seat)
            }
        }

        // The total covers every segment in seatRequests, not just the one on screen. Seats
        // without a price from their segment's availability add zero.
        seatRequests.forEach { segmentRequest ->
            val segmentAvailability = seatAvailabilityBySegment[segmentRequest.key]
            // Example: segment 0 holds two seats priced 10 and 15 in its cached availability, and
            // segment 1 holds one seat whose availability has not arrived. The total is 10 + 15 +
            // 0 = 25.
            segmentRequest.value.seatRequests.forEach {
                val price = segmentAvailability?.getPriceForSeat(it.toSeat(), it.passengerNumber)
                    ?: BigDecimal.ZERO
                totalPrice = totalPrice.add(price)
                // The last seat processed sets the currency. A currency of "EUR" is replaced by
                // addonViewModel.currency.
                displayedCurrency = segmentAvailability?.getPriceCurrencyForSeat(it.toSeat(), it.passengerNumber) ?: displayedCurrency
                if (displayedCurrency == "EUR") {
                    displayedCurrency = addonViewModel.currency
                }
            }
        }

        // The total is rounded with vm.currency, the same way as the per-seat prices.
        val cartTotal = "" + vm.currencySymbol + " " + totalPrice.roundDecimal(vm.currency).displayPrice()
        requireView().findViewById<TextView>(R.id.seat_bottom_bar_price).text = cartTotal
        requireView().findViewById<TextView>(R.id.seat_bottom_bar_header).text = getString(R.string.cart_total_currency, vm.currency)
    }

    /**
     * Seeds the current segment's request from the booking's seats whose reference matches the
     * segment; if several match, the last one wins. It runs only when no request exists, so picks
     * survive leaving a segment and coming back. Details are copied into a new list, so adding or
     * removing details later leaves the booking's list unchanged.
     */
    private fun createSeatRequestForSegment() {
        if (seatRequests[currentSegment] == null) {
            val segment = addonViewModel.getActiveJourneys().flatMap { it.segments }
                .filter { it.isFlight }[currentSegment]
            addonViewModel.booking.seats.forEach { seatsForSegment: SeatsForSegment ->
                if (segment.reference == seatsForSegment.reference) {
                    val seats = ArrayList<SeatDetail>()
                    seats.addAll(seatsForSegment.seatDetails)
                    val request = SellSeatRequest(
                        segmentDTO = segment,
                        seatRequests = seats
                    )
                    seatRequests[currentSegment] = request
                }
            }
        }
        // selectedSeats always ends up mirroring the current segment's request. A segment with no
        // booking seats and no picks leaves it empty.
        selectedSeats.clear()
        seatRequests[currentSegment]?.seatRequests?.forEach {
            selectedSeats[it.passengerNumber] = it.toSeat()
        }
    }

    /**
     * For each infant, any passenger whose passengerNumber equals the infant's travellingWith gets
     * travellingWith = 0. That makes it non-null for the tab label check. These are the caller's
     * passenger objects, so the caller sees the change.
     */
    private fun calculateWithInfant(passengers: List<Passenger>, infants: List<Passenger>) {
        infants.forEach { infant ->
            passengers.forEach { pax ->
                // Seat picker only assign seats for adults
                if (infant.travellingWith == pax.passengerNumber) {
                    pax.travellingWith = 0
                }
            }
        }
    }


    /**
     * The tab layout's first child holds the tabs. When it is a LinearLayout, it gets a divider
     * between tabs: a 6 px wide drawable in the separator colour, with 40 px of padding. Any other
     * child is left alone.
     */
    private fun addDivider() {
        val vg: ViewGroup =
            requireView().findViewById<SeatPickerPassengerTabLayout>(R.id.dialog_seatpicker_tabs).getChildAt(
                0
            ) as? ViewGroup ?: return
        if (vg is LinearLayout) {
            vg.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(requireContext(), R.color.background_separete))
            shape.setSize(6, 0)
            vg.dividerPadding = 40
            vg.dividerDrawable = shape
        }
    }

    /**
     * Loads the animated loading drawable into progress_gif once, while it has no drawable yet,
     * then shows or hides the overlay. It does nothing when the view or the overlay views are
     * absent.
     */
    fun showProgressDialog(boolean: Boolean) {
        if (view?.findViewById<ImageView>(R.id.progress_gif) != null) {
            if (requireView().findViewById<ImageView>(R.id.progress_gif).drawable == null) {
                GlideApp.with(this)
                    .load(R.drawable.welrarex_loading)
                    .into(requireView().findViewById<ImageView>(R.id.progress_gif))
            }
        }
        if (boolean)
            view?.findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
        else
            view?.findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
    }

    fun handleError(error: BaseError) {

    }
}
