/*
 * Shows a full-screen seat map where the user picks a seat for each passenger on each flight
 * segment, one segment at a time. The flight segments come from the add-on view model's journeys,
 * and selectedSegmentIndex picks the one on screen. loadSegmentSeats asks that view model for
 * availability, and the observed result reaches handleResource, which passes it to
 * applySeatAvailability to fill the picker and reprice. Picks from SeatPickerView arrive in
 * onSeatSelected, which updates selectedSeats and the SellSeatRequest stored for the segment, and
 * updateSummary then redraws the tab labels and the total over all segments. On the last segment,
 * submitSeats sends every segment's requests and dismisses. Build it with newInstance, because
 * most setup is skipped when addonViewModel was never set.
 */
package app.drarivio

import addons.AddOnsViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import app.hilt.BaseDialogFragment
import app.booking.BookingViewModel
import app.booking.FlightSearchViewModel
import com.google.android.material.tabs.TabLayout
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.widgets.InfoDialogs
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerView
import com.welrarex.android.ui.trips.TripsViewModel
import core.ColorRes
import core.DrawableRes
import app.res.ExtraResourceIds
import app.res.IntResourceIds
import core.LayoutRes
import app.res.SeatPickerFormatter
import app.res.TealiumManager
import core.ViewIds
import app.ui.binding.GuidelineTextBinding
import app.ui.binding.SeatPickerScreenBinding
import app.config.ImageLoader
import app.analytics.Analytics as ScreenLogger
import com.ralrimex.android.analytics.TMAAnalytics
import seatmap.SeatItemData
import app.analytics.AnalyticsTracker
import utils.capitalizeFirst
import utils.getDisplayName
import utils.isF9Segment
import utils.languageCode
import utils.normalizeAmount
import java.math.BigDecimal

/**
 * Acts as its own listener for seat picks, seat notices and passenger tab changes; every view
 * access goes through binding(), which works only between onCreateView and onDismiss.
 */
