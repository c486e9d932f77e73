/*
 * Runs the check-in travel-document step. It builds one TravelDocPanel per passenger (adults, then
 * children, then infants), plus a travelling-to panel for non-"US" origins and an
 * emergency-contact panel, all inflated into containers of the view binding. onViewCreated
 * registers observers on several view models, and their results drive the screen: a saved document
 * either starts a validation request or marks the selected panel complete, a validation result
 * picks a modal or moves to the next pending panel, and a check-in result advances the flow.
 * selectedIndex points into panels and is shared by most handlers. Listener events from any one
 * panel are replayed on every panel in panelList.
 */
package app.checkin.passengers

import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import analytics.PageNames
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.R
import base.BaseFlowFragment
import booking.BookingViewModel
import app.checkin.passengers.PassengerViewModel
import checkin.CheckinFlowViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.Passenger
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.user.Phone
import com.welrarex.android.ui.mmb.checkin.CheckinActivity
import app.booking.dates.KeyboardUtils
import databinding.FragmentPassportsBinding
import databinding.ItemEmergencyContactBinding
import databinding.ItemTravelDocPanelBinding
import databinding.ItemTravellingToBinding
import databinding.PassportsHeaderBinding
import dialog.ConfirmDialog
import dialog.ConfirmDialogConfig
import app.ui.widget.GuideView
import panel.EmergencyContactPanel
import panel.PanelConfigFactory
import panel.ScanGuideMode
import panel.TravelDocPanel
import panel.TravellingToPanel
import shared.SharedViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.ui.base.ErrorHandlingActivity
import utils.AuxDocumentData
import app.util.PaxDocumentData
import utils.ScannableActivity
import utils.SsrCode
import app.util.TravelDocData
import utils.describeRoute
import utils.formatHtml
import utils.getDisplayName
import utils.userSettings
import java.util.Locale

/**
 * Each panel gets this fragment as its TravelDocPanel.Listener, so an event from one panel comes
 * back here and is fanned out to all panels.
 */
class PassengersFragment: BaseFlowFragment(), TravelDocPanel.Listener {

    /**
     * Stays null when the origin country is "US", because addDocumentPanel returns early;
     * continueCheckin only consults it when isNonUsCountry is true.
     */
    private var documentPanel: TravellingToPanel? = null
    /**
     * Created anew on each reloadPanels call; continueCheckin treats a null panel as failed
     * validation.
     */
    private var emergencyPanel: EmergencyContactPanel? = null
    /**
     * Keeps the last wrong-date-of-birth dialog so it is not shown a second time while it is
     * already added.
     */
    private var confirmDialog: ConfirmDialog? = null

    /**
     * Index into panels of the open panel, starting at the first built panel. Timatic, save and
     * dialog handlers all read panels[selectedIndex], so it has to stay within the bounds of
     * panels.
     */
    private var selectedIndex = 0
    /**
     * Read once in onViewCreated. When false, Timatic results are ignored and a saved document
     * marks the selected panel complete straight away.
     */
    private var scanEnabled: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPassportsBinding? = null

    /**
     * Reading this outside that window fails on the !! operator, so it is only used from
     * view-lifecycle code.
     */
    private val viewBinding: FragmentPassportsBinding
        get() = binding!!

    /**
     * Ordered adults, then children, then infants, because that is the order addPassengerPanels
     * adds them in. Indexes into this list are what selectedIndex and the panel-selection code
     * rely on.
     */
    private var panels: ArrayList<TravelDocPanel> = ArrayList()

    private val passengerViewModel: PassengerViewModel by activityViewModels()
    /**
     * Fragment-scoped, unlike the activity-scoped view models above, so its state is tied to this
     * fragment instance.
     */
    private val travelDocViewModel: TravelDocViewModel by viewModels()
    private val flowViewModel: CheckinFlowViewModel by activityViewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val bookingViewModel: BookingViewModel by activityViewModels()

    /**
     * Holds the same panels as panels. It is used for broadcasting listener callbacks and scan
     * guide modes.
     */
    private var panelList: ArrayList<TravelDocPanel> = arrayListOf()
    /**
     * The last HTML message passed to showPassportDialog, shown again when continue is pressed and
     * no panel fails validation.
     */
    private var lastMessage = ""

    companion object {
        /**
         * Takes no arguments; all data comes from the shared view models.
         */
        fun create(): PassengersFragment {
            return PassengersFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held past the view lifecycle.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassportsBinding.inflate(inflater, container, false)
        // Tapping the background of the content hides the soft keyboard.
        viewBinding.contentLayout.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
        }
        return viewBinding.root
    }

    /**
     * These tell the base flow fragment which booking state and flow type this screen represents,
     * where the flow bar goes, and which page name to report.
     */
    override fun bookingState(): BookingState { return BookingState.PASSENGER }
    override fun flowType(): TMAFlowType { return TMAFlowType.CHECKIN }
    override fun flowBarContainer(): LinearLayout { return viewBinding.flowBarContainer }
    override fun screenName(): String? { return PageNames.checkinPassport() }
    /**
     * Each listener callback below comes from a single panel and is re-applied on every panel, so
     * shared values such as the emergency contact, the copied contact and the travelling-to choice
     * stay the same across passengers.
     */
    override fun onEmergencyContactUpdated() {
        panelList.forEach {
            it.updateEmergencyContact()
        }
    }

