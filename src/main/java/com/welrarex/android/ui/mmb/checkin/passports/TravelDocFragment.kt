/*
 * Drives the check-in travel document screen. It builds one TravelDocPanel per passenger, then a
 * travelling-to panel for non-US destinations, then an emergency contact panel. The shared next
 * button submits the current passenger's documents through updateTravelDocs. That success commits
 * the booking, and the commit result either runs a Timatic check or marks the panel valid before
 * goToNextPassenger moves on. Once no panel is expanded, updateTravellingAndEmergencyInfo sends
 * every passenger's documents with the emergency contact, and success auto-assigns seats.
 * currentPanelIndex and each panel's isValid (null means unverified, then true or false) are the
 * state these steps share.
 */
package com.welrarex.android.ui.mmb.checkin.passports

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.mmb.TmaBookingUpdateResponse
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.hideKeyboard
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.mmb.checkin.CheckinActivity
import com.welrarex.android.ui.mmb.checkin.passports.panel.EmergencyContactPanel
import com.welrarex.android.ui.mmb.checkin.passports.panel.TravelDocPanel
import com.welrarex.android.ui.mmb.checkin.passports.panel.TravellingToPanel
import app.util.TravelDocData as PaxPassportScan
import com.welrarex.android.utils.boldItalic
import com.welrarex.android.utils.formalName
import com.welrarex.android.utils.getAppLanguage
import smartdevelop.ir.eram.showcaseviewlib.GuideView

/**
 * Also acts as the prefill listener for its panels, relaying each prefill or share event to every
 * panel.
 */
class TravelDocFragment : BaseFlowFragment(), TravelDocPanel.TravellingToPrefillListener {

    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private val travelDocViewModel by viewModels<TravelDocViewModel>()
    private val mmbViewModel by activityViewModels<MMBViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()


    /**
     * Holds the same panel objects as passportPanels and is used to broadcast prefill and
     * scan-visibility calls; init clears only this list.
     */
    private val panels = arrayListOf<TravelDocPanel>()
    /**
     * Ordered adults, then children, then infants; currentPanelIndex and every validity check
     * index into this list.
     */
    private val passportPanels = mutableListOf<TravelDocPanel>()
    /**
     * Position in passportPanels of the passenger currently being edited and submitted.
     */
    private var currentPanelIndex = 0
    private var travellingToPanel: TravellingToPanel? = null
    private var emergencyContactPanel: EmergencyContactPanel? = null
    /**
     * Message last shown in the check-in failed popup, shown again when every panel has been
     * judged invalid.
     */
    private var timaticDocText = ""
    /**
     * Copied from MainViewModel in onViewCreated before init runs, so panels are built with the
     * same setting.
     */
    private var isTimaticEnabled = false
    override fun flow(): TMAFlowType {
        return TMAFlowType.CHECKIN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.booking_fragment_passports, container, false)
        // Tapping empty space in the scroll content dismisses the soft keyboard.
        view.findViewById<LinearLayout>(R.id.passports_container).setOnClickListener {
            hideKeyboard()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isTimaticEnabled = mainViewModel.isTimaticEnabled

        mmbViewModel.updatePassportResult.observe(viewLifecycleOwner) { res ->
            handleCommit(res)
        }
        travelDocViewModel.updateTravelDocsResult.observe(viewLifecycleOwner) { res ->
            handleUpdateTravelerDocs(res)
        }
        travelDocViewModel.updateAndValidateTravelDocsResult.observe(viewLifecycleOwner) { res ->
            handleUpdateAndValidateTravelDoc(res)
        }

        TMAAnalytics.getInstance().logViewPageEvent(
            activity,
            flow = null,
            page = "Check In - Passport", obj = null, additionalParams = *arrayOf(
                KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
                KeyValuePair("flow", flow().toString().lowercase())
            )
        )

        // The emitted value is a passenger number; the previously current panel is collapsed and
        // the button text recomputed only when the selection moves to a different panel.
        travelDocViewModel.selectedPanel.observe(viewLifecycleOwner) {
            val index = passportPanels.indexOfFirst { p -> p.passengerNumber() == it }
            if (index != currentPanelIndex) {
                passportPanels[currentPanelIndex].collapsePanel()
                currentPanelIndex = index
                updateNextButtonText()
            }
        }

        // With Timatic, if every panel already has a verdict, the stored failure text is shown
        // again when all panels are invalid and collapsed. Otherwise the whole set is sent when
        // nothing is expanded, or the current panel is resent. While some panels are still
        // unverified, the current panel's companion number is passed as a fallback. Example:
        // infant 3 travelling with 1 yields no request of its own, so updateTravelDocs(3, 1)
        // retries as updateTravelDocs(1, null).
        sharedViewModel.onPassportsNextButtonClicked.observe(viewLifecycleOwner) {
            if (isTimaticEnabled) {
                val panelsVerified = passportPanels.all { it.isValid != null }
                if (panelsVerified) {
                    val allPanelsInvalid = passportPanels.all { it.isValid == false && !it.isExpanded() }
                    if (allPanelsInvalid) {
                        showCheckinFailedPopup(timaticDocText)
                        return@observe
                    }
                    val isArrangement = passportPanels.none { it.isExpanded() }
                    if (isArrangement) {
                        updateTravellingAndEmergencyInfo()
                    } else {
                        updateTravelDocs(
                            passportPanels[currentPanelIndex].passengerNumber(),
                            null
                        )
                    }
                } else {
                    updateTravelDocs(
                        passportPanels[currentPanelIndex].passengerNumber(),
                        passportPanels[currentPanelIndex].travellingWith()
                    )
                }

            } else {
                // Without Timatic, a collapsed screen means every passenger is done, so the final
                // combined update is sent.
                val isArrangement = passportPanels.none { it.isExpanded() }
                if (isArrangement) {
                    updateTravellingAndEmergencyInfo()
                } else {
                    updateTravelDocs(
                        passportPanels[currentPanelIndex].passengerNumber(),
                        null
                    )
                }

            }
        }

        // Results from the passport scanner arrive through the activity-scoped MMBViewModel.
        mmbViewModel.scannedData.observe(viewLifecycleOwner) { scannedData ->
            handleScannedData(scannedData)
        }

        // Timatic results are ignored when the feature is off, even if the view model emits one.
        travelDocViewModel.validatePaxTimaticResult.observe(viewLifecycleOwner) {
            if (isTimaticEnabled) {
                handleTimaticPaxValidation(it)
            }
        }

        // Profiles are requested before init hands travelDocViewModel.contactProfiles to the
        // emergency contact panel.
        travelDocViewModel.loadContactProfiles()
        init()
        // Runs after init because both branches need the panels to exist; the guide targets the
        // first passenger's panel after 500 ms.
        if (mmbViewModel.showPassportScan()) {
            highlightPassportScan(activity, passportPanels.firstOrNull()?.getViewForHighlighting(), 500)
        } else {
            hidePassportScan()
        }
    }