class SeatMapDialogFragment :
    BaseDialogFragment(),
    SeatPickerView.SeatSelectedListener,
    TabLayout.OnTabSelectedListener,
    SeatPickerView.PassengerSeatListener {

    /**
     * Set only by newInstance; onCreateDialog, onViewCreated and buildSeatItems check
     * isInitialized first, while the other methods assume it is set.
     */
    lateinit var addonViewModel: AddOnsViewModel
    private var onDoneCallback: (() -> Unit)? = null
    /**
     * Starts as "USD" and is overwritten by applySeatAvailability and updateSummary; the total
     * label itself reads its currency from seatViewModel.
     */
    private var currency: String = "USD"
    /**
     * Index into flightSegments() and the key into segmentSeatRequests and segmentAvailabilities;
     * only showSegment changes it, and keeps it between 0 and the segment count minus one.
     */
    private var selectedSegmentIndex = 0
    /**
     * Availability of the segment currently shown, used to price the per-passenger tab labels.
     */
    private var seatAvailability: SeatAvailability? = null
    /**
     * Availability kept per segment index so that updateSummary can still price requests for
     * segments that are no longer on screen.
     */
    private val segmentAvailabilities = mutableMapOf<Int, SeatAvailability?>()
    /**
     * Seat requests per segment index, created lazily by loadSelectedSeats from stored seats or by
     * the first onSeatSelected on that segment.
     */
    private var segmentSeatRequests = mutableMapOf<Int, SellSeatRequest>()
    private var currentPassenger: Passenger? = null
    var passengers: List<Passenger> = mutableListOf()
    var infants: List<Passenger> = mutableListOf()
    /**
     * Passenger number to seat for the current segment only; loadSelectedSeats clears and refills
     * this same map instance, so the map handed to newInstance changes as well.
     */
    var selectedSeats: MutableMap<Int, Seat> = mutableMapOf()
    /**
     * Set in onCreateView and set back to null in onDismiss.
     */
    private var binding: SeatPickerScreenBinding? = null

    private var flowType: TMAFlowType = TMAFlowType.BOOKING

    val seatViewModel: SsrSelectionViewModel by viewModels()
    val bookingViewModel: BookingViewModel by viewModels()
    val tripsViewModel: TripsViewModel by viewModels()
    private val sharedViewModel: FlightSearchViewModel by activityViewModels()


    /**
     * Runs from a seat notice dialog's button and passes the seat it was about to the picker
     * through notifySeatChanged.
     */
    private fun onSeatInfoClick(seat: Seat?, seatNumber: String?, pax: Passenger, view: View) {
        binding().seatPicker.notifySeatChanged(seat, seatNumber, pax)
    }

    /**
     * The first child of the tab strip is the row that holds the tab views; it gets a divider 6 px
     * wide between tabs, inset by 40 px.
     */
    private fun styleSeatDividers() {
        val row = binding().passengerTabs.getChildAt(0)
        if (row is LinearLayout) {
            row.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val divider = GradientDrawable().apply {
                setColor(ContextCompat.getColor(requireContext(), ColorRes.tabDivider))
                setSize(6, 0)
            }
            row.dividerPadding = 40
            row.dividerDrawable = divider
        }
    }

    /**
     * For a segment where isF9Segment is true, shows the partner banner with carrier and flight
     * number and hides the tabs and picker with INVISIBLE, which keeps their space. A null segment
     * takes the else branch, which shows them again.
     */
    private fun updateFlightHeader(selectedSegment: Segment?) {
        if (selectedSegment?.isF9Segment == true) {
            binding().partnerFlightBanner.visibility = View.VISIBLE
            binding().partnerFlightNumber.text =
                "${selectedSegment.operatingCarrier} ${selectedSegment.flightInfo.flightNumber}"
            binding().passengerTabs.visibility = View.INVISIBLE
            binding().dialogSeatpickerColumnHeader.visibility = View.VISIBLE
            binding().seatPicker.visibility = View.INVISIBLE
        } else {
            binding().partnerFlightBanner.visibility = View.GONE
            binding().passengerTabs.visibility = View.VISIBLE
            binding().dialogSeatpickerColumnHeader.visibility = View.VISIBLE
            binding().seatPicker.visibility = View.VISIBLE
        }
    }

    /**
     * Sets travellingWith to 0 on each adult whose passengerNumber an infant points to; for
     * example, an infant with travellingWith 2 resets passenger 2.
     */
    private fun resetTravellingWith(passengers: List<Passenger>, infants: List<Passenger>) {
        infants.forEach { infant ->
            passengers.forEach { passenger ->
                if (infant.travellingWith == passenger.passengerNumber) {
                    passenger.travellingWith = 0
                }
            }
        }
    }

    /**
     * Clear-button action. The picker drops non-sticky seats first. Only when the segment already
     * has a request does every passenger get the no-seat label and lose their request entry and
     * selectedSeats entry, with updateSummary running once per passenger.
     */
    private fun clearCurrentSeats() {
        binding().seatPicker.clearNonStickySeats()
        if (segmentSeatRequests[selectedSegmentIndex] != null) {
            passengers.forEachIndexed { paxIndex, pax ->
                binding().passengerTabs.getTabAt(paxIndex)?.customView?.let(GuidelineTextBinding::bind)?.let {
                    it.seatLabel.text = getString(IntResourceIds.noSeatSelected)
                }
                val currentSeatRequests =
                    segmentSeatRequests[selectedSegmentIndex]?.seatRequests
                currentSeatRequests?.removeAll { it.passengerNumber == pax.passengerNumber }
                selectedSeats.remove(pax.passengerNumber)
                updateSummary()
            }
        }
    }

    /**
     * On the first visit to a segment, seeds its request from the add-on view model's stored seats
     * whose reference matches the segment. The seat details are added to a new list, so later
     * removals do not touch the stored list.
     */
    private fun loadSelectedSeats() {
        if (segmentSeatRequests[selectedSegmentIndex] == null) {
            val currentSegment = flightSegments()[selectedSegmentIndex]
            addonViewModel.getSeatAvailability().seats.forEach { seatRequest ->
                if (currentSegment.reference == seatRequest.reference) {
                    val mockRequests = mutableListOf<SeatDetail>()
                    mockRequests.addAll(seatRequest.seatDetails)
                    segmentSeatRequests[selectedSegmentIndex] =
                        SellSeatRequest(currentSegment, mockRequests)
                }
            }
        }

        // An alias, not a copy: clear and refill act on selectedSeats itself, so a segment without
        // requests leaves it empty.
        val stickySeats = selectedSeats
        stickySeats.clear()
        segmentSeatRequests[selectedSegmentIndex]?.seatRequests?.forEach { seatRequest ->
            stickySeats[seatRequest.passengerNumber] = seatRequest.toSeat()
        }
    }

    /**
     * Recomputed on each call: segments of all journeys in order, keeping those whose isFlight is
     * true; selectedSegmentIndex always indexes this list.
     */
    private fun flightSegments(): List<Segment> {
        return addonViewModel.getJourneys().flatMap { j -> j.segments }.filter { it.isFlight }
    }

    /**
     * Passengers that seatViewModel reports as already seated on the current segment. These become
     * the picker's sticky seats, which clearNonStickySeats keeps. A null passengerNumber throws
     * here.
     */
    private fun getStickySeatIds(): List<Int> {
        val currentSegment = flightSegments()[selectedSegmentIndex]
        val ids = mutableListOf<Int>()
        passengers.forEach { pax ->
            if (seatViewModel.hasSeatAssigned(pax.passengerNumber!!, currentSegment)) {
                ids.add(pax.passengerNumber!!)
            }
        }
        return ids
    }

    /**
     * Maps each cart seat to picker styling. A seat counts as selected when its state is
     * "Selected". It is disabled when its availability is neither "OPEN" nor
     * "HELD_FOR_CURRENT_SESSION" and it is not selected, so a selected seat stays enabled whatever
     * its availability.
     */
    private fun buildSeatItems(): ArrayList<SeatItemData> {
        // Nothing to style until the add-on view model has been provided
        if (!::addonViewModel.isInitialized) return arrayListOf()
        return ArrayList(
            addonViewModel.getCart().map { seat ->
                SeatItemData(
                    isSelected = seat.seatLogic.state == "Selected",
                    isDisabled = seat.seatLogic.seatAvailability != "OPEN" &&
                        seat.seatLogic.seatAvailability != "HELD_FOR_CURRENT_SESSION" &&
                        seat.seatLogic.state != "Selected",
                    seatGroups = seat.seatLogic.seatGroups.ifEmpty {
                        // An empty seatGroups list falls back to a one-item list holding
                        // seatGroup.
                        listOf(seat.seatLogic.seatGroup)
                    },
                    seatType = seat.seatLogic.seatType,
                    isSquared = false,
                    placeholderImage = seat.seatDisplay.placeholderImage,
                    image = seat.seatDisplay.image,
                    backgroundColor = ColorRes.seatBackground,
                    foregroundColor = seat.seatDisplay.foregroundColor
                )
            }
        )
    }

    /**
     * Observer registered in onCreateDialog. A null resource is ignored. For any other resource,
     * including statuses besides ERROR and SUCCESS, the loading overlay is hidden after the status
     * is handled.
     */
    private fun handleResource(it: Resource<SeatAvailability>?) {
        it ?: return
        when (it.status) {
            Resource.Status.ERROR -> onSeatError(it.error)
            Resource.Status.SUCCESS -> applySeatAvailability(it.data)
            else -> {}
        }

        showLoading(false)
    }

    /**
     * Shows the overlay and starts the load; the result comes back through the observed
     * repository, not as a return value.
     */
    private fun loadSegmentSeats(segment: Segment, flowType: TMAFlowType) {
        showLoading(true)
        addonViewModel.loadSeatAvailability(segment, flowType, sharedViewModel)
    }

    private fun onBackClick(v: View) {
        dismiss()
    }

    /**
     * Wired to the header's clear button, so it empties the current segment's choices.
     */
    private fun onNextClick(v: View) {
        clearCurrentSeats()
    }

    /**
     * Advances while a later segment exists in flightSegments(); on the last one, submits and
     * dismisses.
     */
    private fun onSegmentNavClick(segments: List<Segment>, v: View) {
        // Counts flightSegments(), not the segments argument; with 3 segments and index 1 it
        // advances, and with index 2 it submits.
        if (flightSegments().size > selectedSegmentIndex + 1) {
            showSegment(true)
        } else {
            submitSeats()
        }
    }

    private fun onMoreSegmentsClick(v: View) {
        showSegment(true)
    }

    private fun onPreviousSegmentClick(v: View) {
        showSegment(false)
    }

    /**
     * Tab labels are priced from the shown segment's seatAvailability, while the total covers
     * every segment in segmentSeatRequests.
     */
    private fun updateSummary() {
        var total = BigDecimal.ZERO
        passengers.forEachIndexed { index, pax ->
            var s = selectedSeats[pax.passengerNumber]
            // A seat with x of 0 is replaced by the seat with the same designator from the loaded
            // availability; when none is found, s becomes null and the tab shows the no-seat text.
            if (s != null && s.x == 0) {
                s = seatAvailability?.getSeatByDesignator(s.seatDesignator)
            }
            if (s != null) {
                val designator = s.seatDesignator
                val cur = seatViewModel.getCurrency()
                val price = seatAvailability
                    ?.getPriceForSeat(s, pax.passengerNumber)
                    ?.normalizeAmount(seatViewModel.getCurrencyCode())
                    ?.displayPrice()
                // With designator 12A, currency text C and price text P, the label reads "12A -  C
                // P"; a null price prints as null.
                val buttonText = "$designator -  $cur $price"
                binding().passengerTabs.getTabAt(index)?.customView?.let(GuidelineTextBinding::bind)
                    ?.let { it.seatLabel.text = buttonText }
            } else {
                binding().passengerTabs.getTabAt(index)?.customView?.let(GuidelineTextBinding::bind)
                    ?.let { it.seatLabel.text = getString(IntResourceIds.noSeatSelected) }
            }
        }
        // Sums every segment's requests, each priced through the availability loaded for its own
        // segment. A price that comes back null adds zero.
        segmentSeatRequests.forEach { (segmentIndex, segmentSeatRequest) ->
            val availability = segmentAvailabilities[segmentIndex]
            segmentSeatRequest.seatRequests.forEach { request ->
                val s = availability
                    ?.getPriceForSeat(request.toSeat(), request.passengerNumber)
                    ?: BigDecimal.ZERO
                total = total.plus(s)
                // Holds the last non-null price currency seen. For example, two segments whose
                // requests cost 10 and 15 give a total of 25, and a segment with no loaded
                // availability adds 0.
                currency = availability
                    ?.getPriceCurrencyForSeat(request.toSeat(), request.passengerNumber)
                    ?: currency
                // A "EUR" result is swapped for the add-on view model's currency symbol.
                if (currency == "EUR") currency = addonViewModel.getCurrencySymbol()
            }
        }
        val cur = seatViewModel.getCurrency()
        // The total is normalized with the currency code before display, just as each tab price
        // is.
        val price = total.normalizeAmount(seatViewModel.getCurrencyCode()).displayPrice()
        binding().totalPrice.text = "$cur $price"
        binding().totalCurrency.text =
            getString(IntResourceIds.totalInCurrency, seatViewModel.getCurrencyCode())
    }

    /**
     * For each segment, builds sell requests from a copy of its seat list, plus a cancel request
     * holding the entries whose base price equals BigDecimal.ZERO, and submits both. Only after
     * that does it store the whole map on the add-on view model and dismiss.
     */
    private fun submitSeats() {
        segmentSeatRequests.values.forEach { request ->
            val ssrRequests = addonViewModel.buildSeatRequests(
                SellSeatRequest(request.segmentDTO, request.seatRequests.toMutableList()),
                flowType,
                sharedViewModel
            )
            val removed = request.seatRequests.filter { it.price.basePrice == BigDecimal.ZERO }
            val ssrCancelRequests = SellSeatRequest(request.segmentDTO, removed.toMutableList())
            addonViewModel.submitSeatRequestChanges(
                ssrCancelRequests, ssrRequests, flowType, sharedViewModel
            )
        }
        addonViewModel.setSellSeatRequests(segmentSeatRequests)
        dismiss()
    }

    /**
     * Moves the index by one when a segment exists in that direction, then always redraws header,
     * buttons, tabs, seats and summary. Availability is reloaded only when the index moved; for
     * example, next on the last of 3 segments redraws segment 2 without a reload.
     */
    private fun showSegment(next: Boolean) {
        val changed: Boolean
        if (next) {
            if (flightSegments().size <= selectedSegmentIndex + 1) {
                changed = false
            } else {
                selectedSegmentIndex++
                changed = true
            }
        } else {
            if (selectedSegmentIndex <= 0) {
                changed = false
            } else {
                selectedSegmentIndex--
                changed = true
            }
        }

        // Read after the index change, so the header describes the newly selected segment.
        val segment = flightSegments()[selectedSegmentIndex]
        binding().header.origin.text = segment.origin
        binding().header.destination.text = segment.destination
        binding().header.flightInfo.text = getString(
            IntResourceIds.departureAndDuration,
            TMADateUtils.formatTime(
                segment.departure,
                getString(IntResourceIds.departureTimeFormat)
            ).capitalizeFirst(),
            segment.getDisplayedDuration(
                getString(IntResourceIds.durationHours),
                getString(IntResourceIds.durationMinutes),
                getString(IntResourceIds.durationDays),
                true
            )
        )

        if (changed) {
            loadSegmentSeats(segment, flowType)
        }

        // The continue button reads "next flight" while a later segment exists, and "done" on the
        // last one.
        if (flightSegments().size > selectedSegmentIndex + 1) {
            binding().header.nextSegmentButton.visibility = View.VISIBLE
            binding().continueButton.text = getString(IntResourceIds.nextFlight)
            binding().header.segmentIcon.setImageResource(DrawableRes.iconNextSegment)
        } else {
            binding().header.nextSegmentButton.visibility = View.GONE
            binding().continueButton.text = getString(IntResourceIds.done)
            binding().header.segmentIcon.setImageResource(DrawableRes.iconLastSegment)
        }

        if (selectedSegmentIndex > 0) {
            binding().header.previousSegmentButton.visibility = View.VISIBLE
        } else {
            binding().header.previousSegmentButton.visibility = View.GONE
        }

        // Selecting tab 0 makes the first passenger current again, through onTabSelected, when
        // another tab was selected.
        binding().passengerTabs.getTabAt(0)?.select()
        // Loaded before updateSummary so the labels show this segment's seats; the new
        // availability arrives later through handleResource, which reprices again.
        loadSelectedSeats()
        updateSummary()
        updateFlightHeader(segment)
    }

    /**
     * Registers the availability observer, with the fragment as lifecycle owner, and the
     * full-screen style only when addonViewModel was set; setStyle must come before
     * super.onCreateDialog because that call builds the dialog with the theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (::addonViewModel.isInitialized) {
            addonViewModel.getSsrRepository().observe(this, this::handleResource)
            setStyle(STYLE_NORMAL, ExtraResourceIds.fullScreenDialog)
        }

        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        /**
         * The only place that sets addonViewModel, the passenger lists, the callback and the flow
         * type; the arguments Bundle stays empty, so none of these survive recreation from saved
         * state.
         */
        fun newInstance(
            viewModel: AddOnsViewModel,
            passengers: List<Passenger>,
            infants: List<Passenger>,
            selectedSeats: MutableMap<Int, Seat>,
            onDoneCallback: (() -> Unit)?,
            flow: TMAFlowType
        ): SeatMapDialogFragment {
            val fragment = SeatMapDialogFragment()
            val args = Bundle()
            fragment.addonViewModel = viewModel
            fragment.selectedSeats = selectedSeats
            fragment.passengers = passengers
            fragment.infants = infants
            fragment.setArguments(args)
            // A retained instance keeps these fields across configuration changes; onDestroyView
            // works with this flag.
            fragment.setRetainInstance(true)
            fragment.onDoneCallback = onDoneCallback
            fragment.flowType = flow
            return fragment
        }
    }

    /**
     * Analytics run first, even without addonViewModel; everything after the isInitialized check
     * needs it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Customer email saved in default shared preferences, or an empty string.
        val email = preferences.getString("customer_email", "")
        val tracker = AnalyticsTracker()

        val cartRequest = bookingViewModel.getCartRequest()


        val bookingResult = tripsViewModel.bookingResult.value
        val orderResponse = bookingResult?.data

        val paymentMethodCode = orderResponse?.paymentHistory?.lastOrNull()?.paymentMethodCode

        // Phone comes from the first phone of the first profile and is null when either is
        // missing.
        val user = bookingViewModel.getCurrentUser2()
        val profile = user?.profiles?.firstOrNull()
        val phone = profile?.phones?.firstOrNull()

        val visitorId = TealiumManager.getVisitorId()

        // Sends a seat map view event with the cart request and customer details.
        tracker.track(
            "View SeatMap",
            "Seat Map",
            cartRequest,
            AnalyticsParam("order_payment_type", paymentMethodCode),
            AnalyticsParam("customer_type", bookingViewModel.getCustomerType()),
            AnalyticsParam("currency", bookingViewModel.getCurrency3()),
            AnalyticsParam("customer_id", bookingViewModel.getUserId()),
            AnalyticsParam("customer_email", email),
            AnalyticsParam("customer_phone", phone?.nationalNumber),
            AnalyticsParam("tealium_visitor_id", visitorId)
        )

        if (!::addonViewModel.isInitialized) {
            return
        }

        // Flight segments whose origin and destination both differ from "TJX". They drive the
        // first header, the initial continue label and the first load, while later navigation uses
        // flightSegments().
        val fSegments =
            flightSegments().filterNot { (listOf(it.destination, it.origin).contains("TJX")) }

        binding().header.clearButton.text = getString(IntResourceIds.clearSelection)
        binding().header.backButton.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                ColorRes.headerIcon,
                null
            )
        )

        // Track analytics
        val analytics = TMAAnalytics.getInstance()
        analytics.logViewPageEvent(
            activity,
            flowType.toString().lowercase(),
            "Addons Seats",
            null,
            AnalyticsParam("customer_type", bookingViewModel.getCustomerType()),
            AnalyticsParam("language_code", requireContext().languageCode()),
            AnalyticsParam("locale", requireContext().languageCode()),
            AnalyticsParam("currency_code", bookingViewModel.getCurrency3())
        )


        binding().header.backButton.setOnClickListener(::onBackClick)
        // The clear button goes to onNextClick, which clears the current segment's seats.
        binding().header.clearButton.setOnClickListener(::onNextClick)
        // With more than one segment the first press of continue moves to the next flight, so the
        // label says so from the start.
        if (fSegments.size > 1) {
            binding().continueButton.apply {
                text = getString(IntResourceIds.nextFlight)
            }
        }
        binding().continueButton.setOnClickListener {
            onSegmentNavClick(fSegments, it)
        }

        binding().header.nextSegmentButton.setOnClickListener(::onMoreSegmentsClick)
        binding().header.previousSegmentButton.setOnClickListener(::onPreviousSegmentClick)
        binding().header.flightInfo.text = getString(
            IntResourceIds.departureAndDuration,
            TMADateUtils.formatTime(
                fSegments.firstOrNull()?.departure,
                getString(IntResourceIds.departureTimeFormat)
            ).capitalizeFirst(),
            fSegments.firstOrNull()?.getDisplayedDuration(
                getString(IntResourceIds.durationHours),
                getString(IntResourceIds.durationMinutes),
                getString(IntResourceIds.durationDays)
            )
        )

        if (fSegments.size > 1) {
            binding().header.nextSegmentButton.visibility = View.VISIBLE
        }

        binding().header.origin.text = fSegments.firstOrNull()?.origin ?: ""
        binding().header.destination.text = fSegments.firstOrNull()?.destination ?: ""
        // Sets banner, tab and picker visibility for the first segment before any seat data
        // arrives.
        updateFlightHeader(fSegments.firstOrNull())

        // Fills selectedSeats before the picker builder receives it.
        loadSelectedSeats()
        // Runs before the tabs are built, since their labels read travellingWith.
        resetTravellingWith(passengers, infants)
        currentPassenger = passengers.firstOrNull()

        // Gives the picker the passengers, the shared selectedSeats map and styles built from the
        // cart; this fragment is registered as listener for the listed seat groups.
        binding().seatPicker.builder(this)
            .setMode(SeatPickerView.SeatSelectionMode.SWITCHABLE)
            .setSeatSpacing(2f, 3f)
            .setPassengers(passengers)
            .setSelectedSeats(selectedSeats)
            .setTypeFace(SeatPickerFormatter.seatFont)
            .setNavHeader(binding().dialogSeatpickerColumnHeader)
            .setStyledSeatGroups(buildSeatItems())
            .setSelectableGroups(listOf(5, 6, 7, 8), this)
            .setDeadSpaceTypes(mutableListOf("BH"))

        // Throws when fSegments is empty.
        loadSegmentSeats(
            fSegments.first(),
            flowType
        )

        // Build tabs
        passengers.forEachIndexed { index, pax ->
            binding().passengerTabs.addTab(
                binding().passengerTabs.newTab()
                    .setTag(pax.passengerNumber)
                    .setCustomView(LayoutRes.passengerTab)
            )


            // Any non-null travellingWith, 0 included, adds the infant suffix to the tab label.
            val travellingWithLabel = if (pax.travellingWith != null) {
                "& ${getString(IntResourceIds.infantSuffix)}"
            } else {
                ""
            }
            val tabLabel = "${pax.getDisplayName(context, passengers)} $travellingWithLabel"
            binding().passengerTabs.getTabAt(index)
                ?.customView?.let(GuidelineTextBinding::bind)
                ?.let { TextLabelTextView -> TextLabelTextView.passengerName.text = tabLabel }
            binding().passengerTabs.getTabAt(index)
                ?.customView?.let(GuidelineTextBinding::bind)
                ?.let { PriceLabelTextView ->
                    PriceLabelTextView.seatLabel.text = getString(IntResourceIds.noSeatSelected)
                }

            // Tab 0 is selected as the first tab is added, before the listener exists, so its
            // selected styling is applied here by hand.
            if (index == 0) {
                binding().passengerTabs.getTabAt(index)
                    ?.customView?.let(GuidelineTextBinding::bind)
                    ?.let { TextLabelTextView ->
                        TextLabelTextView.passengerName.apply {
                            setTypeface(null, Typeface.BOLD)
                            this.setTextColor(Color.parseColor("#A12885"))
                        }
                    }
            }
        }
        // Added after the tabs, so building them does not call onTabSelected.
        binding().passengerTabs.addOnTabSelectedListener(this)

        styleSeatDividers()
    }

    /**
     * Bolds the tab at the selected position and makes its passenger current; all others get
     * normal style. A null tab unstyles every tab and leaves currentPassenger as it was, which is
     * still sent to the picker.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        passengers.forEachIndexed { index, pax ->
            if (tab != null && index == tab.position) {
                currentPassenger = pax
                binding().passengerTabs.getTabAt(index)
                    ?.customView?.let(GuidelineTextBinding::bind)
                    ?.let { TextLabelTextView ->
                        TextLabelTextView.passengerName.apply {
                            setTypeface(null, Typeface.BOLD)
                            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.tabSelectedText))
                        }
                    }
            } else {
                binding().passengerTabs.getTabAt(index)
                    ?.customView?.let(GuidelineTextBinding::bind)
                    ?.let { TextLabelTextView ->
                        TextLabelTextView.passengerName.apply {
                            setTypeface(null, Typeface.NORMAL)
                            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.tabUnselectedText))
                        }
                    }
            }
        }

        binding().seatPicker.setCurrentPassenger(
            currentPassenger
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * A null seat means deselection: the selected tab's label is cleared and the passenger's
     * request and selectedSeats entries are removed before repricing. A non-null seat is recorded
     * and labelled, the picker moves to the next passenger, the request is updated, and the next
     * tab is selected.
     */
    override fun onSeatSelected(seat: Seat?, seatNumber: String?, pax: Passenger) {
        if (seat == null) {
            binding().passengerTabs.getTabAt(binding().passengerTabs.selectedTabPosition)
                ?.customView?.let(GuidelineTextBinding::bind)
                ?.let { PriceLabelTextView ->
                    PriceLabelTextView.seatLabel.text = getString(IntResourceIds.noSeatSelected)
                }

            val currentSeatRequests = segmentSeatRequests[selectedSegmentIndex]?.seatRequests
            currentSeatRequests?.removeAll { it.passengerNumber == pax.passengerNumber }

            selectedSeats.remove(pax.passengerNumber)
            updateSummary()
            return
        }

        val cur = seat.seatDesignator
        val currencyName = seatViewModel.getCurrency()
        // Uses the availability of the shown segment, so the label price matches what
        // updateSummary shows for this tab.
        val price = seatAvailability?.getPriceForSeat(seat, pax)?.normalizeAmount(
            seatViewModel.getCurrencyCode()
        )?.displayPrice()

        val label = "$cur - $currencyName $price"
        binding().passengerTabs.getTabAt(binding().passengerTabs.selectedTabPosition)
            ?.customView?.let(GuidelineTextBinding::bind)
            ?.let { PriceLabelTextView -> PriceLabelTextView.seatLabel.text = label }

        var hasNext = false
        var nextPassengerIndex = 0

        // A null passengerNumber throws here, before any request is changed.
        selectedSeats[pax.passengerNumber!!] = seat

        // Move the picker on to the passenger after the one just seated
        passengers.forEach { passenger ->
            if (hasNext && nextPassengerIndex == 0) {
                binding().seatPicker.setCurrentPassenger(passenger)
                currentPassenger = passenger
                nextPassengerIndex++
            }
            if (passenger.passengerNumber == pax.passengerNumber) {
                hasNext = true
            }
        }

        // Keeps one entry per passenger per segment by removing the old one before adding. A null
        // designator or seat number becomes "", and a null passenger number becomes -1.
        if (segmentSeatRequests[selectedSegmentIndex] != null) {
            var currentRequest: SeatDetail? = null
            segmentSeatRequests[selectedSegmentIndex]?.seatRequests?.let { requests ->
                for (item in requests) {
                    if (item.passengerNumber == pax.passengerNumber) {
                        currentRequest = item
                        break
                    }
                }
            }

            currentRequest?.let { segmentSeatRequests[selectedSegmentIndex]?.seatRequests?.remove(it) }

            segmentSeatRequests[selectedSegmentIndex]?.seatRequests?.add(
                SeatDetail(
                    seat.seatDesignator ?: "",
                    seatNumber ?: "",
                    pax.passengerNumber ?: -1,
                    "",
                    seatGroup = seat.seatGroup
                )
            )
        } else {
            // The first pick on a segment without a request creates one for that segment.
            val currentSegment = flightSegments()[selectedSegmentIndex]

            segmentSeatRequests[selectedSegmentIndex] = SellSeatRequest(
                currentSegment,
                arrayListOf(
                    SeatDetail(
                        seat.seatDesignator ?: "",
                        seatNumber ?: "",
                        pax.passengerNumber ?: -1,
                        "",
                        seatGroup = seat.seatGroup
                    )
                )
            )
        }

        updateSummary()

        // Moves to the next tab unless the last one is selected; onTabSelected then sets
        // currentPassenger from the tab order.
        if (binding().passengerTabs.selectedTabPosition < binding().passengerTabs.tabCount - 1) {
            binding().passengerTabs.getTabAt(binding().passengerTabs.selectedTabPosition + 1)?.select()
        }
    }

    /**
     * Shows the seat info dialog with primary and secondary buttons; the callback given passes the
     * seat to the picker through onSeatInfoClick.
     */
    override fun onAdultSeatSelected(
        seat: Seat?,
        seatNumber: String?,
        pax: Passenger
    ) {
            InfoDialogs.showWithSecondary(
                requireContext(),
                LayoutRes.seatInfoDialog,
                ExtraResourceIds.infoDialog,
                ViewIds.primaryButton,
                ViewIds.secondaryButton,
                { view -> onSeatInfoClick(seat, seatNumber, pax, view) }
            )

    }

    /**
     * Shows the seat notice dialog with a single button whose callback passes the seat to the
     * picker.
     */
    override fun onChildSeatSelected(
        seat: Seat?,
        seatNumber: String?,
        pax: Passenger
    ) {
        InfoDialogs.show(
            requireContext(),
            LayoutRes.seatNoticeDialog,
            ExtraResourceIds.infoDialog,
            ViewIds.primaryButton
        ) { view ->
            onSeatInfoClick(
                seat,
                seatNumber,
                pax,
                view
            )
        }
    }

    /**
     * With no body, the only visible effect of an ERROR resource is the overlay being hidden by
     * handleResource.
     */
    fun onSeatError(error: BaseError) {
    }

    /**
     * Stores the availability under the segment index current when the result arrives. It is set
     * on the picker before the selection and sticky seats, and then prices are refreshed.
     */
    fun applySeatAvailability(availability: SeatAvailability?) {
        seatAvailability = availability
        segmentAvailabilities[selectedSegmentIndex] = availability
        binding().seatPicker.setSeatAvailabilityResponse(availability)
        binding().seatPicker.setSeatSelection(selectedSeats)
        binding().seatPicker.setStickySeats(getStickySeatIds())
        // Currency comes from the first seat group's first detail price, falling back to the
        // add-on view model's currency symbol.
        currency = availability?.seatGroups?.firstOrNull()
            ?.seatGroupDetails?.firstOrNull()
            ?.seatPrice?.currency
            ?: addonViewModel.getCurrencySymbol()
        updateSummary()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is cut to at most 255 characters.
        ScreenLogger.logScreen(SeatMapDialogFragment::class.java.simpleName.take(255))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, any binding() call throws until onCreateView runs again.
        binding = null
    }

    /**
     * Non-null accessor that throws NullPointerException when no view exists.
     */
    private fun binding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, as onCreateView requires; the dialog attaches the returned
        // root.
        binding = SeatPickerScreenBinding.inflate(inflater, container, false)
        return binding().root
    }

    override fun getSizeMode(): BaseDialogFragment.SizeMode = BaseDialogFragment.SizeMode.FIXED

    override fun getFlowType(): TMAFlowType = flowType

    fun showLoading(show: Boolean) {
        // The loading animation is loaded only once, while the image view has no drawable yet.
        if (binding().loadingImage.drawable == null) {
            ImageLoader.with(this)
                .load(DrawableRes.loadingAnimation).into(binding().loadingImage)
        }

        if (show) {
            binding().loadingOverlay.visibility = View.VISIBLE
        } else {
            binding().loadingOverlay.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // For a retained instance this stops the dialog from sending its dismiss message when the
        // view is destroyed, which would otherwise dismiss the fragment during a configuration
        // change.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

}
