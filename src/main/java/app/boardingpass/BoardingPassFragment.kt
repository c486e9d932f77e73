/*
 * Shows a booking's boarding passes in a full-screen dialog, one pager page per pass and one tab
 * per distinct passenger. Passes come either ready-made through newInstance or later through
 * checkinViewModel.resourceState, which handleResource filters, reorders and appends timatic
 * passes to before it builds a BoardingPassAdapter and rebuilds the tabs. The pager and the tab
 * bar drive each other, and the flags tabChangePending and skipPageChange keep each one from
 * echoing the other's change back. A login request from the adapter goes through tryLoginOrRefresh
 * and tripsViewModel. The pdfLiveData result then creates the PassengerDialogFragment, which later
 * page changes keep updated.
 */
package app.boardingpass

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.Passenger
import app.R
import app.res.TealiumManager
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.ui.base.ErrorHandlingActivity
import booking.BookingViewModel
import app.hilt.BaseDialogFragment
import com.welrarex.android.ui.trips.TripsViewModel
import databinding.BoardingPassBinding
import app.ui.binding.GuidelineOverlayBinding
import app.ui.binding.TabPagerBinding
import documents.TravelDocumentViewModel
import errors.BaseErrorHandlingActivity
import app.analytics.Analytics as ScreenLogger
import ui.passenger.PassengerDialogFragment
import ui.passenger.PassengerDto
import analytics.PageNames
import app.content.FlightSearchViewModel
import app.analytics.AnalyticsTracker
import app.util.AppHelpers
import app.util.ViewUtils
import util.bookingHasTjxSegment
import util.getDisplayName
import util.getPaxTypeIcon
import util.getPaxTypeNameRes
import util.isDateBeforeHoursAgo
import util.passengerDocumentTypes

/**
 * Listens to its own ViewPager through OnPageChangeListener, registered at the end of
 * onViewCreated. Every field below is read after the view exists, so the class depends on the
 * lifecycle order of onCreateView, then onViewCreated, then onDestroyView.
 */
class BoardingPassFragment : BaseDialogFragment(), ViewPager.OnPageChangeListener {
    val documentViewModel: TravelDocumentViewModel by activityViewModels()
    /**
     * Set only by newInstance. onViewCreated checks isInitialized on both fields before it uses
     * them to fetch a booking by PNR.
     */
    lateinit var reference: String
    lateinit var lastName: String
    /**
     * -1 means all journeys. Any other value is an index into booking.journeys, used when clearing
     * cancelled segments and when loading the cached booking.
     */
    var journeyIndex = -1
    var booking: Booking? = null
    /**
     * This list backs the pager. Page position equals the index in this list, and the code appends
     * timatic passes to it in place.
     */
    var boardingPasses: ArrayList<BoardingPass>? = null
    /**
     * Set just before tryLoginOrRefresh starts a request, and cleared once the pdfLiveData result
     * has built the dialog. Emissions that arrive while it is false are ignored.
     */
    private var loginRequested = false
    /**
     * Null until the first successful pdfLiveData result. After that, tryLoginOrRefresh reshows
     * this same instance instead of requesting again.
     */
    private var loginDialog: PassengerDialogFragment? = null
    /**
     * Kept so that setupTabs can remove the previous listener before it adds a new one. Without
     * this, every rebuild would stack another listener.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    val tripsViewModel: TripsViewModel by activityViewModels()
    /**
     * Filled in onViewCreated, sorted by code length. Adapters created before that moment receive
     * an empty list.
     */
    private var bookingClasses = emptyList<BookingClass>()
    val checkinViewModel: BookingViewModel by activityViewModels()
    private val sharedViewModel: FlightSearchViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: TabPagerBinding? = null
    private val binding get() = _binding!!