    /**
     * Only a successful scan is applied, and only to the panel whose passenger number equals
     * scannedForPax. When data is null, -1 is compared instead.
     */
    fun handleScannedData(scannedData: Resource<PaxPassportScan>) {
        if (scannedData.isSuccessful) {
            passportPanels.forEach {
                if (it.passengerNumber() == scannedData.data?.scannedForPax ?: -1) {
                    it.fillFromScan(scannedData.data?.passportMrz)
                }
            }
        }
    }

    /**
     * Panels are created in screen order: passport panels, then travelling-to, then emergency
     * contact.
     */
    fun init() {
        panels.clear()

        createTravelDocPanels()
        createTravellingToPanelForNonUS()
        createEmergencyContactPanel(travelDocViewModel.contactProfiles)
    }

    /**
     * Passengers whose paxType is not ADT, CHD or INF get no panel. The adult prefill list is
     * always requested, while the child and infant lists are requested only when such passengers
     * exist.
     */
    private fun createTravelDocPanels() {
        // First panels pax, children, infants
        val passengers = travelDocViewModel.getPassengers()

        val adults = passengers.filter { it.paxType == TmaPaxType.ADT.name }
        loadPrefillListByPaxType(TmaPaxType.ADT)

        // Adults first
        adults.forEach {
            addTravelDocPanel(it, travelDocViewModel.adultProfiles)
        }

        // Children
        val children = passengers.filter { it.paxType == TmaPaxType.CHD.name }
        if (children.isNotEmpty())
            loadPrefillListByPaxType(TmaPaxType.CHD)

        children.forEach {
            addTravelDocPanel(it, travelDocViewModel.childProfiles)
        }

        // Infants
        val infants = passengers.filter { it.paxType == TmaPaxType.INF.name }
        if (infants.isNotEmpty())
            loadPrefillListByPaxType(TmaPaxType.INF)

        infants.forEach {
            addTravelDocPanel(it, travelDocViewModel.infantProfiles)
        }
    }