    override fun onContactCopied(email: String, phone: Phone) {
        panelList.forEach {
            it.copyContact(email, phone)
        }
    }

    override fun onContactCleared() {
        panelList.forEach {
            it.clearCopiedContact()
        }
    }

    override fun onTravellingToChanged(travellingTo: TravellingTo) {
        panelList.forEach {
            it.setTravellingTo(travellingTo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the observers below are registered, because the Timatic observer and
        // the continue handler branch on it.
        scanEnabled = bookingViewModel.isTimaticValidationEnabled()

        // A saved travel document leads either to Timatic validation or to completing the panel,
        // depending on scanEnabled.
        flowViewModel.travelDocSaved().observe(viewLifecycleOwner) {
            handleAdvanceResult(it)
        }

        travelDocViewModel.updateResult().observe(viewLifecycleOwner) {
            handleUpdateResult(it)
        }

        travelDocViewModel.checkinResult().observe(viewLifecycleOwner) {
            handleCheckinResult(it)
        }

        TMAAnalytics.getInstance().logViewPageEvent(
            activity,
            null,
            "Check In - Passport",
            null,
            AnalyticsParam(
                "customer_type",
                bookingViewModel.customerType()
            ),
            AnalyticsParam(
                "flow",
                flowType().toString().lowercase(Locale.ROOT)
            )
        )

        travelDocViewModel.selectedPassenger().observe(viewLifecycleOwner) {
            // Maps the selected passenger number to its index in panels. A null value matches
            // nothing and gives -1.
            val index = panels.indexOfFirst { panel ->
                it != null && panel.passengerNumber() == it
            }
            // Collapses the previously selected panel before moving the selection, so only one
            // panel is open at a time. If index is -1 the current selection is kept.
            if (index != -1 && index != selectedIndex) {
                panels[selectedIndex].collapse()
                selectedIndex = index
            }
            // Runs on every selection event, even when the index did not change, so the
            // next-button text is refreshed.
            showCheckinStatus()
        }
        // Continue has two routes, depending on whether every panel has already failed validation
        // with scanning on.
        passengerViewModel.continueClicked().observe(viewLifecycleOwner) {
            when {
                // With scanning on, when every panel has a validationResult of exactly false and
                // none is being edited, the first panel whose validate fails is opened; if all
                // pass, the last message is shown again. With no panels, all is true, so this
                // branch shows the dialog.
                scanEnabled && panels.all { panel -> panel.validationResult() == false && !panel.isEditing() } -> {
                    panels.firstOrNull { panel -> !panel.validate() }?.expand()
                        ?: showPassportDialog(lastMessage)
                }
                else -> {
                    // Otherwise, in passenger-number order, the first panel that is editing, fails
                    // validate, or (with scanning on) has no validation result yet is chosen.
                    // Example: panel 1 done and panel 2 with a null result expands panel 2.
                    val panel = panels.sortedBy { panel -> panel.passengerNumber() }.firstOrNull { panel ->
                        panel.isEditing() || !panel.validate() || (scanEnabled && panel.validationResult() == null)
                    }
                    when {
                        // No such panel means every passenger is ready, so check-in is submitted.
                        panel == null -> continueCheckin()
                        // An editing panel leads to saving the selected panel's passenger and its
                        // travellingWith partner, which may not be the panel found above.
                        panel.isEditing() -> validatePassengerDocs(
                            panels[selectedIndex].passengerNumber(),
                            panels[selectedIndex].travellingWith()
                        )
                        else -> panel.expand()
                    }
                }
            }
        }

        // The passport, auxiliary document, visa and name results each carry a passenger number
        // and are applied only to the matching panel.
        flowViewModel.passportDataResult().observe(viewLifecycleOwner) {
            applyPassportUpdate(it)
        }

        flowViewModel.auxDocumentResult().observe(viewLifecycleOwner) {
            handleAuxResult(it)
        }

        flowViewModel.visaDataResult().observe(viewLifecycleOwner) {
            applyVisaUpdate(it)
        }

        flowViewModel.passengerNameResult().observe(viewLifecycleOwner) {
            handleNamePairResult(it)
        }

        // Timatic responses are ignored unless scanning was enabled on entry.
        travelDocViewModel.timaticResult().observe(viewLifecycleOwner) {
            if (scanEnabled) {
                handleTimaticResult(it)
            }
        }

        // Loading state is only forwarded when the host is an ErrorHandlingActivity.
        travelDocViewModel.loading().observe(viewLifecycleOwner) {
            (activity as? ErrorHandlingActivity)?.showLoading(it!!)
        }

        // Called before reloadPanels, which builds the panels from
        // travelDocViewModel.passengers().
        travelDocViewModel.loadPassengers()

        reloadPanels()
        // Guide modes are pushed to panelList, and the hints point at the first panel's buttons,
        // so both must run after reloadPanels.
        updateGuideViews()
        showGuideHints(activity)
    }

    /**
     * Title and body are picked from four content keys by the pair (scan mandatory, isError).
     * Example: mandatory and error gives wrongDOBMandatoryScannedTitleError, no right button and a
     * cancel-checkin left button.
     */
    fun showWrongDobDialog(isError: Boolean, passengerId: Int) {
        // True when exactly one panel exists; it is only used to offer cancel check-in on an
        // error.
        val isOneChild = panels.size == 1

        val isMandatoryScannedDocument = flowViewModel.isScanMandatory()
        val titleMessage =
            let {
                when {
                    isMandatoryScannedDocument && isError ->
                        bookingViewModel.contentText("wrongDOBMandatoryScannedTitleError")
                    isMandatoryScannedDocument && !isError ->
                        bookingViewModel.contentText("wrongDOBMandatoryScannedTitleWarning")
                    isError ->
                        bookingViewModel.contentText("wrongDOBScannedTitleError")
                    else -> {
                        bookingViewModel.contentText("wrongDOBScannedTitleWarning")
                    }
                }
            }

        val bodyMessage =
            let {
                if (isMandatoryScannedDocument && isError) {
                    bookingViewModel.contentText("wrongDOBMandatoryScannedBodyError")
                } else if (isMandatoryScannedDocument && isError.not()) {
                    bookingViewModel.contentText("wrongDOBMandatoryScannedBodyWarning")
                } else if (isError) {
                    bookingViewModel.contentText("wrongDOBScannedBodyError")
                } else {
                    bookingViewModel.contentText("wrongDOBScannedBodyWarning")
                }
            }

        // A null label means that button is not supplied. Mandatory scanning with an error leaves
        // only the left button.
        val focusOnRight = when {
            isMandatoryScannedDocument && isError -> null
            isError -> getString(R.string.scan_again)
            else -> getString(R.string.edit_details)
        }
        // Cancel check-in is offered only on an error, and only when scanning is mandatory or
        // there is a single panel; otherwise the left label is null.
        val focusOnLeft =
            when {
                isError && isMandatoryScannedDocument -> getString(R.string.cancel_checkin)
                isError && isOneChild -> getString(R.string.cancel_checkin)
                else -> null
            }
        confirmDialog =
            ConfirmDialog.newInstance(
                ConfirmDialogConfig(
                    titleMessage,
                    bodyMessage,
                    focusOnLeft,
                    focusOnRight
                ),
                { dialog ->
                    dialog.dismiss()
                    // The first callback rescans the passport without the info dialog on an error
                    // or when scanning is mandatory; otherwise it reopens that passenger's panel
                    // so the details can be edited. The second callback finishes the activity.
                    if (isError || isMandatoryScannedDocument) {
                        scanDocument("PASSPORT", passengerId, false)
                    } else {
                        panels.firstOrNull { it.passengerNumber() == passengerId }?.expand()
                    }
                },
                { dialog ->
                    dialog.dismiss()
                    activity?.finish()
                }
            )
        // The isAdded check keeps the same dialog instance from being shown twice.
        confirmDialog?.let { dialog ->
            if (dialog.isAdded.not()) {
                confirmDialog?.show(childFragmentManager, "DeleteProfileDialog")
            }
        }

    }


    /**
     * Closes the current panel and its attached infant, then opens the next panel with no
     * validation result yet, preferring one after selectedIndex and otherwise the last pending
     * one. Example: pending indexes [0, 3] with selectedIndex 1 gives 3; pending [0] with
     * selectedIndex 2 gives 0.
     */
    private fun selectNextPanel() {
        // Guards the panels[selectedIndex] access against an empty list.
        if (panels.size >= 1) {
            panels[selectedIndex].collapse()
            // The infant panel is the one whose travellingWith equals the current passenger
            // number, so an adult and their infant close together.
            panels.firstOrNull {
                it.travellingWith() == panels[selectedIndex].passengerNumber()
            }?.collapse()
        }

        val nextStep = panels.filter { it.validationResult() == null }
        if (nextStep.isNotEmpty()) {
            val indexes = nextStep.map { panels.indexOf(it) }
            val nextIndex = indexes.firstOrNull { it > selectedIndex } ?: indexes.last()
            panels.getOrNull(nextIndex)?.expand()
        } else {
            // With nothing pending, only the next-button text is refreshed.
            showCheckinStatus()
        }
    }

    /**
     * The panel view is inflated into passengersContainer and attached immediately, before the
     * panel object is built.
     */
    private fun addPassengerPanel(passenger: Passenger, data: LiveData<Boolean>) {
        val panelBinding = ItemTravelDocPanelBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.passengersContainer,
            false
        )
        viewBinding.passengersContainer.addView(panelBinding.root)

        val destinationCountry = flowViewModel.destinationCountry()
        val originCountry = flowViewModel.originCountry()
        val current = flowViewModel.currentJourney()
        // Infants are recognised by paxType "INF" and are looked up through the number of the
        // passenger they travel with.
        val isInfant = passenger.paxType == "INF"
        // Only computed when isMexicoJourney is true for the current journey; otherwise false.
        // Infants pass travellingWith (0 if null) with code MXVI; others pass passengerNumber (-1
        // if null) with DNR and MXVD. The listOf(...).flatten() wrapper yields just the inner
        // list.
        val hasScannableDocuments =
            if (passengerViewModel.isMexicoJourney(current)) {
                flowViewModel.hasSsrCodes(
                    if (isInfant) {
                        passenger.travellingWith ?: 0
                    } else {
                        passenger.passengerNumber ?: -1
                    },
                    listOf(
                        if (isInfant) {
                            listOf(
                                SsrCode.MXVI
                            )
                        } else {
                            listOf(
                                SsrCode.DNR,
                                SsrCode.MXVD
                            )
                        }
                    ).flatten()
                )
            } else {
                false
            }

        val configuration = PanelConfigFactory.create(
            originCountry,
            destinationCountry,
            passenger,
            flowViewModel
        )

        // Same lookup as above with wider code sets (UKIN and MXVI for infants; DNI, DNR and MXVD
        // otherwise), negated. It is true only on such a journey when hasSsrCodes returns false.
        val mandatoryTravelDocsCount =
            if (passengerViewModel.isMexicoJourney(current)) {
                flowViewModel.hasSsrCodes(
                    if (isInfant) {
                        passenger.travellingWith ?: 0
                    } else {
                        passenger.passengerNumber ?: -1
                    },
                    listOf(
                        if (isInfant) {
                            listOf(
                                SsrCode.UKIN,
                                SsrCode.MXVI
                            )
                        } else {
                            listOf(
                                SsrCode.DNI,
                                SsrCode.DNR,
                                SsrCode.MXVD
                            )
                        }
                    ).flatten()
                ).not()
            } else {
                false
            }

        // The arguments are positional, so their order must match the constructor. The default
        // travelling-to comes from the first booking passenger's first travel document, or an
        // empty TravellingTo. The return-journey flag is only set when scanning is on, and the
        // camera flag comes from FEATURE_CAMERA_ANY.
        TravelDocPanel(
            panelBinding.root,
            panelBinding,
            this,
            passenger,
            data,
            bookingViewModel.currentBooking().passengers.firstOrNull()?.travelDocs?.firstOrNull()?.travellingTo ?: TravellingTo(),
            TravellingTo(),
            flowViewModel.mainPassenger(),
            passengerViewModel,
            travelDocViewModel,
            destinationCountry,
            originCountry,
            flowViewModel.checkinPassengers().size == 1,
            this@PassengersFragment,
            scanEnabled,
            flowViewModel,
            sharedViewModel,
            current,
            flowViewModel.hasReturnJourney() && scanEnabled,
            hasScannableDocuments,
            configuration,
            context?.packageManager?.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY
            ) == true,
            mandatoryTravelDocsCount
        ).let {
            // The panel goes into both panelList and panels. reloadPanels clears both lists.
            panelList.add(it)
            // The name and pax type are pushed after construction, so later name results can
            // overwrite the name via setPassengerName.
            it.setPassengerName(passenger.getDisplayName())
            it.setPaxType(passenger.paxType)
            panels.add(it)
        }
    }