    /**
     * Reaches the tab strip as child 0 of the TabLayout. If that child is not a LinearLayout,
     * nothing changes.
     */
    private fun configureTabDividers() {
        val tabStrip = binding.tabLayout.getChildAt(0)
        if (tabStrip is LinearLayout) {
            tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            val drawable = android.graphics.drawable.GradientDrawable().apply {
                setColor(ContextCompat.getColor(requireContext(), R.color.tab_divider))
                // setSize(width, height) sets the intrinsic size. For shapes, width = thickness.
                setSize(4, 0)
            }

            // Both values are in pixels: dividers are 4 px wide, and they are inset by 32 px at
            // the top and bottom.
            tabStrip.dividerPadding = 32
            tabStrip.dividerDrawable = drawable
        }
    }

    /**
     * Handles every state emitted by resourceState. On SUCCESS it shows the filtered passes or an
     * alert. On ERROR it either shows the pax dialog or shows whatever passes arrived and then the
     * error. Other states are ignored, and a null resource does nothing.
     */
    private fun handleResource(resource: Resource<*>?) {
        resource ?: return
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // Clear the barcode of boarding passes whose segment was cancelled.
                if (this.journeyIndex != -1) {
                    // Passes are matched to the segment by stations, for every passenger.
                    this.booking?.journeys?.get(this.journeyIndex)?.segments?.forEach { bs ->
                        if (bs.status == BookingStatus.CANCELED.value) {
                            @Suppress("UNCHECKED_CAST")
                            val bps = (resource.data as ArrayList<BoardingPass>?)
                            // A pass matches a cancelled segment when both of its stations are
                            // equal. Its barcodeData is blanked in place, on the same objects that
                            // the filtering below reuses.
                            bps?.filter { it.flightInfo.departureStationCode == bs.origin && it.flightInfo.arrivalStationCode == bs.destination }?.forEach { it.barcodeData = "" }
                        }
                    }
                } else {
                    // When journeyIndex is -1, the segments of every journey are checked, not just
                    // one.
                    this.booking?.journeys?.forEach { journey ->
                        journey.segments.forEach { bs ->
                            if (bs.status == BookingStatus.CANCELED.value) {
                                @Suppress("UNCHECKED_CAST")
                                val bps = (resource.data as ArrayList<BoardingPass>?)
                                bps?.filter { it.flightInfo.departureStationCode == bs.origin && it.flightInfo.arrivalStationCode == bs.destination }?.forEach { it.barcodeData = "" }
                            }
                        }
                    }
                }

                // Builds the displayed order in four steps. It drops stale passes and passes that
                // touch TJX, sorts the rest by passengerNumber, and then moves each adult's infant
                // passes directly behind that adult's last pass.
                @Suppress("UNCHECKED_CAST")
                val aux = (resource.data as ArrayList<BoardingPass>?)
                    ?.filter {
                        // A missing departure time becomes "" and is still handed to
                        // isDateBeforeHoursAgo.
                        val departureTime = it.flightInfo.departureTime.orEmpty()
                        // Each pass's departure time is judged in the time zone of its own
                        // departure station.
                        val departureTimeZone = checkinViewModel.getStationTimeZone(it.flightInfo.departureStationCode.orEmpty())

                        // Skip passes with a departure more than 4 hours back and passes for TJX flights.
                        !isDateBeforeHoursAgo(departureTime, departureTimeZone, 4) &&
                            it.flightInfo.arrivalStationCode != "TJX" &&
                            it.flightInfo.departureStationCode != "TJX"
                    }?.toMutableList()?.let { ats ->
                        ats.sortBy { it.passenger.passengerNumber }

                        // A pass counts as an infant when either the name title or the paxType is
                        // "INF". Infants are sorted by formalName, so several infants of one adult
                        // keep a stable order.
                        val infants = ats.filter { it.passenger.name?.title == "INF" || it.passenger.paxType == "INF" }.sortedBy { it.passenger.formalName }

                        // distinctBy makes sure each adult is processed once, even when that adult
                        // has a pass for every leg.
                        ats.filter { it.passenger.paxType == "ADT" && it.passenger.infant != null }
                            .distinctBy { it.passenger.formalName to it.passenger.paxType }
                            .forEach { atPass ->
                                val asociated = infants.filter { infant ->
                                    infant.passenger.firstName == atPass.passenger.infant?.firstName &&
                                        infant.passenger.lastName == atPass.passenger.infant?.lastName
                                }

                                if (asociated.isNotEmpty()) {
                                    ats.removeAll(asociated)
                                    ats.addAll((ats.indexOf(ats.findLast { it.passenger.passengerNumber == atPass.passenger.passengerNumber }) + 1), asociated)
                                }
                            }

                        ats
                    }

                // A null data payload keeps the previous list, and in that case nothing further is
                // rebuilt.
                this.boardingPasses = if (aux != null) ArrayList(aux) else this.boardingPasses

                if (aux != null) {
                    // An empty filtered list, for example when every pass is older than 4 hours,
                    // shows a generic BaseError alert instead of a pager.
                    if (aux.size > 0) {
                        // peek any TimaticNO
                        val timaticList = checkinViewModel.timaticLiveData.value?.filter { it.pnr == this.booking?.reference }?.filter { it.result == "NO" }

                        // Timatic "NO" results for this booking's reference each add a synthetic
                        // pass at the end. These passes skip the 4-hour and TJX filters, and a
                        // null from createBoardingPass adds nothing.
                        if (checkinViewModel.isTimaticEnabled() && !timaticList.isNullOrEmpty()) {
                            for (timatic in timaticList) {
                                this.booking?.let {
                                    AppHelpers.createBoardingPass(it, timatic.passengerNumber, timatic.reference)?.let {
                                        boardingPasses?.add(it)
                                    }
                                }
                            }
                        }

                        // A new adapter is built on every success. boardingPasses is non-null here
                        // because it was just assigned from aux.
                        binding.viewPager.adapter = BoardingPassAdapter(
                            requireActivity(),
                            boardingPasses!!, checkinViewModel, LayoutInflater.from(context),
                            this.booking?.let(::bookingHasTjxSegment) ?: false,
                            this.booking,
                            requireContext(),
                            bookingClasses,
                            viewLifecycleOwner,
                            onLoginRequested = {
                                val formalNames = ArrayList<String?>()
                                val passengerNumbers = ArrayList<Int>()
                                val passengerNames = ArrayList<String?>()
                                this.booking!!.journeys.forEach { journey ->
                                    formalNames.add(journey.reference)
                                }
                                this.boardingPasses?.forEach { boardingPass ->
                                    if (!passengerNumbers.contains(boardingPass.passenger.passengerNumber) &&
                                        boardingPass.passenger.paxType != "INF"
                                    ) {
                                        passengerNames.add(boardingPass.passenger.firstName + " " + boardingPass.passenger.lastName)
                                        passengerNumbers.add(boardingPass.passenger.passengerNumber ?: 0)
                                    }
                                }
                                tryLoginOrRefresh()
                            },
                        )

                        // Must run after boardingPasses is final, because the tabs are derived
                        // from that list.
                        setupTabs()
                    } else {
                        (activity as? ErrorHandlingActivity)?.showAlertWithListener(BaseError())
                    }
                }
            }

