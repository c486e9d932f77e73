/*
 * Shows a full-screen dialog with one pager page per boarding pass and a row of passenger tabs
 * kept in step with the pager. Passes come from one of three sources: passes handed in with the
 * booking, a fetch for a known booking, or a booking retrieved by reference and last name. Fetched
 * results arrive through mainViewModel.resourceState and go to handleBoardingPass. That method
 * clears barcodes of canceled segments, filters by departure time, places infants after their
 * adult, appends placeholder passes for negative timatic results, installs the adapter and
 * rebuilds the tabs. The swipeSelect and tabSelect flags stop a tab selection and a page selection
 * from re-triggering each other, and the requirements dialog is built once from validation results
 * and reused.
 */
package com.welrarex.android.ui.mmb.boardingpass

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.analytics.TealiumAnalyticsMapping
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.boardingpass.requirements.RequirementsDialogFragment
import com.welrarex.android.ui.mmb.boardingpass.requirements.TimaticResult
import com.welrarex.android.ui.mmb.boardingpass.requirements.TimeaticPassengerDto
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.*
import com.welrarex.android.utils.widget.ScrollableTabLayout

/**
 * Listens to its own pager so that onPageSelected can move the tab highlight and retarget an open
 * requirements dialog to the page's flight.
 */
class BoardingPassDialog : BaseDialogFragmentHilt(), ViewPager.OnPageChangeListener {