    private fun hidePassportScan() {
        panels.forEach {
            it.hidePassportScan()
        }
    }

    /**
     * Needs the fragment's view to exist, because the panel is inflated into and added to
     * panel_passports_container. Each panel gets fresh TravellingTo objects, the journey's origin
     * and destination, and a flag for a single-passenger booking taken from MMBViewModel's
     * passenger count. Each panel is appended to both panels and passportPanels.
     */
    private fun addTravelDocPanel(
        tmaPassenger: Passenger,
        liveData: LiveData<Resource<List<Profile>>>
    ) {
        val li = LayoutInflater.from(context)
        val panelView = li.inflate(
            R.layout.travel_documents_panel,
            view?.findViewById<ViewGroup>(R.id.panel_passports_container),
            false
        )
        view?.findViewById<LinearLayout>(R.id.panel_passports_container)!!.addView(panelView)

        val minMaxHelper = travelDocViewModel.getMinMaxHelper()

        val insertPositionPanel = TravelDocPanel(
            panelView,
            this, tmaPassenger,
            minMaxHelper, liveData,
            TravellingTo(),
            TravellingTo(),
            mmbViewModel.bookingContact,
            sharedViewModel, travelDocViewModel,
            mmbViewModel.originCountryForActiveJourney(),
            mmbViewModel.destinationCountryForActiveJourney(),
            mmbViewModel.getPassengers().size == 1,
            this,
            isTimaticEnabled
        )
        panels.add(insertPositionPanel)

        insertPositionPanel.setTitle(tmaPassenger.formalName())
        insertPositionPanel.containerView?.findViewById<ImageView>(R.id.passenger_type_icon)!!.visibility =
            View.VISIBLE
        // Other pax types keep whatever icon the layout defines.
        when (tmaPassenger.paxType) {
            TmaPaxType.ADT.name -> {
                insertPositionPanel.containerView?.findViewById<ImageView>(R.id.passenger_type_icon)!!
                    .setImageResource(R.drawable.ic_adult)
            }
            TmaPaxType.CHD.name -> {
                insertPositionPanel.containerView?.findViewById<ImageView>(R.id.passenger_type_icon)!!
                    .setImageResource(R.drawable.ic_kid)
            }
            TmaPaxType.INF.name -> {
                insertPositionPanel.containerView?.findViewById<ImageView>(R.id.passenger_type_icon)!!
                    .setImageResource(R.drawable.ic_infant)
            }
        }
        passportPanels.add(insertPositionPanel)
    }

    /**
     * Only switches to the error icon; a true value leaves the current icon unchanged.
     */
    private fun updateIcon(isValid: Boolean, panel: TravelDocPanel?) {
        if (!isValid && panel != null) {
            panel.containerView?.findViewById<ImageView>(R.id.passenger_type_icon)
                ?.setImageResource(R.drawable.ic_error)
        }
    }

    /**
     * For a US destination, travellingToPanel stays null, so later requests get a null
     * travelling-to and its validation is skipped.
     */
    private fun createTravellingToPanelForNonUS() {
        if (mmbViewModel.destinationCountryForActiveJourney() == "US") return

        view?.findViewById<LinearLayout>(R.id.non_us_travelling_to)!!.visibility = View.VISIBLE
        val li = LayoutInflater.from(context)
        val panelView = li.inflate(
            R.layout.passport_panel_travellingto,
            view?.findViewById<ViewGroup>(R.id.panel_travellingto_container),
            false
        )

        view?.findViewById<LinearLayout>(R.id.panel_travellingto_container)!!.addView(panelView)
        val newTravellingTo = TravellingTo()
        travellingToPanel = TravellingToPanel(
            panelView,
            newTravellingTo,
            this,
            sharedViewModel
        )
    }

    /**
     * Same US check as createTravellingToPanelForNonUS, used to decide whether the travelling-to
     * panel must be validated.
     */
    fun noneUSDestination(): Boolean {
        return mmbViewModel.destinationCountryForActiveJourney() != "US"
    }