            Resource.Status.ERROR -> {
                // Error code 3029 only shows the pax error dialog. It builds no pager and shows no
                // generic alert.
                if (resource.error.errorCode == 3029) {
                    showPaxErrorDialog()
                } else {
                    // Passes sent along with an error are shown with a simpler ordering. Nothing
                    // is filtered by age or TJX, no barcodes are cleared, and infants are
                    // recognised by title alone.
                    @Suppress("UNCHECKED_CAST")
                    val temp = (resource.data as ArrayList<BoardingPass>?)
                    if (temp != null) {
                        boardingPasses = temp
                        val ats = boardingPasses!!.sortedBy { it.passenger.passengerNumber }.toMutableList()
                        val infants = ats.filter { it.passenger.name?.title == "INF" }.sortedBy { it.passenger.formalName }

                        ats.filter { it.passenger.paxType == "ADT" && it.passenger.infant != null }
                            .distinctBy { it.passenger.formalName to it.passenger.paxType }
                            .forEach { atPass ->
                                val asociated = infants.filter { it.passenger.firstName == atPass.passenger.infant?.firstName }

                                if (asociated.isNotEmpty()) {
                                    ats.removeAll(asociated)
                                    ats.addAll((ats.indexOf(ats.findLast { it.passenger.passengerNumber == atPass.passenger.passengerNumber }) + 1), asociated)
                                }
                            }

                        boardingPasses = ArrayList(ats)
                    }

                    // The pager is rebuilt only when the error carried at least one pass. The
                    // error alert below is shown in every non-3029 case, including when passes are
                    // displayed.
                    if (temp?.size != null && temp.size > 0) {
                        val timaticList = checkinViewModel.timaticLiveData.value?.filter { it.pnr == this.booking?.reference }?.filter { it.result == "NO" }
                        if (checkinViewModel.isTimaticEnabled() && !timaticList.isNullOrEmpty()) {
                            for (timatic in timaticList) {
                                this.booking?.let {
                                    AppHelpers.createBoardingPass(it, timatic.passengerNumber, timatic.reference)?.let {
                                        boardingPasses?.add(it)
                                    }
                                }
                            }
                        }

                        binding.viewPager.adapter = BoardingPassAdapter(
                            requireActivity(),
                            boardingPasses!!, checkinViewModel, LayoutInflater.from(context),
                            this.booking?.let(::bookingHasTjxSegment) ?: false,
                            this.booking,
                            requireContext(),
                            bookingClasses,
                            viewLifecycleOwner,
                            onLoginRequested = {
                                tryLoginOrRefresh()
                            },
                        )

                        setupTabs()
                    }
                    (activity as? ErrorHandlingActivity)?.showAlertWithListener(resource.error)
                }
            }