    /**
     * Chooses the passport and visa scan modes separately. BANNER needs a camera, that scan flag
     * and the scan-banner flag; ICON needs a camera and the scan flag; anything else gives NONE.
     * Example: camera, passport scan on and banner off gives ICON.
     */
    private fun updateGuideViews() {
        val hasCamera = activity != null && context?.packageManager?.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_ANY
        ) == true

        val newDocuments = flowViewModel.isScanBannerEnabled()
        val passportScan = flowViewModel.isPassportScanEnabled()
        val pastDocuments = flowViewModel.isVisaScanEnabled()
        applyGuideModeToPanels(
            when {
                hasCamera && passportScan && newDocuments -> ScanGuideMode.BANNER
                hasCamera && passportScan -> ScanGuideMode.ICON
                else -> ScanGuideMode.NONE
            }
        )

        applyGuideIconToPanels(
            when {
                hasCamera && pastDocuments && newDocuments -> ScanGuideMode.BANNER
                hasCamera && pastDocuments -> ScanGuideMode.ICON
                else -> ScanGuideMode.NONE
            }
        )
    }

    /**
     * When prefill is enabled, panels whose document is already prefilled get NONE whatever mode
     * was chosen.
     */
    private fun applyGuideModeToPanels(mode: ScanGuideMode) {
        panelList.forEach { panel ->
            if (flowViewModel.isPrefillEnabled() && panel.isDocumentPrefilled()) {
                panel.setPassportScanMode(ScanGuideMode.NONE)
            } else {
                panel.setPassportScanMode(mode)
            }
        }
    }

    /**
     * A fresh, empty EmergencyContact is the starting state, and the panel reads its data from the
     * given LiveData.
     */
    private fun addEmergencyPanel(data: LiveData<Boolean>) {
        val emergencyBinding = ItemEmergencyContactBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.emergencyContactContainer,
            false
        )
        viewBinding.emergencyContactContainer.addView(emergencyBinding.root)
        emergencyPanel = EmergencyContactPanel(
            emergencyBinding.root,
            emergencyBinding,
            this@PassengersFragment,
            EmergencyContact(),
            travelDocViewModel,
            data
        )
    }

    /**
     * Unlike the passport mode, the visa mode ignores prefill.
     */
    private fun applyGuideIconToPanels(mode: ScanGuideMode) {
        panelList.forEach { it.setVisaScanMode(mode) }
    }

    private fun addPassengerPanels() {
        // The header is rebound on every reload. The title falls back to the passengers_title
        // string when the configured title is empty.
        PassportsHeaderBinding.bind(viewBinding.root).apply {
            headerInclude.root.setBackgroundResource(R.drawable.bg_passports_header)

            headerInclude.root.visibility = if (flowViewModel.isHeaderVisible()) View.VISIBLE else View.GONE
            headerInclude.icNext.visibility = View.GONE
            headerInclude.titleText.text = bookingViewModel.passportsTitle().ifEmpty {
                requireContext().resources.getString(R.string.passengers_title)
            }
        }

        // Panels are grouped by paxType "ADT", "CHD" and "INF", each with its own data LiveData.
        // Passengers of any other type get no panel. This order fixes the indexes in panels.
        travelDocViewModel.passengers().let {
            it.filter { passengers -> passengers.paxType == "ADT" }.let { adults ->
                setPassengerType(TmaPaxType.ADT)
                adults.forEach {
                    addPassengerPanel(
                        it,
                        travelDocViewModel.adultData()
                    )
                }
            }
            val children = it.filter { it.paxType == "CHD" }
            if (children.isNotEmpty()) {
                setPassengerType(TmaPaxType.CHD)
            }
            children.forEach {
                addPassengerPanel(
                    it,
                    travelDocViewModel.childData()
                )
            }
            val infants = it.filter { it.paxType == "INF" }
            if (infants.isNotEmpty()) {
                setPassengerType(TmaPaxType.INF)
            }
            infants.forEach {
                addPassengerPanel(
                    it,
                    travelDocViewModel.infantData()
                )
            }
        }
    }

    /**
     * On success with scanning on, Timatic validation is requested for the selected panel in the
     * user's language. On success without scanning, the panel is marked complete and selection
     * moves on. A failure shows the error.
     */
    private fun handleAdvanceResult(result: Resource<*>) {
        if (result.isSuccessful) {
            if (scanEnabled) {
                travelDocViewModel.validateTimatic(
                    if (panels[selectedIndex].paxType() == "INF") {
                        panels[selectedIndex].travellingWith() ?: -1
                    } else {
                        panels[selectedIndex].passengerNumber()
                    },
                    userSettings(requireContext()).languageCode()
                )

            } else {
                setPanelState(panels[selectedIndex], true)
                selectNextPanel()
            }
        } else {
            (activity as? ErrorHandlingActivity)?.showError(result.error)
        }
    }

    /**
     * Shown only with a host activity and a camera. When both the banner and passport scan flags
     * are on, one guide with a title and body targets the banner scan button of the first panel.
     * Otherwise up to two targets are collected, the passport icon and the visa button, the latter
     * only if the first panel has a visa section.
     */
    private fun showGuideHints(host: FragmentActivity?) {
        if (activity != null) {
            val hasCamera = context?.packageManager?.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY
            ) == true

            if (hasCamera) {
                val hasNewDocuments = flowViewModel.isScanBannerEnabled()
                val hasOldDocuments = flowViewModel.isPassportScanEnabled()
                val hasTravelDocsMandatory = flowViewModel.isVisaScanEnabled()

                val prefs = flowViewModel.preferenceStore().sharedPreferences()

                val guideText = ArrayList<String>()
                val guideViews = ArrayList<View?>()

                if (hasNewDocuments && hasOldDocuments) {
                    guideText.add(host!!.getString(R.string.guide_scan_passport))
                    // The target is null when there are no panels.
                    guideViews.add(panels.firstOrNull()?.scanButton(ScanGuideMode.BANNER))

                    if (!prefs.getBoolean("KEY_GUIDEVIEW_SHOWN", false)) {
                        val guideView =
                            GuideView.Builder(host)
                                .setTitle(getString(R.string.guide_scan_title))
                                .setContentText(getString(R.string.guide_scan_body))
                                .setTitleTextSize(16)
                                .setTargetViews(guideViews)
                                .setContentTextSize(13)
                                .setGuideListener {
                                    // The shown flag is written only from the guide listener, so
                                    // until that callback runs the guide is offered again on later
                                    // visits.
                                    prefs.edit().putBoolean("KEY_GUIDEVIEW_SHOWN", true).apply()
                                }
                                .build()
                        Handler().postDelayed({
                            guideView.show()
                        }, 500)
                    }
                } else {
                    if (hasOldDocuments) {
                        guideText.add(host!!.getString(R.string.guide_scan_passport))
                        guideViews.add(panels.firstOrNull()?.scanButton(ScanGuideMode.ICON))
                    }
                    if (hasTravelDocsMandatory && panels.firstOrNull()?.hasVisaSection() == true) {
                        guideText.add(host!!.getString(R.string.guide_scan_visa))
                        guideViews.add(panels.firstOrNull()?.visaScanButton())
                    }
                    // Needs at least one target view, and the shared shown flag still unset.
                    if (guideViews.size > 0 && !prefs.getBoolean("KEY_GUIDEVIEW_SHOWN", false)) {
                        val guideView =
                            GuideView.Builder(host!!).setContentTexts(guideText).setTargetViews(guideViews)
                                .setContentTextSize(13).setGuideListener {
                                    prefs.edit().putBoolean("KEY_GUIDEVIEW_SHOWN", true).apply()
                                }.build()
                        Handler().postDelayed({
                            guideView.show()
                        }, 500)
                    }
                }

            }
        }
    }

    private fun setPassengerType(type: TmaPaxType) {
        travelDocViewModel.setCurrentPaxType(type)
    }

    /**
     * Same condition under which addDocumentPanel builds documentPanel.
     */
    private fun isNonUsCountry(): Boolean = flowViewModel.originCountry() != "US"

    private fun applyPassportUpdate(result: Resource<*>) {
        if (result.isSuccessful) {
            panels.forEach {
                // A null result or a null passenger number becomes -1, which matches only a panel
                // numbered -1.
                if (it.passengerNumber() == ((result.data as TravelDocData?)?.passengerNumber ?: -1)) {
                    it.setPassportData(
                        it.passengerNumber(),
                        (result.data as TravelDocData?)?.document
                    )
                }
            }
        }
    }

    private fun applyVisaUpdate(result: Resource<*>) {
        if (result.isSuccessful) {
            panels.forEach {
                // Same matching as the passport update, using PaxDocumentData.
                if (it.passengerNumber() == ((result.data as PaxDocumentData?)?.passengerNumber ?: -1)) {
                    it.setVisaData(
                        it.passengerNumber(),
                        (result.data as PaxDocumentData?)?.document
                    )
                }
            }
        }
    }

    /**
     * Only the result of the first multiPaxResponse entry is read. "NO" shows a modal and marks
     * the passenger (and their infant) not approved. Any other value, including null, completes
     * the panels and records approval as true only for "YES" or "CONDITIONAL".
     */
    private fun handleTimaticResult(result: Resource<*>) {
        if (result.isSuccessful) {
            val hasMultiPaxResponse =
                (result.data as TimaticMultipax?)?.multiPaxResponse?.firstOrNull()?.result

            if (hasMultiPaxResponse == "NO") {
                val alertDialogMessage = StringBuilder()
                (result.data as TimaticMultipax?)?.multiPaxResponse?.firstOrNull()
                    ?.let {
                        // Every subsection of every section becomes a bold name line followed by
                        // its message, separated by blank lines, for the HTML dialog body.
                        it.sections.flatMap {
                            it.subSection
                        }.let {
                            it.forEach {
                                alertDialogMessage.append("<strong>${it.subsectionName}</strong><br>${it.message}<br><br>")
                            }
                        }
                    }
                when {
                    // A lone passenger, or an adult with an infant as the only two panels, gets
                    // showPassportDialog; any other group gets showAlternateDialog. Example:
                    // [adult, infant] gives the passport dialog, [adult, adult] the alternate one.
                    panels.size == 1 || (panels.size == 2 && panels.any { it.paxType() == "INF" }) ->
                        showPassportDialog(alertDialogMessage.toString())
                    else ->
                        showAlternateDialog(alertDialogMessage.toString())
                }
                // The infant attached to the selected passenger, found by travellingWith, is also
                // marked not approved.
                if (panels.size != 1) {
                    panels.firstOrNull { panel ->
                        panel.travellingWith()?.let { panels[selectedIndex].passengerNumber() == it } == true
                    }?.let {
                        flowViewModel.setTimaticApproved(it.passengerNumber(), false)
                    }
                }
                flowViewModel.setTimaticApproved(panels[selectedIndex].passengerNumber(), false)
            } else {
                // Example: "CONDITIONAL" for passenger 1 with an infant travelling with 1 marks
                // both panels complete and approved, then moves on.
                if (panels.size != 1) {
                    panels.firstOrNull { panel ->
                        panel.travellingWith()?.let { panels[selectedIndex].passengerNumber() == it } == true
                    }?.also {
                        setPanelState(it, true)
                        flowViewModel.setTimaticApproved(
                            it.passengerNumber(),
                            when (hasMultiPaxResponse) {
                                "YES" -> true
                                "CONDITIONAL" -> true
                                else -> false
                            }
                        )
                    }
                } else {
                    // With a single panel, check-in is submitted here, before the selected panel
                    // is completed below.
                    continueCheckin()
                }
                panels[selectedIndex].let {
                    setPanelState(it, true)
                    flowViewModel.setTimaticApproved(
                        it.passengerNumber(),
                        when (hasMultiPaxResponse) {
                            "YES" -> true
                            "CONDITIONAL" -> true
                            else -> false
                        }
                    )
                    selectNextPanel()
                }
            }
        } else {
            (activity as? CheckinActivity)?.let {
                // The error is shown only when the host is a CheckinActivity; otherwise a failure
                // is dropped.
                it.showError(
                    result.error
                )
            }
        }
    }

    private fun handleCheckinResult(result: Resource<*>) {
        if (result.isSuccessful) {
            // The shared flow type is set before moving to the next step.
            sharedViewModel.setFlowType(TMAFlowType.CHECKIN)
            flowViewModel.goToNextStep()
        } else {
            (activity as? ErrorHandlingActivity)?.let { host ->
                host.showErrorWithAction(
                    error = result.error,
                    positiveAction = { dialog, _ ->
                        when (result.error.errorCode) {
                            // Error code 4049 routes to handleSessionExpired; any other code just
                            // dismisses the dialog.
                            4049 -> {
                                host.handleSessionExpired()
                            }
                            else -> {
                                dialog.dismiss()
                            }
                        }
                    }
                )
            }
        }
    }

    private fun handleUpdateResult(result: Resource<*>) {
        if (result.isSuccessful) {
            // A successful update is reported to the flow view model; an error uses the same 4049
            // handling as check-in.
            flowViewModel.onTravelDocsUpdated(true)
        } else {
            (activity as? ErrorHandlingActivity)?.let { host ->
                host.showErrorWithAction(
                    error = result.error,
                    positiveAction = { dialog, _ ->
                        when (result.error.errorCode) {
                            4049 -> {
                                host.handleSessionExpired()
                            }
                            else -> {
                                dialog.dismiss()
                            }
                        }
                    }
                )
            }
        }
    }

    private fun handleNamePairResult(result: Resource<*>) {
        // data must be a Pair of a Number (passenger number) and a String (name); the casts fail
        // on any other shape.
        if (result.isSuccessful && result.data != null) {
            panels.firstOrNull {
                it.passengerNumber() == ((result.data as Pair<*, *>).first as Number).toInt()
            }?.setPassengerName(
                (result.data as Pair<*, *>).second as String
            )
        }
    }

    private fun handleAuxResult(result: Resource<*>) {
        if (result.isSuccessful) {
            panels.forEach {
                if (it.passengerNumber() == ((result.data as AuxDocumentData?)?.passengerNumber ?: -1)) {
                    it.setAuxDocument(
                        it.passengerNumber(),
                        (result.data as AuxDocumentData?)?.document
                    )
                }
            }
        }
    }

    /**
     * Any document type other than "PASSPORT", such as a resident card, is logged under the visa
     * event name. Nationality is taken from the booking passenger with that number, or empty if
     * none. flight_type is "Round" or "Single" from hasReturnFlight.
     */
    private fun trackDocumentSelection(nameDocument: String, passengerIndex: Int) {
        TMAAnalytics.getInstance()
            .logViewPageEvent(
                requireActivity(),
                null,
                if (nameDocument == "PASSPORT") {
                    "Select Enter Passport Manual"
                } else {
                    "Select Enter Visa Manual"
                },
                null,
                AnalyticsParam(
                    "customer_type",
                    "anonymous"
                ),
                AnalyticsParam(
                    "customer_nationality",
                    flowViewModel.booking().passengers
                        .firstOrNull {
                            it.passengerNumber == passengerIndex
                        }?.nationality ?: ""
                ),
                AnalyticsParam(
                    "flow",
                    AppConfig.flowName().lowercase(Locale.ROOT)
                ),
                AnalyticsParam(
                    "flight_route",
                    describeRoute(
                        flowViewModel.booking()
                    )
                ),
                AnalyticsParam(
                    "flight_type",
                    if (flowViewModel.booking().hasReturnFlight()) {
                        "Round"
                    } else {
                        "Single"
                    }
                ),
                AnalyticsParam(
                    "pnr",
                    flowViewModel.booking().reference
                )
            )
    }

    /**
     * Sets the next-button text. One panel gives single; exactly one pending gives next; more than
     * one pending gives pending. With none pending, validationResult is never null, so only an
     * editing panel gives done.
     */
    private fun showCheckinStatus() {
        val nextStep = panels.filter { it.validationResult() == null }
        val message = when {
            panels.size == 1 ->
                R.string.checkin_status_single
            nextStep.size == 1 ->
                R.string.checkin_status_next
            nextStep.size > 1 ->
                R.string.checkin_status_pending
            else -> if (panels.any {
                it.validationResult() == null || it.isEditing()
            }) {
                R.string.checkin_status_done
            } else {
                R.string.checkin_status_next
            }
        }
        (requireActivity() as? CheckinActivity)?.setNextButtonText(getString(message))
    }

    private fun showPassportDialog(message: String) {
        // The message is stored so the continue handler can show it again.
        lastMessage = message
        val displayPassport =
            travelDocViewModel.passengers().getOrNull(selectedIndex)?.getDisplayName()
        // "goHome" finishes the activity and "continueCheckIn" submits check-in; any other
        // decision does nothing.
        CbxModalFragment.show(panels, displayPassport, this@PassengersFragment, { it ->
            if (it == "goHome") {
                activity?.finish()
            } else if (it == "continueCheckIn") {
                continueCheckin()
            }
        }, HtmlCompat.fromHtml(formatHtml(lastMessage), HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    /**
     * Used for groups of passengers. Continuing past the warning marks the selected panel
     * incomplete, records acceptance by selectedIndex (an index, not a passenger number) and moves
     * to the next panel.
     */
    private fun showAlternateDialog(message: String) {
        val passenger =
            travelDocViewModel.passengers().getOrNull(selectedIndex)?.getDisplayName()
        CbxModalFragment.show(
            panels,
            passenger,
            this@PassengersFragment,
            { decision ->
                when (decision) {
                    "goHome" ->
                        activity?.finish()
                    "continueCheckIn" -> {
                        setPanelState(panels[selectedIndex], false)
                        flowViewModel.acceptTimaticWarning(selectedIndex)
                        selectNextPanel()
                    }
                }
            },
            HtmlCompat.fromHtml(formatHtml(message),
                HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
    }

    // Validates the given passenger (and the infants travelling with them) before updating their travel documents
    private fun validatePassengerDocs(passengerNumber: Int, travellingWith: Int?) {
        // A missing or invalid panel stops the save and opens the panel unless it is already being
        // edited.
        val panel = panels.firstOrNull { it.passengerNumber() == passengerNumber }
        if (panel == null || !panel.validate()) {
            if (panel != null && !panel.isEditing()) {
                panel.expand()
            }
            return
        }
        val infants = panels.filter { it.paxType() == "INF" }
        // If an infant travelling with this passenger has no documents yet, the save stops.
        if (infants.any { it.travellingWith() == passengerNumber && it.travelDocuments().isEmpty() }) {
            return
        }
        // Only non-infant panels with this passenger number produce a document, and their infants'
        // documents are merged into it below.
        val travelDocuments = panels
            .filter { it.paxType() != "INF" && it.passengerNumber() == passengerNumber }
            .map { it.buildTravelDoc(null) }

        // An invalid infant attached to a built document stops the whole save and is opened;
        // otherwise its documents are appended to that document.
        infants.forEach { infant ->
            val doc = travelDocuments.firstOrNull {
                it.passengerNumber == infant.travellingWith()
            }
            if (doc != null && !infant.validate()) {
                infant.expand()
                return
            }
            doc?.travelDocs?.addAll(infant.travelDocuments())
        }
        // When nothing was built, for example because the number belongs to an infant, the
        // passenger it travels with is tried once with a null partner. Example: (3, 1) with panel
        // 3 an infant becomes validatePassengerDocs(1, null).
        if (travelDocuments.isNotEmpty()) {
            travelDocViewModel.updateTravelDocs(travelDocuments)
        } else if (travellingWith != null) {
            validatePassengerDocs(travellingWith, null)
        }
    }

    private fun continueCheckin() {
        // Both validate calls run for non-"US" origins, because documentPanel is validated before
        // the previous result is combined.
        var filter = emergencyPanel?.validate() ?: false
        if (isNonUsCountry()) {
            filter = (documentPanel?.validate() ?: false) && filter
        }
        if (filter) {
            // Every non-infant panel builds a document with the chosen travelling-to, which is
            // null when no document panel exists.
            val filter = panels.filter { it.paxType() != "INF" }
            val travelDocuments = filter.map { it.buildTravelDoc(documentPanel?.travellingTo()) }

            val filter2 = panels.filter { it.paxType() == "INF" }

            // Infant documents are merged into the document of the passenger they travel with. An
            // invalid infant attached to one aborts the submit and is opened.
            filter2.forEach { panel ->
                val doc = travelDocuments.firstOrNull {
                    it.passengerNumber == panel.travellingWith()
                }
                if (doc != null && !panel.validate()) {
                    panel.expand()
                    return
                }
                doc?.travelDocs?.addAll(panel.travelDocuments())
            }
            if (travelDocuments.isNotEmpty()) {
                // filter is only true when emergencyPanel validated, so it is non-null here;
                // nothing is sent when no documents were built.
                travelDocViewModel.checkin(
                    travelDocuments,
                    emergencyPanel!!.contact()
                )
            }
        }
    }

    /**
     * false clears the panel with markIncomplete before setCompleted(false); true only sets
     * completed.
     */
    private fun setPanelState(panel: TravelDocPanel, hasChanges: Boolean) {
        if (!hasChanges) {
            panel.markIncomplete()
        }
        panel.setCompleted(hasChanges)
    }

    /**
     * With showInfo, an info dialog first offers scanning or manual entry; without it, the scan
     * starts directly. The type maps "PASSPORT" and "VISA" to their scans and anything else to a
     * resident-card scan, and only when the host is a ScannableActivity.
     */
    fun scanDocument(documentType: String, passengerNumber: Int, showInfo: Boolean) {
        if (showInfo) {
            ScanDocumentInfoDialog.newInstance(
                documentType,
                passengerNumber,
                !flowViewModel.isScanMandatory(),
                { docType, number ->
                    if (docType == "PASSPORT") {
                        if (activity is ScannableActivity) {
                            (activity as ScannableActivity).scanPassport(number)
                        }
                    } else if (docType == "VISA") {
                        if (activity is ScannableActivity) {
                            (activity as ScannableActivity).scanVisa(number)
                        }
                    } else if (activity is ScannableActivity) {
                        (activity as ScannableActivity).scanResidentCard(number)
                    }
                },
                { docType, number ->
                    panels.firstOrNull { it.passengerNumber() == number }?.let { panel ->
                        trackDocumentSelection(docType, number)
                        // Manual entry logs analytics first, then clears the scanned flag and
                        // shows the matching form; types other than these three only log.
                        when (docType) {
                            "PASSPORT" -> {
                                panel.setPassportScanned(false, false)
                                panel.showPassportForm()
                            }
                            "VISA", "RESIDENT_CARD" -> {
                                panel.setVisaScanned(false)
                                panel.showVisaForm()
                            }
                        }
                    }
                }
            ).show(childFragmentManager, "ScanDocumentInfo")
        } else if (documentType == "PASSPORT") {
            if (activity is ScannableActivity) {
                (activity as ScannableActivity).scanPassport(passengerNumber)
            }
        } else if (documentType == "VISA") {
            if (activity is ScannableActivity) {
                (activity as ScannableActivity).scanVisa(passengerNumber)
            }
        } else if (activity is ScannableActivity) {
            (activity as ScannableActivity).scanResidentCard(passengerNumber)
        }
    }

    fun reloadPanels() {
        // panelList and panels are cleared here; the child views already added to the
        // containers stay as they are.
        panelList.clear()
        panels.clear()
        // Order: passenger panels, then the travelling-to panel, then the emergency panel, each
        // added to its own container.
        addPassengerPanels()
        addDocumentPanel()
        // Replaces emergencyPanel, so continueCheckin validates the newest one.
        addEmergencyPanel(travelDocViewModel.emergencyData())
    }

    private fun addDocumentPanel() {
        // A "US" origin has no travelling-to panel and its section keeps its layout visibility.
        if (flowViewModel.originCountry() == "US") {
            return
        }
        viewBinding.travellingToSection.visibility = View.VISIBLE
        val travellingToBinding = ItemTravellingToBinding.inflate(LayoutInflater.from(context), viewBinding.travellingToContainer, false)
        viewBinding.travellingToContainer.addView(travellingToBinding.root)
        // Starts from an empty TravellingTo; panel changes reach the other panels through
        // onTravellingToChanged.
        documentPanel =
            TravellingToPanel(
                travellingToBinding.root,
                travellingToBinding,
                TravellingTo(),
                this@PassengersFragment,
                passengerViewModel
            )
    }

}