    /**
     * The panel starts from an empty EmergencyContact and receives the contact profile LiveData
     * for prefill.
     */
    private fun createEmergencyContactPanel(liveData: LiveData<Resource<List<Profile>>>) {
        val li = LayoutInflater.from(context)
        val panelView = li.inflate(
            R.layout.passport_panel_emergency_contact,
            view?.findViewById<ViewGroup>(R.id.panel_emergency_contact_container),
            false
        )
        view?.findViewById<LinearLayout>(R.id.panel_emergency_contact_container)!!
            .addView(panelView)

        emergencyContactPanel = EmergencyContactPanel(
            panelView,
            this,
            EmergencyContact(),
            travelDocViewModel,
            liveData
        )
    }

    private fun loadPrefillListByPaxType(paxType: TmaPaxType) {
        travelDocViewModel.loadPrefillListByPaxType(paxType)
    }

    override fun bookingState(): BookingState {
        return BookingState.PASSENGER
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_PASSENGERS
    }

    companion object {
        fun newInstance(): TravelDocFragment {
            return TravelDocFragment()
        }
    }


    /**
     * Reached after the final combined update. Success triggers seat auto-assignment, while errors
     * are handled only when the host is an ErrorHandlingActivity.
     */
    private fun handleUpdateAndValidateTravelDoc(res: Resource<TmaBookingUpdateResponse>) {
        if (res.isSuccessful) {
            mmbViewModel.autoAssignSeats()
        } else
            (activity as? FOBaseActivity)?.handleError(res.error)
    }

    /**
     * A per-passenger update is followed by a booking commit, whose result returns through
     * updatePassportResult to handleCommit.
     */
    private fun handleUpdateTravelerDocs(res: Resource<TmaBookingUpdateResponse>) {
        if (res.isSuccessful) {
            mmbViewModel.commitMMB(true)
        } else
            (activity as? FOBaseActivity)?.handleError(res.error)
    }


    /**
     * Under Timatic, an infant is validated through the passenger number of the person it travels
     * with; if that is null, no check starts. Without Timatic, the panel is marked valid and the
     * screen moves on immediately.
     */
    private fun handleCommit(res: Resource<TmaBookingUpdateResponse>) {
        if (res.isSuccessful) {
            if (isTimaticEnabled) {
                if (passportPanels[currentPanelIndex].paxType() == TmaPaxType.INF.name) {
                    passportPanels[currentPanelIndex].travellingWith()?.let { travellingWith ->
                        travelDocViewModel.validatePaxTimatic(
                            travellingWith,
                            getAppLanguage(requireContext()).key
                        )
                    }
                } else {
                    travelDocViewModel.validatePaxTimatic(
                        passportPanels[currentPanelIndex].passengerNumber(),
                        getAppLanguage(requireContext()).key
                    )
                }
            } else {
                passportPanels[currentPanelIndex].isValid = true
                goToNextPassenger()
            }
        } else
            (activity as? FOBaseActivity)?.handleError(res.error)
    }


    override fun prefillTravellingTo() {
        panels.forEach {
            it.prefillTravellingTo()
        }
    }

    override fun shareFirstPaxTravellingTo(travellingTo: TravellingTo) {
        panels.forEach {
            it.setFirstPaxTravellingTo(travellingTo)
        }
    }

    override fun shareFirstPaxContact(email: String, phone: Phone) {
        panels.forEach {
            it.setFirstPaxContact(email, phone)
        }
    }

    override fun prefillContact() {
        panels.forEach {
            it.prefillContact()
        }
    }

    /**
     * Shown only the first time unless showAgain is set. The preference flag is written when the
     * guide is scheduled, not when it appears. Handler() posts to the calling thread's looper.
     */
    private fun highlightPassportScan(
        act: FragmentActivity?, view: View?,
        delay: Int, showAgain: Boolean = false
    ): GuideView? {

        if (act != null && view != null) {
            val prefs = mmbViewModel.getSharedPreferences().getPreferences()
            val forced = showAgain || !prefs.getBoolean("KEY_GUIDEVIEW_SHOWN", false)
            if (forced) {
                val guideView = GuideView.Builder(act)
                    .setContentText(act.getString(R.string.passport_scan_guide_content))
                    .setGravity(GuideView.Gravity.auto)
                    .setDismissType(GuideView.DismissType.anywhere)
                    .setTargetView(view)
                    .setContentTextSize(13)
                    .setTitleTextSize(13)
                    .build()

                val handler = Handler()
                handler.postDelayed({ guideView.show() }, delay.toLong())
                prefs.edit().putBoolean("KEY_GUIDEVIEW_SHOWN", true).apply()

                return guideView
            }

        }
        return null
    }