            else -> {
                // Not handled.
            }
        }
    }

    /**
     * Sets up the status bar colour, the title, the share action and the close action.
     */
    private fun setupToolbar() {
        // Set status bar color for this fragment
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primary)

        binding.sectionBinding.toolbarTitle.setText(R.string.boarding_pass_title)

        binding.sectionBinding.shareButton.setImageResource(
            R.drawable.ic_share,
        )
        binding.sectionBinding.shareButton.setOnClickListener {
            // Finds the current page by a tag equal to its position. If no view has that tag, the
            // share click does nothing.
            val boardingPassLayout = binding.viewPager.findViewWithTag<View>(binding.viewPager.currentItem)
            boardingPassLayout?.let {
                // This shadows the fragment binding and binds the page view, so that only its
                // bpContent area is shared.
                val binding = BoardingPassBinding.bind(it)
                val layout = binding.bpContent
                // The content area is shared as a PNG image, using the given file name and chooser
                // title resource.
                ViewUtils.shareViewAsImage(layout, it.context, "boarding_pass.png", R.string.share_boarding_pass)
            }
        }

        binding.sectionBinding.closeButton.setImageResource(
            R.drawable.ic_close,
        )

        binding.sectionBinding.closeButton.setOnClickListener {
            this@BoardingPassFragment.dismiss()
        }
    }

    /**
     * The first request starts startLastMinute for the booking, and the answer comes back through
     * the pdfLiveData observer. Once loginDialog exists, later calls only show it again. With no
     * booking and no dialog, nothing happens.
     */
    private fun tryLoginOrRefresh() {
        if (this.loginDialog == null) {
            this.booking?.let {
                loginRequested = true
                tripsViewModel.startLastMinute(it, AppHelpers.getAppLanguage(requireContext()).code)
            }
        } else {
            loginDialog!!.show(parentFragmentManager, "logindialog")
        }
    }

    /**
     * Clears the old listener and tabs first so that the method can run again after each adapter
     * rebuild. There is one tab per distinct formalName and paxType pair, in order of first
     * appearance. Tab index therefore differs from pager position whenever a passenger has several
     * passes.
     */
    private fun setupTabs() {
        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.removeAllTabs()
        boardingPasses?.distinctBy { it.passenger.formalName to it.passenger.paxType }?.forEachIndexed { index, boardingPass ->
            val tab = binding.tabLayout.newTab().setText(boardingPass.passenger.formalName)
                .setCustomView(R.layout.item_passenger_tab)
                .setTag(boardingPass.passenger.formalName)
            binding.tabLayout.addTab(tab)
            // A blank paxType falls back to "INF" only when the name title is "INF". Otherwise it
            // stays blank.
            val paxType = if (boardingPass.passenger.paxType.isBlank()) {
                if (boardingPass.passenger.name?.title == "INF") "INF" else boardingPass.passenger.paxType
            } else {
                boardingPass.passenger.paxType
            }

            var name = boardingPass.passenger.formalNameComplete
            // A complete name containing the text "null" is replaced by the first and last name
            // joined with a space.
            if (name?.contains("null") == true) name = "${boardingPass.passenger.firstName} ${boardingPass.passenger.lastName}"
            binding.tabLayout.getTabAt(index)?.customView?.let {
                val binding = GuidelineOverlayBinding.bind(it)
                binding.titleText.text = name
                // Only the first tab gets the primary text colour, and only when it is created.
                if (index == 0) binding.titleText.setTextColor(ResourcesCompat.getColor(binding.titleText.resources, R.color.primary, null))
                binding.subtitleText.text = getString(getPaxTypeNameRes(paxType, false))
                // A pass whose status is "TIMATIC_NO" gets its own icon in place of the
                // passenger-type icon.
                binding.iconImage.setImageResource(if (boardingPass.status == "TIMATIC_NO") R.drawable.ic_timatic_no else getPaxTypeIcon(paxType, true))
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab selected by onPageSelected arrives with tabChangePending set. It is
                // swallowed here so the pager is not moved back.
                if (tabChangePending) {
                    tabChangePending = false
                    return
                }
                // The pager jumps to the first pass of the tapped passenger. skipPageChange stops
                // the resulting onPageSelected from reselecting a tab.
                boardingPasses?.forEachIndexed { index, boardingPass ->
                    skipPageChange = true
                    // The tag is compared with formal names. Tabs created above are tagged with
                    // the formal name; a null tag compares against "".
                    if (boardingPass.passenger.formalName == (tab?.tag ?: "")) {
                        binding.viewPager.setCurrentItem(index, true)
                        return
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // selectTab on a tab that is already selected reports a reselect, not a select.
            // Clearing the flag here keeps it from swallowing the user's next real tab tap.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabChangePending = false
            }
        }.also { tabSelectedListener = it })
    }

    /**
     * Title and body come from translation keys through checkinViewModel. The accept button only
     * dismisses the dialog.
     */
    private fun showPaxErrorDialog() {
        BaseErrorHandlingActivity.showDialog(
            requireContext(),
            checkinViewModel.translate("ssss_pax_error_title"),
            checkinViewModel.translate("ssss_pax_error_body"),
            getString(R.string.accept),
            R.style.AlertDialogStyle,
            dismissErrorDialog(),
        )
    }

    private fun dismissErrorDialog(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            try {
                dialog.dismiss()
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * These flags are shared between the tab listener and onPageSelected to break the feedback
     * loop between tabs and pages.
     */
    var tabChangePending = false
    var skipPageChange = false
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * First points an existing loginDialog at the selected pass's arrival station and journey.
     * Then, unless the tab itself caused this change, it selects the matching tab. Example: with
     * pages [A leg1, A leg2, B leg1], position 2 maps through the distinct list [A, B] to tab 1.
     */
    override fun onPageSelected(position: Int) {
        loginDialog?.let { dialog ->
            if (binding.viewPager.adapter != null) {
                dialog.setOriginStation(checkinViewModel.resolveStationName(boardingPasses?.get(position)?.flightInfo?.arrivalStationCode))
                boardingPasses?.get(position)?.journeyReference?.let { journey ->
                    dialog.setJourneyReference(journey)
                }
            }
        }
        boardingPasses?.let {
            if (skipPageChange) {
                skipPageChange = false
                return@let
            }
            // Set before selectTab so that onTabSelected ignores the selection this code triggers.
            tabChangePending = true
            val passenger = it.distinctBy { pass -> pass.passenger.formalName to pass.passenger.paxType }
                .indexOfFirst { filterPass ->
                    filterPass.passenger.formalName == it[position].passenger?.formalName &&
                        filterPass.passenger.paxType == it[position].passenger?.paxType
                }
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(passenger))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()

        // take(255) caps the screen name at 255 characters.
        ScreenLogger.setCurrentScreen(BoardingPassFragment::class.java.simpleName.take(255))
    }

    /**
     * Order matters here. The toolbar, analytics event and booking classes come first. The
     * observers are registered before any load is started, so the result of the load reaches
     * handleResource. The pager listener and dividers come last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val email = sharedPreferences.getString("customer_email", "")
        AnalyticsTracker().track(
            eventName = "View Checkin - Boarding Pass",
            pageName = "Boarding Pass",
            cartRequest = this.booking?.cart,
            AnalyticsParam("customer_type", checkinViewModel.getLoginName()),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("customer_id", checkinViewModel.getUserId()),
            AnalyticsParam("customer_email", email),
            AnalyticsParam("document_type", passengerDocumentTypes(documentViewModel.cartRequest)),
            AnalyticsParam("customer_country", checkinViewModel.getNationalityName(checkinViewModel.getCartRequest().passengers.firstOrNull()?.nationality)),
            AnalyticsParam("order_payment_type", (tripsViewModel.bookingResult.value?.data as Booking?)?.paymentHistory?.lastOrNull()?.paymentMethodCode),
            AnalyticsParam("currency", checkinViewModel.getCurrency3()),
            // Customer phone number - from user profile
            AnalyticsParam(
                "customer_phone",
                checkinViewModel.currentUser2?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber ?: "",
            ),
            AnalyticsParam("tealium_visitor_id", TealiumManager.getVisitorId()),
        )
        // Read once from the shared view model and sorted by code length, shortest first. Later
        // changes to the view model are not seen here.
        bookingClasses = sharedViewModel.bookingClasses.sortedBy {
            it.code.length
        }
        // On a successful cart session, the fragment stores the booking and requests the cached
        // booking for journeyIndex, passing the app language code.
        checkinViewModel.cartSessionLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccessful) {
                booking = it.data
                checkinViewModel.getBookingCacheRepository(it.data!!, journeyIndex, language = AppHelpers.getAppLanguage(requireContext()).code)
                checkinViewModel.getBookingCartRequest().passengers
            }
        }

        // Every emission, including one that was already present when observation started, is
        // routed through handleResource.
        checkinViewModel.resourceState.observe(viewLifecycleOwner) { handleResource(it) }

        tripsViewModel.pdfLiveData.observe(viewLifecycleOwner) {
            // Acts only on results that tryLoginOrRefresh asked for.
            if (it.isSuccessful && loginRequested) {
                it.data?.let {
                    val passengers = arrayListOf<PassengerDto>()
                    // Only validations whose result is not "NO" that also pass checkTimatic become
                    // dialog entries. A passenger without a match gets an empty name.
                    val timaticValidations = (it).filter { it.result != "NO" }
                    timaticValidations.forEach { validation ->
                        var name = ""
                        if (tripsViewModel.checkTimatic(booking, validation.passengerNumber, validation.reference)) {
                            var passenger: Passenger?
                            booking?.passengers?.let { myPassengers ->
                                passenger = myPassengers.find { p -> "${p.passengerNumber}" == validation.passengerNumber }
                                passenger?.let { name = getDisplayName(it) ?: "" }
                            }
                            passengers.add(PassengerDto(name, validation))
                        }
                    }

                    // The dialog's initial station is the destination of the first segment of the
                    // first journey. onPageSelected later changes it per page.
                    val originStation = checkinViewModel.resolveStationName(booking?.journeys?.firstOrNull()?.segments?.firstOrNull()?.destination)
                    val journeyReference = boardingPasses?.get(binding.viewPager.currentItem)?.journeyReference ?: ""
                    loginDialog = PassengerDialogFragment.newInstance(passengers, originStation, journeyReference)
                    // The flag is cleared before the dialog is shown, so repeated emissions do not
                    // open a second dialog.
                    this.loginRequested = false
                    loginDialog?.apply { show(this@BoardingPassFragment.parentFragmentManager, "logindialog") }
                }
            }
        }

        // Three start modes. When both booking and passes are given, they are shown at once. A
        // booking alone is loaded through loadContent. A reference and last name alone are looked
        // up by PNR. When none of these is set, the pager stays empty.
        if (booking != null && boardingPasses != null) {
            val timaticList = checkinViewModel.timaticLiveData.value?.filter { it.pnr == this.booking?.reference }?.filter { it.result == "NO" }
            // Timatic passes are appended before sorting here, so they are mixed in by formalName
            // rather than kept at the end.
            if (checkinViewModel.isTimaticEnabled() && !timaticList.isNullOrEmpty()) {
                for (timatic in timaticList) {
                    this.booking?.let {
                        AppHelpers.createBoardingPass(it, timatic.passengerNumber, timatic.reference)?.let {
                            boardingPasses?.add(it)
                        }
                    }
                }
            }

            boardingPasses!!.apply {
                if (this.size > 1) {
                    // This path orders passes only by formalName, without the passengerNumber sort
                    // or the infant placement used in handleResource.
                    this.sortBy { it.passenger.formalName }
                }
            }
            binding.viewPager.adapter = BoardingPassAdapter(
                requireActivity(),
                boardingPasses!!, checkinViewModel, LayoutInflater.from(context),
                this.booking?.let(::bookingHasTjxSegment) ?: false,
                this.booking,
                requireContext(),
                bookingClasses,
                viewLifecycleOwner,
                onLoginRequested = {
                    tryLoginOrRefresh()
                },
            )
            setupTabs()
        } else if (booking != null) {
            checkinViewModel.loadContent(this.booking!!, language = AppHelpers.getAppLanguage(requireContext()).code)
        } else if (this::reference.isInitialized && this::lastName.isInitialized) {
            checkinViewModel.retrieveBookingByPnr(this.reference, lastName, false)
        }

        // Registered after the first adapter is set, so page changes from this point on keep the
        // tabs and loginDialog in step.
        binding.viewPager.addOnPageChangeListener(this)

        configureTabDividers()
    }

    override fun getDialogSizeMode(): BaseDialogFragment.DialogSizeMode {
        // The base dialog class uses this mode to show the fragment at full size.
        return BaseDialogFragment.DialogSizeMode.FULL
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the base onCreateDialog builds the dialog, or it does not
        // apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view. Any callback that runs after this and reads
        // binding will throw.
        _binding = null
    }

    override fun getScreenName(): String = PageNames.boardingPass()
    override fun getAnalyticsData(): Any? = booking?.cart
    /**
     * Builds extra analytics pairs. The payment type of the last payment history entry is added
     * only when one exists, and the language, customer type, document types and a fixed url entry
     * are always added.
     */
    override fun getExtraItems(): List<AnalyticsParam> {
        val extraItems = mutableListOf<AnalyticsParam>()
        this.booking?.paymentHistory?.lastOrNull()?.paymentMethodCode?.let {
            extraItems.add(AnalyticsParam("order_payment_type", it))
        }
        extraItems.add(AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())))
        extraItems.add(AnalyticsParam("customer_type", checkinViewModel.getLoginName()))
        extraItems.add(AnalyticsParam("document_type", passengerDocumentTypes(documentViewModel.cartRequest)))
        extraItems.add(AnalyticsParam("url", "https://uat.airline.example/mytrips/travel-information"))
        return extraItems
    }

    companion object {
        /**
         * The values are set as plain properties, not through an arguments Bundle. A fragment that
         * the system re-creates therefore starts with them unset, and onViewCreated handles that
         * through its isInitialized and null checks.
         */
        fun newInstance(
            reference: String,
            lastName: String,
            journeyIndex: Int,
            booking: Booking?,
            boardingPasses: ArrayList<BoardingPass>?,
        ): BoardingPassFragment {
            return BoardingPassFragment().apply {
                this.reference = reference
                this.lastName = lastName
                this.journeyIndex = journeyIndex
                this.booking = booking
                this.boardingPasses = boardingPasses
            }
        }
    }
}