    /**
     * Set by openTimaticValidationsFragment just before it requests validations, and cleared once
     * results become a dialog, so timeaticMultiPxa emissions not requested here are ignored.
     */
    private var loadMultipax = false
    lateinit var reference: String
    lateinit var lastName: String
    /**
     * Index into booking.journeys for the canceled-segment check in handleBoardingPass; -1 means
     * every journey is checked.
     */
    var journey: Int = -1
    var booking: Booking? = null
    /**
     * The list handed to the pager adapter; its order defines page indexes, which refreshTabs,
     * onTabSelected and onPageSelected all index into directly.
     */
    var boardingPasses: ArrayList<BoardingPass>? = null
    val mainViewModel: MainViewModel by activityViewModels()
    val selectFlightViewModel: SelectFlightViewModel by activityViewModels()
    val myTripsViewModel: MyTripsViewModel by activityViewModels()
    private var bookingClasses: List<BookingClass> = emptyList()
    /**
     * Built from the first validation result; afterwards openTimaticValidationsFragment only shows
     * it again, and onPageSelected updates its destination and journey reference.
     */
    var requirementsDialog: RequirementsDialogFragment? = null
    /**
     * swipeSelect is set when a page swipe selects a tab, so onTabSelected does not move the pager
     * back; tabSelect is set when a tab moves the pager, so onPageSelected does not reselect a
     * tab.
     */
    var swipeSelect = false
    var tabSelect = false
    /**
     * Kept so refreshTabs can remove the previous listener before adding a new one; without this,
     * each refresh would stack another listener.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    companion object {
        /**
         * Assigns plain fields rather than fragment arguments. reference and lastName are
         * lateinit, which is why onViewCreated checks isInitialized before using them.
         */
        fun newInstance(
            reference: String,
            lastName: String,
            journey: Int,
            booking: Booking? = null,
            boardingPasses: ArrayList<BoardingPass>? = null
        ): BoardingPassDialog {
            val fragment = BoardingPassDialog()
            fragment.reference = reference
            fragment.lastName = lastName
            fragment.journey = journey
            fragment.booking = booking
            fragment.boardingPasses = boardingPasses

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so the style is in place when the dialog is created.
        setStyle(
            STYLE_NORMAL,
            R.style.DialogFragment
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_boarding_pass, container, false)
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FULL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val customerEmail = preferences.getString("customer_email", "")

        // The customer_country entry reads the first passenger of mainViewModel.cart, so the cart
        // must hold at least one passenger or first() throws.
        TealiumAnalyticsMapping().track(
            "View Checkin - Boarding Pass",
            "Boarding Pass",
            booking?.getCart(),
            *arrayOf(
                KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
                KeyValuePair("language_code", getLanguageCode(requireContext())),
                KeyValuePair("customer_id", mainViewModel.getCustomerNumber()),
                KeyValuePair("customer_email", customerEmail),
                KeyValuePair("customer_country", mainViewModel.getCountry(mainViewModel.cart.passengers.first().nationality)),
                KeyValuePair("order_payment_type", myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode),
                KeyValuePair("currency", mainViewModel.appCurrency()),
                KeyValuePair("customer_phone", mainViewModel.getCurrentUser()?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber)
            )
        )

        // Shortest codes come first, so "Y" precedes "YB". The sorted list is passed to every
        // adapter built here.
        bookingClasses = selectFlightViewModel.getBookingClasses().sortedBy {
            it.code.length
        }

        // Fires after retrieveBookingByPnr. It stores the booking, then asks for the booking card
        // of this journey. res.data!! assumes a successful result always carries data.
        mainViewModel.retrievedBooking().observe(viewLifecycleOwner) { res ->
            if (res.isSuccessful) {
                booking = res.data
                mainViewModel.loadBookingCard(res.data!!, journey, true, language = getAppLanguage(requireContext()).key)
            }
        }

        // Every boarding-pass result, success or error, is funnelled into handleBoardingPass,
        // which ignores null.
        mainViewModel.resourceState.observe(viewLifecycleOwner) { res ->
            handleBoardingPass(res as Resource<ArrayList<BoardingPass>>?)
        }

        // Acts only on results this dialog asked for. Results with value "NO" are left out of the
        // requirements list.
        myTripsViewModel.timeaticMultiPxa.observe(viewLifecycleOwner) {
            if (it.isSuccessful && loadMultipax) {
                val timaticPax = arrayListOf<TimeaticPassengerDto>()

                val timaticValidations = it.data?.filter { it.result != "NO" }

                timaticValidations?.forEach { timatic ->
                    var name = ""
                    // Matches by comparing the booking passenger's number as text with the
                    // validation's passengerNumber string. Without a match the name stays blank.
                    val passenger = booking?.passengers?.firstOrNull {
                        it.passengerNumber.toString() == timatic.passengerNumber
                    }

                    // Only validations for passengers reported as checked in reach the
                    // requirements dialog.
                    if (myTripsViewModel.isCheckedIn(booking, timatic.passengerNumber, timatic.reference)) {
                        passenger?.run { name = formalName() ?: "" }
                        timaticPax.add(
                            TimeaticPassengerDto(
                                passengerName = name,
                                timeaticPassengerData = timatic
                            )
                        )
                    }
                }

                // Destination is taken from the first segment of the first journey. The journey
                // reference comes from the pass on the pager's current page, or page 0 if the
                // pager is not found.
                requirementsDialog = RequirementsDialogFragment.build(
                    validations = timaticPax,
                    destination = mainViewModel.resolveStationName(booking?.journeys?.firstOrNull()?.segments?.firstOrNull()?.destination),
                    journeyRef = boardingPasses?.get(
                        view.findViewById<ViewPager>(R.id.boarding_pass_pager)?.currentItem
                            ?: 0
                    )?.journeyReference ?: ""
                )

                // Cleared before showing, so a later emission of the same LiveData does not build
                // and show a second dialog.
                loadMultipax = false

                requirementsDialog?.show(
                    childFragmentManager,
                    "logindialog"
                )
            }
        }

        // Pre-supplied path: both booking and passes were handed in, so nothing is fetched. Only
        // validations whose pnr equals this booking's reference are considered.
        if (booking != null && boardingPasses != null) {
            val validations = mainViewModel.timaticLiveData.value?.filter {
                it.pnr == booking?.reference
            }
            val timatics =
                validations?.filter { it.result == TimaticResult.NO.name }

            if (mainViewModel.isTimaticEnabled) {
                if (!timatics.isNullOrEmpty()) {
                    timatics.forEach {
                        // emptyBPForNoTimatic may yield null; return@forEach skips that validation
                        // instead of adding anything.
                        boardingPasses?.add(
                            booking?.emptyBPForNoTimatic(it.passengerNumber, it.reference) ?: return@forEach
                        )
                    }
                }
            }

            // Sorts by formalName so a passenger's passes sit next to each other; placeholders
            // added above are sorted in with the rest.
            if(boardingPasses!!.size > 1){
                boardingPasses!!.sortBy { it.passenger.formalName }
            }

            val viewPager = view.findViewById<ViewPager>(R.id.boarding_pass_pager)
            viewPager?.adapter =
                BoardingPassViewPagerAdapter(requireActivity(), boardingPasses!!, mainViewModel, LayoutInflater.from(context), booking?.isTJX() ?: false, booking, requireContext(), bookingClasses, viewLifecycleOwner, onClick = {
                    openTimaticValidationsFragment()
                })

        } else if (booking != null) {
            // Known booking but no passes: the result comes back through the resourceState
            // observer.
            mainViewModel.retrieveBoardingPass(booking!!, true, language = getAppLanguage(requireContext()).key)
        } else if (::reference.isInitialized && ::lastName.isInitialized) {
            // Only the reference and last name are known: the booking arrives in the
            // retrievedBooking observer above. If neither path applies, nothing is loaded.
            mainViewModel.retrieveBookingByPnr(reference, lastName)
        }

        // Registered on every path, so pages from adapters installed later by handleBoardingPass
        // also reach onPageSelected.
        view.findViewById<ViewPager>(R.id.boarding_pass_pager)?.addOnPageChangeListener(this)
        addDivider()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one request/result code pair with data is handled, and it only logs the error
        // message extra; all other results are ignored.
        if (requestCode == 17) {
            if (resultCode == 2 && data != null) {
                val errorMessage = data.getStringExtra("extra_api_error_message")
                Log.e("ERROR", "$errorMessage")
            }
        }
    }