    /**
     * The travelling-to panel is validated for non-US trips, but only the emergency contact result
     * stops the send. Each non-infant passenger yields one request. Each infant's documents are
     * appended to the request of the passenger it travels with, and are dropped if no such request
     * exists.
     */
    private fun updateTravellingAndEmergencyInfo() {
        var emergencyContactValid = emergencyContactPanel?.validate() ?: false
        if (noneUSDestination()) {
            travellingToPanel?.validate()
        }

        if (!emergencyContactValid) {
            return
        }

        val docRequests = passportPanels
            .filter { it.paxType() != TmaPaxType.INF.name }
            .map { it.getTravelDocRequest(travellingToPanel?.getTravellingTo()) }

        passportPanels
            .filter { it.paxType() == TmaPaxType.INF.name }
            .forEach {
                docRequests.firstOrNull { r -> r.passengerNumber == it.travellingWith() }
                    ?.travelDocs?.addAll(it.getTravelDocs())
            }

        // Nothing is sent when there are no non-infant passengers.
        if (docRequests.isNotEmpty())
            travelDocViewModel.updateAndValidateTravelDocs(
                docRequests,
                emergencyContactPanel!!.getEmergencyContact()
            )
    }

    /**
     * Only the first multiPaxResponse entry is read. A NO result joins every subsection into HTML;
     * for example, name X and message Y give <strong>X</strong><br>Y<br><br>.
     */
    private fun handleTimaticPaxValidation(result: Resource<TimaticMultipax>) {
        if (result.isSuccessful) {
            if (result.data?.multiPaxResponse?.firstOrNull()?.result == "NO") {
                var timaticMessageText = ""
                result.data!!.multiPaxResponse?.firstOrNull()?.sections?.forEach { x ->
                    x.subSection.forEach { y ->
                        timaticMessageText += "<strong>${y.subsectionName}</strong><br>${y.message}<br><br>"
                    }
                }
                when {
                    // A lone passenger, or an adult with an infant, gets the blocking failure
                    // dialog; larger groups get the dialog that allows continuing without this
                    // passenger.
                    passportPanels.size == 1 -> {
                        showCheckinFailedPopup(timaticMessageText)
                    }
                    passportPanels.size == 2 && passportPanels.firstOrNull { it.paxType() == TmaPaxType.INF.name } != null -> {
                        showCheckinFailedPopup(timaticMessageText)
                    }
                    else -> {
                        showDocumentInvalidPopup(timaticMessageText)
                    }
                }
            } else {
                when {
                    // With one passenger there is nothing left to step through, so the final
                    // combined update is sent directly.
                    passportPanels.size == 1 -> {
                        updateTravellingAndEmergencyInfo()
                    }
                    else -> {
                        // The infant travelling with the current passenger was checked through
                        // that passenger, so it is marked valid too.
                        val infantPanel =
                            passportPanels.firstOrNull { it.travellingWith() == passportPanels[currentPanelIndex].passengerNumber() }
                        infantPanel?.let {
                            updateIcon(true, it)
                            it.isValid = true
                        }
                        updateIcon(true, passportPanels[currentPanelIndex])
                    }
                }
                passportPanels[currentPanelIndex].isValid = true

                goToNextPassenger()
            }
        } else
            (activity as? CheckinActivity)?.handleError(result.error)

    }