    /**
     * Builds one tab per distinct (formalName, paxType) pair, so an adult with passes for two
     * flights gets a single tab. Tab indexes therefore differ from page indexes: passes [A f1, A
     * f2, B f1] give tabs A and B.
     */
    private fun refreshTabs() {
        tabSelectedListener?.let { view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.removeOnTabSelectedListener(it) }
        view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.removeAllTabs()
        val distinctedDataset = boardingPasses?.distinctBy {
            it.passenger.formalName to it.passenger.paxType
        }
        distinctedDataset?.forEachIndexed { index, boardingPass ->
            view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)
                ?.addTab(view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)!!.newTab().setTag(
                    boardingPass.passenger.formalName).setCustomView(
                    R.layout.boarding_pass_pax_tab))
            // A blank paxType falls back to INF when the name title is INF; otherwise the blank
            // value is kept.
            var paxType = if(boardingPass.passenger.paxType.isNullOrBlank()){
                if(boardingPass.passenger.name?.title != TmaPaxType.INF.name) boardingPass.passenger.paxType else TmaPaxType.INF.name
            }else{
                boardingPass.passenger.paxType
            }
            var name = boardingPass.passenger.formalNameComplete
            // If the composed full name contains the text "null", it is rebuilt from firstName and
            // lastName.
            if(name.contains("null")){
                name = "${boardingPass.passenger.firstName} ${boardingPass.passenger.lastName}"
            }

            view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getTabAt(index)?.customView?.findViewById<TextView>(R.id.bp_pax_head_name)?.text = name
            view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getTabAt(index)?.customView?.findViewById<TextView>(R.id.bp_pax_head_type)?.text = getString(nameForPaxType(paxType, false))
            // Passes with status TIMATIC_NO show an error icon instead of the passenger-type icon.
            view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.bp_pax_head_type_img)?.setImageResource(
                if(boardingPass.status == "TIMATIC_NO") R.drawable.ic_error else iconForPaxType(paxType, true)
            )
            // Only the first tab's name gets the primary colour here; the colours of the other
            // tabs are not touched by this code.
            if(index == 0)view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getTabAt(index)?.customView?.findViewById<TextView>(R.id.bp_pax_head_name)?.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        }

        view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.addOnTabSelectedListener(object:
            TabLayout.OnTabSelectedListener{
            // selectTab on the tab that is already selected reports a reselection, not a
            // selection. Clearing swipeSelect here keeps the flag from swallowing the user's next
            // tab tap.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                swipeSelect = false
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // This selection came from onPageSelected after a swipe; the pager is already on
                // the right page.
                if(swipeSelect) {
                    swipeSelect = false
                    return
                }

                // Jumps to the first page whose formalName equals the tab tag, so a passenger with
                // several passes lands on the earliest one in list order. tabSelect makes
                // onPageSelected ignore the page change this causes.
                boardingPasses?.forEachIndexed { index, boardingPass ->
                    tabSelect = true
                    val tag = (tab?.tag ?: "") as String

                    if(boardingPass.passenger.formalName == tag){
                        view?.findViewById<ViewPager>(R.id.boarding_pass_pager)?.setCurrentItem(index, true)
                        return
                    }
                }

            }
        }.also { tabSelectedListener = it })
    }

    private fun initToolbar() {
        // Recolours the activity window's status bar. The settings and profile slots of the
        // toolbar are reused as share and back buttons.
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)

        view?.findViewById<TextView>(R.id.toolbar_title)?.setText(R.string.boarding_pass)

        view?.findViewById<ImageView>(R.id.toolbar_settings_icon)
            ?.setImageResource(R.drawable.ic_share)
        view?.findViewById<ImageView>(R.id.toolbar_profile_icon)
            ?.setImageResource(R.drawable.ic_arrow_back)
        view?.findViewById<ImageView>(R.id.toolbar_profile_icon)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<ImageView>(R.id.toolbar_settings_icon)?.setOnClickListener {
            // Finds the current page by a view tag equal to its position, then shares a screenshot
            // of its bp_content. If no view carries that tag, nothing is shared.
            view?.findViewById<ViewPager>(R.id.boarding_pass_pager)?.run {
                findViewWithTag<View>(currentItem)
            }?.findViewById<View>(R.id.bp_content)?.let {
                it.shareScreenshot(
                    context = context,
                    name = "boarding_pass.png",
                    title = R.string.share_promotion
                )
            }
        }
    }

    private fun openTimaticValidationsFragment() {
        // The first call requests validations and lets the timeaticMultiPxa observer build and
        // show the dialog. Later calls reshow the existing one. With no booking nothing happens.
        if (requirementsDialog == null) {
            booking?.run {
                loadMultipax = true
                myTripsViewModel.createValidationReq(this, getAppLanguage(requireContext()).key)
            }
        } else {
            requirementsDialog?.show(
                childFragmentManager,
                "logindialog"
            )
        }
    }

    private fun handleBoardingPass(response: Resource<ArrayList<BoardingPass>>?) {
        response ?: return

        when (response.status) {
            Resource.Status.SUCCESS -> {

                // Clears the barcode of passes whose segment is canceled, matching passes to
                // segments by stations for every passenger.
                // With journey -1 the segments of every journey are checked.
                if (journey != -1) {
                    booking?.journeys?.get(journey)?.segments?.forEach { segment ->
                        if (segment.status == BookingStatus.CANCELED.value) {
                            // Mutates the pass objects inside response.data, so the cleared
                            // barcode is what the adapter later renders. A canceled X→Y segment
                            // clears the X→Y pass of every passenger.
                            response.data?.filter { it.flightInfo.departureStationCode == segment.origin && it.flightInfo.arrivalStationCode == segment.destination }?.forEach { it.barcodeData = "" }
                        }
                    }
                }else{
                    booking?.journeys?.forEach { journey ->
                        journey.segments.forEach { segment ->
                            if (segment.status == BookingStatus.CANCELED.value) {
                                response.data?.filter { it.flightInfo.departureStationCode == segment.origin && it.flightInfo.arrivalStationCode == segment.destination }?.forEach { it.barcodeData = "" }
                            }
                        }
                    }
                }

                val filteredData = response.data?.filter {
                    val departureDateTime = it.flightInfo.departureTime ?: ""
                    val departureAirportCode = it.flightInfo.departureStationCode ?: ""
                    // Keeps only passes for which isBeforeXHoursFromNow with a window of 4 returns
                    // false. The departure time is read in the departure station's time zone.
                    val hoursDiff = isBeforeXHoursFromNow(departureDateTime, mainViewModel.getStationTimeZone(departureAirportCode), 4)
                    !hoursDiff
                }?.toMutableList()

                filteredData?.run {
                    // Starts from a copy sorted by passengerNumber; the infant moves below
                    // rearrange this copy in place.
                    boardingPasses = ArrayList(this.sortedBy { it.passenger.passengerNumber })

                    if(this.isNotEmpty()) {
                        // A pass counts as an infant's if either the name title or the paxType is
                        // INF.
                        val infantBPs = this.filter {
                            (it.passenger.name?.title ?: "") == TmaPaxType.INF.name ||
                                    it.passenger.paxType == TmaPaxType.INF.name
                        }.sortedBy { it.passenger.formalName }

                        // Adults with an infant, one entry per (formalName, paxType), so each
                        // adult's infant is moved once.
                        val bpGroups = this.filter {
                            it.passenger.paxType == TmaPaxType.ADT.name
                                    && it.passenger.infant != null
                        }.distinctBy { it.passenger.formalName to it.passenger.paxType }

                        // Move each infant's boarding passes right after the accompanying adult's
                        bpGroups.forEach { bpGroup ->
                            val child =
                                infantBPs.filter { inf ->
                                    inf.passenger.firstName == bpGroup.passenger.infant?.firstName &&
                                            inf.passenger.lastName == bpGroup.passenger.infant?.lastName
                                }
                            if (child.isNotEmpty()) {
                                boardingPasses?.removeAll(child)
                                val index = boardingPasses?.indexOfLast { bp ->
                                    bp.passenger.passengerNumber == bpGroup.passenger.passengerNumber
                                }
                                boardingPasses?.addAll(index?.plus(1) ?: 0, child)
                            }
                        }

                        // Placeholders are appended after the ordering, so they become the last
                        // pages and the last tabs.
                        val validations = mainViewModel.timaticLiveData.value?.filter {
                            it.pnr == booking?.reference
                        }
                        val timatics =
                            validations?.filter { it.result == TimaticResult.NO.name }

                        if (mainViewModel.isTimaticEnabled) {
                            if (!timatics.isNullOrEmpty()) {
                                timatics.forEach {
                                    boardingPasses?.add(
                                        booking?.emptyBPForNoTimatic(it.passengerNumber, it.reference) ?: return@forEach
                                    )
                                }
                            }
                        }

                        val viewPager = view?.findViewById<ViewPager>(R.id.boarding_pass_pager)
                        // The adapter receives the same boardingPasses instance that the tab and
                        // page handlers index into.
                        viewPager?.adapter =
                            BoardingPassViewPagerAdapter(requireActivity(), boardingPasses!!, mainViewModel, LayoutInflater.from(context), booking?.isTJX() ?: false, booking, requireContext(), bookingClasses, viewLifecycleOwner, onClick = {
                                val journeyReferences = arrayListOf<String?>()
                                val passengerNumbers = arrayListOf<Int>()
                                val passengerNames = arrayListOf<String>()
                                booking!!.journeys.forEach { journeyReferences.add(it.reference) }
                                boardingPasses?.forEach { bp ->
                                    if (!passengerNumbers.contains(bp.passenger.passengerNumber)
                                        && bp.passenger.paxType != TmaPaxType.INF.name) {
                                        passengerNames.add("${bp.passenger.firstName} ${bp.passenger.lastName}")
                                        passengerNumbers.add(bp.passenger.passengerNumber ?: 0)
                                    }
                                }
                                openTimaticValidationsFragment()
                            })

                        // Tabs are rebuilt after the adapter is set so the tab order matches the
                        // new list.
                        refreshTabs()
                    } else {
                        (activity as? FOBaseActivity)?.let {
                            it.handleError(
                                BaseError()
                            )
                        }
                    }
                }
            }

            Resource.Status.ERROR -> {
                // Any passes delivered with the error are still shown. Unlike the success branch,
                // no departure filter or canceled-segment clearing is applied, infants are found
                // by title only, and infants are matched to adults by first name only.
                response.data?.let { bps ->
                    boardingPasses = bps
                    boardingPasses = ArrayList(bps.sortedBy { it.passenger.passengerNumber })
                    val infantBPs = bps.filter { bp ->
                        (bp.passenger.name?.title ?: "") == TmaPaxType.INF.name
                    }.sortedBy { it.passenger.formalName }

                    val bpGroups = bps.filter { bp ->
                        bp.passenger.paxType == TmaPaxType.ADT.name
                                && bp.passenger.infant != null
                    }.distinctBy { it.passenger.formalName to it.passenger.paxType }

                    bpGroups.forEach { group ->
                        val child =
                            infantBPs.filter { inf -> inf.passenger.firstName == group.passenger.infant?.firstName }
                        if (child.isNotEmpty()) {
                            boardingPasses?.removeAll(child)
                            val index = boardingPasses?.indexOfLast { bp ->
                                bp.passenger.passengerNumber == group.passenger.passengerNumber
                            }
                            boardingPasses?.addAll(index?.plus(1) ?: 0, child)
                        }
                    }

                    // The pager and tabs are rebuilt only when the error carried passes; otherwise
                    // the previous pages stay.
                    if (bps.isNotEmpty()) {
                        val validations = mainViewModel.timaticLiveData.value?.filter {
                            it.pnr == booking?.reference
                        }
                        val timatics =
                            validations?.filter { it.result == TimaticResult.NO.name }

                        if (mainViewModel.isTimaticEnabled) {
                            if (!timatics.isNullOrEmpty()) {
                                timatics.forEach {
                                    boardingPasses?.add(
                                        booking?.emptyBPForNoTimatic(it.passengerNumber, it.reference) ?: return@forEach
                                    )
                                }
                            }
                        }

                        val viewPager = view?.findViewById<ViewPager>(R.id.boarding_pass_pager)
                        viewPager?.adapter =
                            BoardingPassViewPagerAdapter(requireActivity(), boardingPasses!!, mainViewModel, LayoutInflater.from(context), booking?.isTJX() ?: false, booking, requireContext(), bookingClasses, viewLifecycleOwner, onClick = {
                                openTimaticValidationsFragment()
                            })

                        refreshTabs()
                    }
                }

                (activity as? FOBaseActivity)?.let {
                    // Reports response.error in every case, whether or not any passes were
                    // displayed.
                    it.handleError(
                        response.error
                    )
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Retargets an open requirements dialog to the arrival station and journey reference of
        // the pass now shown, replacing the first-segment destination it was built with.
        requirementsDialog?.let { dialog ->
            val viewPager = view?.findViewById<ViewPager>(R.id.boarding_pass_pager)
            viewPager?.adapter?.let {
                dialog.destination = (
                    mainViewModel.resolveStationName(
                        boardingPasses?.get(
                            position
                        )?.flightInfo?.arrivalStationCode
                    )
                )
                boardingPasses?.get(position)?.journeyReference?.let { journeyReference ->
                    dialog.updateJourneyRef(
                        journeyReference
                    )
                }
            }
        }
        boardingPasses?.let {
            // This page change was caused by a tab tap, so the tab is already right; only the flag
            // is reset.
            if(tabSelect){
                tabSelect = false
                return
            }
            swipeSelect = true
            // Translates the page index to a tab index through the same distinct (formalName,
            // paxType) grouping that refreshTabs uses. With pages [A, A, B], position 1 maps to
            // tab 0.
            val index = it.distinctBy {
                it.passenger.formalName to it.passenger.paxType
            }.indexOfFirst { bp ->
                bp.passenger.formalName == boardingPasses?.get(position)?.passenger?.formalName && bp.passenger.paxType == boardingPasses?.get(position)?.passenger?.paxType
            }
            view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.selectTab(
                view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getTabAt(index)
            )
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun analyticsViewName(): String? {
        return TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS
    }

    override fun objForAnalyticsPage(): Any? {
        return booking?.getCart()
    }

    private fun addDivider(){
        (view?.findViewById<ScrollableTabLayout>(R.id.dialog_boardingpass_tabs)?.getChildAt(0) as? LinearLayout)?.apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = GradientDrawable().apply {
                setColor(ContextCompat.getColor(requireContext(), R.color.background_separete))
                setSize(4, 0)
            }
            dividerPadding = 32
        }
    }

    /**
     * Adds order_payment_type only when the booking has a payment history entry, taking the last
     * one. onViewCreated reads the same key from myTripsViewModel instead.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {

        val orderPaymentType = booking?.paymentHistory?.lastOrNull()?.paymentMethodCode
        return mutableListOf<KeyValuePair>().apply {
            orderPaymentType?.let { add(KeyValuePair("order_payment_type", it)) }
            add(KeyValuePair(key = "language_code", value =  getLanguageCode(requireContext())))
            add(KeyValuePair(key = "customer_type", value =  mainViewModel.analyticsCustomerType()))
            add(KeyValuePair(key = "url", value = "https://portal.example/mytrips/travel-information"))
        }
    }
}