    /**
     * The passenger name is looked up by currentPanelIndex in travelDocViewModel.getPassengers().
     * Continuing marks the panel invalid, removes that index from the check-in selection, and
     * moves on. Going home finishes the activity.
     */
    private fun showDocumentInvalidPopup(sections: String) {
        val currentPax = travelDocViewModel.getPassengers().getOrNull(currentPanelIndex)?.formalName()
        val onActionCallBack = { value: String ->
            when (value) {
                "continueCheckIn" -> {
                    updateIcon(false, passportPanels[currentPanelIndex])
                    passportPanels[currentPanelIndex].isValid = false
                    mmbViewModel.removePaxFromCheckInSelection(currentPanelIndex)
                    goToNextPassenger()
                }
                "goHome" -> {
                    activity?.finish()
                }
            }
        }
        // mutableListOf produces an ArrayList on the JVM, so this cast succeeds.
        CheckInValidationDialog.newInstance(
            passportPanels as ArrayList<TravelDocPanel>,
            currentPax,
            this, onActionCallBack, HtmlCompat.fromHtml(
                sections.boldItalic(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
    }

    private fun showCheckinFailedPopup(sections: String) {
        // Stored so the next button can show the same message again once every panel has been
        // judged.
        timaticDocText = sections
        val currentPax = travelDocViewModel.getPassengers().getOrNull(currentPanelIndex)?.formalName()
        val onActionCallBack = { value: String ->
            when (value) {
                "goHome" -> {
                    activity?.finish()
                }
            }
        }
        CheckInValidationDialog.newInstance(
            passportPanels as ArrayList<TravelDocPanel>,
            currentPax,
            this, onActionCallBack, HtmlCompat.fromHtml(
                sections.boldItalic(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
    }

    /**
     * Example with three panels: two unverified give the next-passenger label, and one unverified
     * gives continue. With all verified, any expanded panel gives confirm-info, otherwise
     * continue. A single-panel booking always shows next.
     */
    private fun updateNextButtonText() {

        val passportsNotVerified = passportPanels.filter { it.isValid == null }
        val textResId = when {
            passportPanels.size == 1 -> {
                R.string.next
            }
            passportsNotVerified.isNotEmpty() -> {
                if (passportsNotVerified.size > 1) {
                    R.string.travel_doc_next_passenger
                } else {
                    R.string.continue_forward
                }
            }
            else -> {
                if (passportPanels.any { (it.isValid == null || it.isExpanded()) }) {
                    R.string.travel_doc_confirm_info
                } else {
                    R.string.continue_forward
                }
            }
        }

        // The button lives in the activity layout, found by id under the first child of the
        // content root.
        val contentRoot = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
        val nextBtn = contentRoot?.getChildAt(0)?.findViewById<AppCompatButton>(R.id.continue_forward)
        nextBtn?.text = getString(textResId)
    }

    /**
     * The current panel and any infant travelling with it are collapsed. Once every panel has a
     * verdict, the method returns without expanding anything or refreshing the button text.
     */
    private fun goToNextPassenger() {
        if (passportPanels.size >= 1) {
            passportPanels[currentPanelIndex].collapsePanel()
            (passportPanels.firstOrNull { it.travellingWith() == passportPanels[currentPanelIndex].passengerNumber() })?.collapsePanel()
        }
        if (passportPanels.all { it.isValid != null }) {
            passportPanels.forEach {
                if (it.isValid == false) {
                    return
                }
            }
            return
        } else {
            // Picks the first unverified panel after the current one, wrapping to the first
            // unverified panel overall. Example: validity [true, null, true, null] with current
            // index 3 wraps to 1.
            val nextIndex = passportPanels
                .filter { it.isValid == null }
                .map { passportPanels.indexOf(it) }
                .filter { it > currentPanelIndex }
                .firstOrNull()
                ?: passportPanels
                    .filter { it.isValid == null }
                    .map { passportPanels.indexOf(it) }
                    .first()

            currentPanelIndex = nextIndex
            passportPanels[currentPanelIndex].expandPanel()
        }
        updateNextButtonText()
    }

    /**
     * Stops if the panel fails validation, or if it is an infant with no documents. Only a
     * non-infant passenger produces a request, and infants travelling with that passenger have
     * their documents appended to it. An infant alone yields no request, so the call recurses once
     * with its companion's number and a null fallback.
     */
    private fun updateTravelDocs(passengerNumber: Int, paxTravellingWith: Int?) {
        passportPanels.firstOrNull { it.passengerNumber() == passengerNumber }?.let { currentPanel ->
            if (!currentPanel.validate()) return

            // The infant panel being submitted stops the send if it has no documents.
            passportPanels
                .filter { it.paxType() == TmaPaxType.INF.name && it.passengerNumber() == passengerNumber }
                .forEach {
                    if (it.getTravelDocs().isEmpty()) {
                        return
                    }
                }
            val docRequests = passportPanels
                .filter { it.paxType() != TmaPaxType.INF.name && it.passengerNumber() == passengerNumber }
                .map { it.getTravelDocRequest(null) }

            passportPanels
                .filter { it.paxType() == TmaPaxType.INF.name }
                .forEach {
                    docRequests.firstOrNull { r -> r.passengerNumber == it.travellingWith() }
                        ?.travelDocs
                        ?.addAll(it.getTravelDocs())
                }

            if (docRequests.isNotEmpty())
                travelDocViewModel.updateTravelDocs(docRequests)
            else if (paxTravellingWith != null) {
                updateTravelDocs(paxTravellingWith, null)
            }
        }
    }

}
