/*
 * Runs check-in for one booking as a chain of screens in a single fragment container: travel
 * documents, add-ons, the hazardous-materials step, an optional payment step and the order
 * confirmation. The methods that swap the fragment also store the matching BookingState in
 * checkinViewModel and then call updateNextButton, which reads that state to rebuild the bottom
 * continue button. The observers registered in onCreate turn view model results into the next
 * step, an error dialog or a finished activity with a result Intent. Document scans go out through
 * scanLauncher; recordScanAttempt saves the journey, passenger selection and start time before
 * launch, and the launcher callback puts the selection back and stores the scanned data. Retake
 * counters and the scan start time exist only to feed the analytics events built in
 * trackScanEvent.
 */
package com.welrarex.android.ui.mmb.checkin

import com.welrarex.android.ui.booking.addons.AddonsViewModel as AddOnsViewModel
import addons.AddonsFragment
import com.pritarel.tma.base.widgets.AlertDialogs as AlertHelper
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import analytics.PageNames
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.ui.base.ErrorHandlingActivity as ErrorHandlingBase
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import app.tracking.ConfirmationView as TrackingCallbacks
import app.cart.journey.CartSummaryFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.displayPrice
import com.ralrimex.documentscanner.DocumentScanActivity
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz as PassportObj
import app.document.ResidentCardData as ResidentCardObj
import app.document.VisaData as VisaObj
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import com.welrarex.android.utils.ScannableActivity as DocumentScanListener
import app.util.TravelDocData as PassportScanResult
import app.util.PaxDocumentData as ResidentCardScanResult
import app.util.PaxTravelDocUpdate as VisaScanResult
import com.welrarex.android.utils.shortSymbol
import common.documentTypes
import common.flightRoute
import com.welrarex.android.utils.getLanguageCode
import app.util.setSingleClickListener
import com.welrarex.android.utils.roundDecimal
import common.showSnackbar
import com.welrarex.android.ui.mmb.checkin.confirmation.CheckinConfirmationFragment as OrderConfirmationFragment
import app.ui.binding.ContentCoordinatorBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.checkin.hazmat.CheckInHazmatFragment
import com.welrarex.android.ui.main.SharedViewModel as NextStepViewModel
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocFragment as PassengersFragment
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.R
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Besides the base activity, it answers the TrackingCallbacks and DocumentScanListener callbacks.
 * onBack, onRetry and showError(String) share one ending: a cancel result carrying the last name
 * when both checkInFlags are true, then a reset and clean of checkinViewModel and finish().
 */
class CheckinActivity : ErrorHandlingBase(), TrackingCallbacks, DocumentScanListener {
    /**
     * All five are activity-scoped through viewModels(), so their state survives a configuration
     * change; that is why onCreate only rebuilds the button when savedInstanceState is non-null.
     */
    val checkinViewModel: BookingViewModel by viewModels()
    val paymentViewModel: NextStepViewModel by viewModels()
    val translationViewModel: AddOnsViewModel by viewModels()
    val tripsViewModel: TripsViewModel by viewModels()
    val documentViewModel: PaymentViewModel by viewModels()

    /**
     * Created on the first openCartDialog call and reused after that; updateCart asks it to
     * repopulate its journeys whenever the cart changes.
     */
    private var cartDialog: CartSummaryFragment? = null
    /**
     * Built once in showConfirmDialog and kept, so repeated 4051 errors reuse the same dialog
     * instead of stacking new ones.
     */
    private var confirmDialog: ConfirmDialog? = null

    /**
     * Stays -1 until recordScanAttempt runs. It is the key into the three retake maps and the
     * index stored with each scan result.
     */
    private var journeyIndex: Int = -1
    /**
     * Copy of checkinViewModel.getPaxSelection() taken when a scan starts; scanLauncher writes it
     * back when the scanner returns.
     */
    private var selectedIndices: ArrayList<Int> = arrayListOf()

    /**
     * Sent to the scanner as SCAN_EXTRA_CONFIDENCE and logged as base_confidence_level: 0.65 * 100
     * = 65.0, which toInt() turns into "65%".
     */
    private val confidenceThreshold: Double = 0.65

    /**
     * Each map counts scans beyond the first for one journeyIndex, as kept by recordScanAttempt:
     * the first passport scan for journey 2 stores 0, the second 1, the third 2.
     */
    private val passportRetakes = mutableMapOf<Int, Int>()
    private val visaRetakes = mutableMapOf<Int, Int>()
    private val residentCardRetakes = mutableMapOf<Int, Int>()

    /**
     * Whatever checkinViewModel.getSelectedJourney() returned when the scan started; the launcher
     * callback hands it back through setSelectedJourney.
     */
    private var passengerNumber: Int? = null
    /**
     * Epoch milliseconds set last in recordScanAttempt. trackScanEvent subtracts it from the
     * current time and reports whole seconds, so 12,800 ms becomes "12".
     */
    private var scanStartTime: Long = 0

    /**
     * Read once from the launching Intent's "paymentType" extra. getAdditionalParams uses it as
     * order_payment_type when the loaded booking detail belongs to a different reference.
     */
    private var paymentType : String? = null

    /**
     * Inflated in onCreate before any observer or button code runs. Every method that touches
     * views depends on onCreate having finished.
     */
    private lateinit var activityBinding: ContentCoordinatorBinding
    private lateinit var currentFragment: Any
    /**
     * Passed to the hazmat fragment's setAccepted when the confirm button is clicked while not
     * activated, then set to true, so only the first such click sends false.
     */
    private var hasAgreed = false

    /**
     * Called on the add-ons continue click, before the add-ons signal is raised. For each seat
     * segment in the current booking, each non-infant passenger (paxType other than "INF") with no
     * seat entry gets back the entry they had in originalShoppingCart for the segment with the
     * same reference. Example: passenger 2 has no seat on segment "A" now but had one on "A" in
     * the original cart, so that entry is added. With no original cart, or no earlier seat,
     * nothing is added.
     */
    private fun assignSeatsToPassengers() {
        val previousCart = checkinViewModel.originalShoppingCart
        val currentCart = checkinViewModel.booking

        for (segment in currentCart.seats) {
            val adults = currentCart.passengers.filter { it.paxType != "INF" }
            for (passenger in adults) {
                val hasSeat = segment.seatDetails.any { it.passengerNumber == passenger.passengerNumber }
                if (!hasSeat) {
                    // Restore the seat this passenger had in the previous cart for the same segment
                    val previousSeat = previousCart
                        ?.seats
                        ?.firstOrNull { it.reference == segment.reference }
                        ?.seatDetails
                        ?.firstOrNull { it.passengerNumber == passenger.passengerNumber }

                    // A passenger with no seat in either cart stays without one; nothing here
                    // picks a new seat.
                    if (previousSeat != null) {
                        segment.seatDetails.add(previousSeat)
                    }
                }
            }
        }
    }

    /**
     * addSeats only picks the animation direction: true slides in from the left, which
     * navigateToCurrentState uses when stepping back from the hazmat screen, and false slides in
     * from the right for forward moves. If the add-ons fragment is already shown, the early return
     * also skips the state change and button rebuild.
     */
    private fun showAddonsFragment(
        addSeats: Boolean,
    ) {
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (current is AddonsFragment) return
        supportFragmentManager.beginTransaction().apply {
            if (addSeats) {
                setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right)
            } else {
                setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left)
            }
            // commit() only schedules the transaction, so the new fragment attaches later while
            // the state and button below change at once.
            replace(R.id.fragment_container, AddonsFragment.newInstance(TMAFlowType.CHECKIN))
            commit()
        }
        // Must come before updateNextButton, which picks the button layout from this state.
        checkinViewModel.setBookingState(BookingState.ADDONS)

        checkinViewModel.booking
        checkinViewModel.originalShoppingCart

        updateNextButton()
    }

    /**
     * Shows the hazardous-materials fragment for CONFIRM_PAYMENT, using the same guard and
     * animation rules as showAddonsFragment.
     */
    private fun showPaymentConfirmFragment(
        addSeats: Boolean,
    ) {
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (current is CheckInHazmatFragment) return
        supportFragmentManager.beginTransaction().apply {
            if (addSeats) {
                setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right)
            } else {
                setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left)
            }
            replace(R.id.fragment_container, CheckInHazmatFragment.create())
            commit()
        }

        checkinViewModel.setBookingState(BookingState.CONFIRM_PAYMENT)
        updateNextButton()
    }

    /**
     * Has no already-shown guard or custom animation, so each call builds a fresh travel-documents
     * fragment under the tag "CheckIn".
     */
    private fun showPassengerFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PassengersFragment.newInstance(), "CheckIn")
            .commit()
        checkinViewModel.setBookingState(BookingState.PASSENGER)
        updateNextButton()
    }

    /**
     * Opens the payment step, which onClose and handleDocVerify reach only when
     * documentViewModel.isTijFlight() is true.
     */
    private fun showPaymentFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PassengersPaymentFragment.newInstance(TMAFlowType.CHECKIN))
            .commit()
        checkinViewModel.setBookingState(BookingState.PAYMENT)
        updateNextButton()
    }

    /**
     * Used when flowResult succeeds and the unmatched-DOB blocker is off. It clears the flow,
     * opens MainActivity and finishes without setting a result.
     */
    private fun exitCheckin() {
        checkinViewModel.resetBookingFlow()
        checkinViewModel.clean()

        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * The ORDER_CONFIRMATION state makes updateNextButton hide the bottom bar on this screen.
     */
    private fun showOrderConfirmation() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, OrderConfirmationFragment.newInstance())
            .commit()
        checkinViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateNextButton()
    }

    /**
     * Receives passengerBookingResult. On success it moves forward to add-ons and logs the
     * supporting-document events; on failure it goes through showError's error-code routing.
     */
    private fun handleCheckinResource(resourceOf: Resource<*>) {
        if (resourceOf.isSuccessful) {
            showAddonsFragment(false)
            trackSupportingDocuments()
        } else {
            showError(resourceOf.error)
        }
    }

    /**
     * Receives paymentBookingResult. On success the payment view model is reset and
     * navigateToCurrentState steps back one screen; in PAYMENT that means
     * showPaymentConfirmFragment(true), the hazmat screen with the backward animation.
     */
    private fun handlePaymentSaved(resourceOf: Resource<*>) {
        if (resourceOf.isSuccessful) {
            documentViewModel.reset()
            navigateToCurrentState()
        } else {
            showError(resourceOf.error)
        }
    }

    /**
     * Receives checkInResult. A success while still in PAYMENT logs in to check-in again with the
     * stored reference and last name; a success in any other state completes the activity.
     * Failures go to showError.
     */
    private fun handlePaymentResult(resourceOf: Resource<*>) {
        if (resourceOf.isSuccessful) {
            if(checkinViewModel.getBookingState().value == BookingState.PAYMENT) {
                checkinViewModel.loginCheckin(recordLocator = checkinViewModel.reference, lastName = checkinViewModel.lastName)
            } else {
                onCheckinResultComplete()
            }
        } else {
            showError(resourceOf.error)
        }
    }

    /**
     * Finishes with RESULT_OK carrying CHECKIN_JOURNEY_INDEX. It reads selectedJourneyIndex and
     * lastName before clean() runs.
     */
    private fun onCheckinResultComplete() {
        checkinViewModel.markJourneyCheckedIn(checkinViewModel.selectedJourneyIndex)

        val resultIntent = Intent().apply {
            // Both checkInFlags must be true for the last name to be returned; every exit path in
            // this class tests the same pair.
            if(checkinViewModel.checkInFlags.first && checkinViewModel.checkInFlags.second) {
                putExtra("CHECKIN_USED_LAST_NAME", checkinViewModel.lastName)
            }
            putExtra("CHECKIN_JOURNEY_INDEX", checkinViewModel.selectedJourneyIndex)
        }
        setResult(RESULT_OK, resultIntent)
        checkinViewModel.clean()
        finish()
    }

    /**
     * Error code 4030 opens the localized alert from showSsssError, and 4051 opens the
     * blocked-passenger dialog. Any other code goes to the base handleError, whose button calls
     * onBack (cancel result and finish) and then dismisses the dialog.
     */
    fun showError(error: BaseError) {
        when (error.errorCode) {
            4030 -> showSsssError()
            4051 -> showConfirmDialog()
            else -> handleError(error, onCLickListener = { dialog, _ ->
                onBack()
                dialog.dismiss()
            })
        }
    }

    /**
     * Called once in onCreate, before the first step is chosen.
     */
    private fun hideContentView() {
        activityBinding.fragmentContainer.visibility = View.GONE
    }

    /**
     * Builds one of two parameter sets. Passport events carry the first passenger's nationality
     * ("" when there are no passengers); other documents carry the document type and flight route.
     * A non-null userMessage logs a page view named by it. A non-null errorType logs an event with
     * that name, adding confidence, scanning_time and retake_number only for the names listed.
     * Example: "doc_scanning_terminate" gets confidence and time but no retake count, and
     * "doc_scanning_start" gets only the confidence.
     */
    private fun trackScanEvent(
        errorType: String?,
        userMessage: String?,
        docType: String?,
        isPassport: Boolean
    ) {
        val baseParams = if (!isPassport) {
            mutableListOf(
                AnalyticsParam("customer_type", checkinViewModel.analyticsCustomerType()),
                AnalyticsParam("document_type", docType),
                AnalyticsParam("flow", AppConfig.getFlow().lowercase()),
                AnalyticsParam("flight_route", checkinViewModel.booking.flightRoute())
            )
        } else {
            mutableListOf(
                AnalyticsParam("customer_type", checkinViewModel.analyticsCustomerType()),
                AnalyticsParam("customer_nationality", checkinViewModel.booking.passengers.firstOrNull()?.nationality ?: ""),
                AnalyticsParam("flow", AppConfig.getFlow().lowercase())
            )
        }

        userMessage?.let {
            TMAAnalytics.getInstance().logViewPageEvent(
                this,
                AppConfig.getFlow().lowercase(),
                userMessage,
                null,
                *baseParams.toTypedArray()
            )
        }

        // This is the same list, not a copy, but the page view above already took its own array
        // through toTypedArray, so the additions below reach only the second event.
        val additionalParams = baseParams
        errorType?.let {
            additionalParams.add(AnalyticsParam("base_confidence_level", "${(confidenceThreshold * 100).toInt()}%"))

            when (it) {
                "scan_visa_successful", "doc_scanning_terminate", "scan_passport_error","scan_passport_successful", "scan_visa_error" -> {
                    additionalParams.add(
                        AnalyticsParam(
                            "scanning_time",
                            (Calendar.getInstance().timeInMillis - scanStartTime)
                                .toDuration(DurationUnit.MILLISECONDS)
                                .inWholeSeconds
                                .toString()
                        )
                    )
                }
            }
            when (it) {
                "scan_visa_successful", "scan_passport_error","scan_passport_successful", "scan_visa_error" -> {
                    // The passport flag wins. A document type of "VISA" or "visa" reads the visa
                    // counter, and anything else, including "RESIDENT_CARD" or null, reads the
                    // resident-card counter.
                    val retakesNumber = if(isPassport) {
                        passportRetakes[journeyIndex] ?: 0
                    } else if(docType == "VISA" || docType == "visa") {
                        visaRetakes[journeyIndex] ?: 0
                    } else {
                        residentCardRetakes[journeyIndex] ?: 0
                    }
                    additionalParams.add(AnalyticsParam("retake_number", retakesNumber))
                }
            }
            TMAAnalytics.getInstance().logViewPageEvent(
                this,
                null,
                errorType,
                null,
                *additionalParams.toTypedArray()
            )
        }
    }

    /**
     * Only runs when visa scanning is enabled. The same five parameters are logged twice: once as
     * a page view named "View Supporting Document", once as the "checkin_supporting_documents"
     * event.
     */
    private fun trackSupportingDocuments() {
        if (checkinViewModel.isVisaScanningEnabled()) {
            val params = arrayOf(
                AnalyticsParam("customer_type", checkinViewModel.analyticsCustomerType()),
                AnalyticsParam("customer_nationality", checkinViewModel.booking.passengers.firstOrNull()?.nationality ?: ""),
                AnalyticsParam("page_name", "Supporting Document"),
                AnalyticsParam("flow", AppConfig.getFlow().lowercase()),
                AnalyticsParam("document_type", checkinViewModel.booking.documentTypes())
            )
            TMAAnalytics.getInstance().logViewPageEvent(
                this,
                AppConfig.getFlow().lowercase(),
                "View Supporting Document",
                null,
                *params
            )
            TMAAnalytics.getInstance().logViewPageEvent(
                this,
                null,
                "checkin_supporting_documents",
                null,
                *params
            )
        }
    }

    /**
     * The scan methods call this after their doc_scanning_start event, which uses neither the
     * retake count nor the start time, so that ordering does not change what gets logged. A
     * document type outside the three listed leaves every counter unchanged but still updates the
     * saved selection and start time.
     */
    private fun recordScanAttempt(journeyIndex: Int, docType: String) {
        this.journeyIndex = journeyIndex
        this.passengerNumber = checkinViewModel.getSelectedJourney()
        this.selectedIndices = checkinViewModel.getPaxSelection()
        // The first scan of a document counts as zero retakes
        when(docType) {
            "PASSPORT" -> {
                if (passportRetakes.containsKey(journeyIndex)) {
                    passportRetakes[journeyIndex] = (passportRetakes[journeyIndex] ?: 0) + 1
                } else {
                    passportRetakes[journeyIndex] = 0
                }
            }
            "VISA" -> {
                if (visaRetakes.containsKey(journeyIndex)) {
                    visaRetakes[journeyIndex] = (visaRetakes[journeyIndex] ?: 0) + 1
                } else {
                    visaRetakes[journeyIndex] = 0
                }
            }
            "RESIDENT_CARD" -> {
                if (residentCardRetakes.containsKey(journeyIndex)) {
                    residentCardRetakes[journeyIndex] = (residentCardRetakes[journeyIndex] ?: 0) + 1
                } else {
                    residentCardRetakes[journeyIndex] = 0
                }
            }
        }
        this.scanStartTime  = Calendar.getInstance().timeInMillis
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Any result code first restores the journey and passenger
     * selection saved by recordScanAttempt. Codes other than RESULT_OK with extras, 1001 and 1002
     * do nothing more.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            checkinViewModel.setSelectedJourney(this.passengerNumber)
            checkinViewModel.setPaxSelection(this.selectedIndices)
            if (result.resultCode == RESULT_OK && result.data?.extras != null) {
                // RESULT_DOC_TYPE decides which parcel type is read from MRZ_RESULT and which view
                // model setter receives it, each wrapped with the current journeyIndex.
                val docType = result.data!!.extras!!.getString("RESULT_DOC_TYPE")
                when (docType) {
                    "PASSPORT" -> {
                        // From API 33 (TIRAMISU) the typed getParcelable overload is used; older
                        // versions use the untyped getter and cast.
                        val scannedText =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                result.data!!.extras!!.getParcelable("MRZ_RESULT", PassportObj::class.java)
                            } else {
                                result.data!!.extras!!.getParcelable<Parcelable>("MRZ_RESULT") as PassportObj
                            }
                        // Data is stored and the snackbar shown only when the parcel is present,
                        // but the success event is logged either way.
                        scannedText?.let {
                            checkinViewModel.setScannedData(PassportScanResult(journeyIndex, it))
                            promptForUpdateIfNeeded()
                        }
                        trackScanEvent("scan_passport_successful", "View Scan Passport successful", null, true)
                    }
                    "VISA" -> {
                        val scannedText =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                result.data!!.extras!!.getParcelable("MRZ_RESULT", VisaObj::class.java)
                            } else {
                                result.data!!.extras!!.getParcelable<Parcelable>("MRZ_RESULT") as VisaObj
                            }
                        scannedText?.let {
                            checkinViewModel.setVisaScan(VisaScanResult(journeyIndex, it))
                            promptForUpdateIfNeeded()
                        }
                        trackScanEvent("scan_visa_successful", "View Scan Visa successful", docType, false)
                    }
                    "RESIDENT_CARD" -> {
                        val scannedText =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                result.data!!.extras!!.getParcelable("MRZ_RESULT", ResidentCardObj::class.java)
                            } else {
                                result.data!!.extras!!.getParcelable<Parcelable>("MRZ_RESULT") as ResidentCardObj
                            }
                        scannedText?.let {
                            checkinViewModel.setResidentCardResult(ResidentCardScanResult(journeyIndex, it))
                            promptForUpdateIfNeeded()
                        }
                        // Resident cards reuse the visa success event names. Because docType here
                        // is "RESIDENT_CARD", trackScanEvent reads the resident-card retake
                        // counter.
                        trackScanEvent("scan_visa_successful", "View Scan Visa successful", docType, false)
                    }
                    else -> {
                        // Missing or unknown document types are tracked as passport scans
                        trackScanEvent("scan_passport_successful", "View Scan Passport successful", null, true)
                    }
                }

            } else if (result.resultCode == 1001) {
                // Code 1001 counts as a failed scan. The scanner is expected to include
                // RESULT_DOC_TYPE with it, since the value is read with a non-null assertion.
                Toast.makeText(this, getString(R.string.scan_document_error), Toast.LENGTH_LONG).show()
                val docType = result.data!!.extras!!.getString("RESULT_DOC_TYPE")!!
                if(docType == "PASSPORT") {
                    trackScanEvent("scan_passport_error", "View Scan Passport error", docType, true)
                } else {
                    trackScanEvent("scan_visa_error", "View Scan Visa error", docType, false)
                }
            } else if (result.resultCode == 1002) {
                val docType = result.data!!.extras!!.getString("RESULT_DOC_TYPE")!!
                // Code 1002 logs only the terminate event, with no page view because userMessage
                // is null.
                trackScanEvent("doc_scanning_terminate", null, docType, docType == "PASSPORT")
            }
        }

    /**
     * Enabled from creation and never disabled here, so every system back press goes to
     * handleBackPress.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so LiveData delivers results only while it
     * is at least started. The binding must be set before them because several observers write to
     * its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ContentCoordinatorBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        onBackPressedDispatcher.addCallback(this, backCallback)

        paymentType = intent.getStringExtra("paymentType")

        // A successful commit starts the actual check-in; its outcome comes back through
        // checkInResult below.
        checkinViewModel.mmbCommitResult.observe(this) { resourceOf ->
            if (resourceOf.isSuccessful) {
                checkinViewModel.checkIn()
            } else {
                showError(resourceOf.error)
            }
        }
        checkinViewModel.checkInResult.observe(this) { resourceOf ->
            handlePaymentResult(resourceOf)
        }
        // The travel-documents step ends once its passengers passed (Timatic when it is on) and the
        // emergency contact is saved: TravelDocFragment then has their seats assigned. The commit
        // result (updatePassportResult) is that step's own, and starts its Timatic check.
        checkinViewModel.passengerBookingResult.observe(this) { resourceOf ->
            handleCheckinResource(resourceOf)
        }
        checkinViewModel.observableCart.observe(this) { request ->
            updateCart(request)
        }
        // Any emission of sellSSRsResult moves to the hazmat step with the forward animation.
        translationViewModel.sellSSRsResult.observe(this) { event ->
            showPaymentConfirmFragment(false)
        }
        // This view model and tripsViewModel both drive the same setLoading, so whichever emits
        // last decides whether the loader shows.
        checkinViewModel.showLoadingDialog.observe(this) { loading ->
            setLoading(loading)
        }
        checkinViewModel.paymentBookingResult.observe(this) { resourceOf ->
            handlePaymentSaved(resourceOf)
        }
        tripsViewModel.showLoadingDialog.observe(this) { loading ->
            setLoading(loading)
        }
        // The emitted flag sets both isActivated and isEnabled. It overrides the disabled state
        // that updateNextButton gives the button in CONFIRM_PAYMENT.
        paymentViewModel.onNextButtonEnabled.observe(this) { loading ->
            activityBinding.bottomBinding.continueButton.isActivated = loading
            activityBinding.bottomBinding.continueButton.isEnabled = loading
        }
        // On success with the unmatched-DOB blocker off, the user leaves for MainActivity; with it
        // on, check-in login is repeated. A failure shows the base error handling and then ends
        // the activity through onBack.
        checkinViewModel.flowResult.observe(this) { resourceOf ->
            if (resourceOf.isSuccessful) {
                if(!checkinViewModel.isUnmatchedDobBlockerEnabled()) {
                    exitCheckin()
                } else {
                    checkinViewModel.loginCheckin(checkinViewModel.reference, checkinViewModel.lastName)
                }
            } else {
                handleError(resourceOf.error)
                onBack()
            }
        }
        // Whatever the emitted value, a created session steps back one screen from the current
        // state.
        checkinViewModel.createMMBSessionResult.observe(this) {
            navigateToCurrentState()
        }
        // The SSR availability asked for below opens the first step: the travel documents, or the
        // add-ons when the journey needs none.
        checkinViewModel.checkinSSRAvailabilityResult.observe(this) {
            // Travel documents are skipped when skipPassports() is true, so add-ons become the
            // first screen.
            if (checkinViewModel.skipPassports()) showAddonsFragment(false) else showPassengerFragment()
        }

        hideContentView()

        // On first creation with the unmatched-DOB blocker on, the travel-documents step opens at
        // once without asking for SSR availability. On recreation the fragment manager restores
        // the shown fragment and the view model keeps the state, so only the button is rebuilt.
        if(savedInstanceState == null) {
            if(checkinViewModel.isUnmatchedDobBlockerEnabled()) {
                showPassengerFragment()
            } else {
                checkinViewModel.getCheckinSSRAvailability()
            }
        } else {
            updateNextButton()
        }

        // Fills the price bar straight away from the current cart. With a null cart the price text
        // is left alone, but the cart click listener is still set.
        updateCart(checkinViewModel.observableCart.value)
    }

    /**
     * Moves one screen back from the stored state. PASSENGER ends the activity. ADDONS returns to
     * travel documents, or ends the activity when they were skipped. CONFIRM_PAYMENT returns to
     * add-ons and PAYMENT to the hazmat step, both with the backward animation. Any other state
     * ends the activity.
     */
    fun navigateToCurrentState() {
        when (checkinViewModel.getBookingState().value) {
            BookingState.PASSENGER -> {
                onBack()
            }
            BookingState.ADDONS -> {
                if(checkinViewModel.skipPassports()) {
                    onBack()
                } else {
                    showPassengerFragment()
                }
            }
            BookingState.CONFIRM_PAYMENT -> showAddonsFragment(true)
            BookingState.PAYMENT -> showPaymentConfirmFragment(true)
            else -> onBack()
        }
    }

    override fun resetState() {
        restartApp()
    }

    /**
     * The forward counterpart of navigateToCurrentState: PASSENGER goes to add-ons, ADDONS to the
     * hazmat step, and CONFIRM_PAYMENT to payment or straight to checkIn. Other states do nothing.
     */
    override fun onClose() {
        val fullState = checkinViewModel.getBookingState().value

        when (fullState) {
            BookingState.PASSENGER -> showAddonsFragment(addSeats = false)
            BookingState.ADDONS -> showPaymentConfirmFragment(false)
            BookingState.CONFIRM_PAYMENT -> {
                if(documentViewModel.isTijFlight()) {
                    showPaymentFragment()
                } else {
                    checkinViewModel.checkIn()
                }
            }
            else -> {}
        }
    }

    /**
     * The colour is sent as "#" plus Integer.toHexString of the ARGB int, so an opaque 0xFF1565C0
     * is sent as "#ff1565c0", alpha first.
     */
    override fun scanPassport(journeyIndex: Int) {
        trackScanEvent("doc_scanning_start", null, null, true)
        recordScanAttempt(journeyIndex, "PASSPORT")
        val intent = Intent(this, DocumentScanActivity::class.java).apply {
            putExtra("SCAN_REQUEST_DOC", "PASSPORT")
            putExtra("SCAN_TITLE", getString(R.string.scan_passport))
            putExtra("SCAN_MAIN_MSG", getString(R.string.scan_main_message))
            putExtra("SCAN_EXTRA_MSG", getString(R.string.scan_extra_message))
            putExtra("SCAN_MAIN_COLOR_CODE",
                "#${
                    Integer.toHexString(
                        ContextCompat.getColor(applicationContext, R.color.scan_primary)
                    )
                }"
            )
            putExtra("SCAN_EXTRA_CONFIDENCE", confidenceThreshold)
        }

        scanLauncher.launch(intent)
    }

    /**
     * The start event passes the lowercase "visa", which trackScanEvent's visa test accepts
     * alongside "VISA".
     */
    override fun scanVisa(journeyIndex: Int) {
        trackScanEvent("doc_scanning_start", null, "visa", false)
        recordScanAttempt(journeyIndex, "VISA")
        val intent = Intent(this, DocumentScanActivity::class.java).apply {
            putExtra("SCAN_REQUEST_DOC", "VISA")
            putExtra("SCAN_TITLE", getString(R.string.scan_visa))
            putExtra("SCAN_MAIN_MSG", getString(R.string.scan_main_message))
            putExtra("SCAN_EXTRA_MSG", getString(R.string.scan_extra_message))
            putExtra("SCAN_MAIN_COLOR_CODE",
                "#${
                    Integer.toHexString(
                        ContextCompat.getColor(applicationContext, R.color.scan_primary)
                    )
                }"
            )
            putExtra("SCAN_EXTRA_CONFIDENCE", confidenceThreshold)
        }

        scanLauncher.launch(intent)
    }

    /**
     * Same launch as the passport and visa scans, with the resident-card request type and title.
     */
    override fun scanResidentCard(journeyIndex: Int) {
        trackScanEvent("doc_scanning_start", null, "RESIDENT_CARD", false)
        recordScanAttempt(journeyIndex, "RESIDENT_CARD")
        val intent = Intent(this, DocumentScanActivity::class.java).apply {
            putExtra("SCAN_REQUEST_DOC", "RESIDENT_CARD")
            putExtra("SCAN_TITLE", getString(R.string.scan_resident_card))
            putExtra("SCAN_MAIN_MSG", getString(R.string.scan_main_message))
            putExtra("SCAN_EXTRA_MSG", getString(R.string.scan_extra_message))
            putExtra("SCAN_MAIN_COLOR_CODE",
                "#${
                    Integer.toHexString(
                        ContextCompat.getColor(applicationContext, R.color.scan_primary)
                    )
                }"
            )
            putExtra("SCAN_EXTRA_CONFIDENCE", confidenceThreshold)
        }

        scanLauncher.launch(intent)
    }

    /**
     * In PASSENGER the activity finishes with a cancel result carrying the last name when both
     * checkInFlags hold. Unlike onBack, this path does not reset or clean checkinViewModel. ADDONS
     * and CONFIRM_PAYMENT leave the move to checkinViewModel.navigateBack. Any other state except
     * ORDER_CONFIRMATION steps back through navigateToCurrentState.
     */
    fun handleBackPress() {
        when (val fullState = checkinViewModel.getBookingState().value) {
            BookingState.PASSENGER -> {
                val isBookingCheckin = checkinViewModel.checkInFlags.first && checkinViewModel.checkInFlags.second
                if(isBookingCheckin) {
                    val resultIntent = Intent().apply {
                        putExtra("CHECKIN_USED_LAST_NAME", checkinViewModel.lastName)
                    }
                    setResult(RESULT_CANCELED, resultIntent)
                }
                finish()
            }
            BookingState.ORDER_CONFIRMATION-> {
                onBack()
            }
            BookingState.ADDONS -> checkinViewModel.navigateBack(fullState)
            BookingState.CONFIRM_PAYMENT -> checkinViewModel.navigateBack(fullState)
            else -> navigateToCurrentState()
        }
    }

    /**
     * The booking identifiers are not used; the confirmation fragment is shown for the current
     * flow.
     */
    override fun displayConfirmation(
        pnr: String,
        lastName: String,
        arrivalCode: String?
    ) {
        showOrderConfirmation()
    }

    override fun onSessionExpired() {
    }

    /**
     * Goes through onRetry, which ends the activity instead of reloading.
     */
    override fun onRefreshRequested() {
        onRetry()
    }

    override fun validateBookingLookup(
        ondCode: String,
        refNum: String,
        passName: String,
        dob: String
    ) {
        // Calls the implementation that TrackingCallbacks provides, with the arguments unchanged.
        super<TrackingCallbacks>.validateBookingLookup(ondCode, refNum, passName, dob)
    }

    /**
     * The action text is ignored; this ends check-in the same way onRetry and onBack do.
     */
    override fun showError(action:String) {
        if(checkinViewModel.checkInFlags.first && checkinViewModel.checkInFlags.second) {
            val resultIntent = Intent().apply {
                    putExtra("CHECKIN_USED_LAST_NAME", checkinViewModel.lastName)
            }
            setResult(RESULT_CANCELED, resultIntent)
        }
        checkinViewModel.resetBookingFlow()
        checkinViewModel.clean()
        finish()
    }

    override fun onRetry() {
        if(checkinViewModel.checkInFlags.first && checkinViewModel.checkInFlags.second) {
            val resultIntent = Intent().apply {
                putExtra("CHECKIN_USED_LAST_NAME", checkinViewModel.lastName)
            }
            setResult(RESULT_CANCELED, resultIntent)
        }
        checkinViewModel.resetBookingFlow()
        checkinViewModel.clean()
        finish()
    }

    override fun onBack() {
        if(checkinViewModel.checkInFlags.first && checkinViewModel.checkInFlags.second) {
            val resultIntent = Intent().apply {
                putExtra("CHECKIN_USED_LAST_NAME", checkinViewModel.lastName)
            }
            setResult(RESULT_CANCELED, resultIntent)
        }
        checkinViewModel.resetBookingFlow()
        checkinViewModel.clean()
        finish()
    }

    /**
     * The message names the first passenger when passengerCount is 1 or less, and uses the plural
     * text otherwise. Both dialog buttons dismiss it and end the activity through onBack.
     */
    private fun showConfirmDialog() {
        if(confirmDialog == null) {
            val passengerMess = if (checkinViewModel.passengerCount > 1) {
                getString(R.string.multiple_passengers_blocked)
            } else {
                getString(R.string.passenger_blocked, checkinViewModel.firstPassengerName)
            }

            val btnText = getString(R.string.accept)
            confirmDialog = ConfirmDialog.create(ConfirmDialogConfig("", passengerMess, null, btnText), {
                it.dismiss()
                onBack()
            }, {
                it.dismiss()
                onBack()
            })
        }
        // The isAdded check stops a second show() while the same instance is already attached.
        if (confirmDialog?.isAdded == false) {
            confirmDialog?.show(supportFragmentManager, "DeleteProfileDialog")
        }
    }

    fun setNextButtonText(newText: String) {
        activityBinding.bottomBinding.continueButton.text = newText
    }

    /**
     * A symbol is added only for a three-letter code, which must be one java.util.Currency
     * recognises. Any other length leaves the symbol empty, so the text starts with a space.
     */
    fun setCartPrice(currency: String, price: BigDecimal) {
        val currencyCharacter = if (currency.isNotEmpty() && currency.length == 3) {
            Currency.getInstance(currency).shortSymbol()
        } else {
            ""
        }

        activityBinding.bottomBinding.totalPrice.text = "$currencyCharacter ${price.roundDecimal(currency).displayPrice()}"
    }

    /**
     * When the loaded booking detail has this check-in's reference, the payment method is the last
     * entry in its payment history; otherwise it is the intent's paymentType. A null method leaves
     * out order_payment_type, so only customer_type is always sent.
     */
    override fun getAdditionalParams(): List<AnalyticsParam> {
        val booking = tripsViewModel.bookingDetailResult.value?.data
        val paymentMethodCode: String? =
            if (booking?.reference == checkinViewModel.reference) {
                booking!!.paymentHistory
                    .lastOrNull()
                    ?.paymentMethodCode
            } else {
                paymentType
            }

        val params = arrayListOf<AnalyticsParam>(
            AnalyticsParam("customer_type", checkinViewModel.analyticsCustomerType())
        )

        if (paymentMethodCode != null) {
            params.add(AnalyticsParam("order_payment_type", paymentMethodCode))
        }

        return params
    }

    override fun getTrackingUserId(): String? = checkinViewModel.getCustomerNumber()

    /**
     * The title and body come from translationViewModel by key, and the button text from
     * resources. The accept button ends the activity and dismisses the dialog; an
     * ActivityNotFoundException thrown there is ignored.
     */
    private fun showSsssError() {
        val title = translationViewModel.getLocalizedString("ssss_pax_error_title")
        val message = translationViewModel.getLocalizedString("ssss_pax_error_body")
        val btnText = getString(R.string.ssss_error_button)
        AlertHelper.showAcceptDialog(this, title, message, btnText, R.style.alertDialogStyle) { dialog, _ ->
            try {
                onBack()
                dialog.dismiss()
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    private fun promptForUpdateIfNeeded() {
        // A missing translation comes back as its own key
        val messageToShow = translationViewModel
            .getLocalizedString("document_scanning_toast")
            .takeIf { it != "document_scanning_toast" }
            ?: getString(R.string.document_scanned)

        val iconResId = R.drawable.ic_document_scanned

        // Runs after each stored scan result, whatever data it held.
        showSnackbar(messageToShow, iconResId, activityBinding.root, activityBinding.bottomBinding.root)
    }

    override fun onDestroy() {
        // when the checkin activity is destroyed, let's set the current selected data from the scanning to be null as those ar efor the current checkin activity
        checkinViewModel.setPaxSelection(arrayListOf())
        checkinViewModel.setSelectedJourney(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home arrow goes through the dispatcher, so it follows the same
            // handleBackPress rules as the system back button.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The device is checked again every time the screen returns to the foreground.
        warnIfCompromised()
    }

    /**
     * Starts by setting isActivated to true, which the CONFIRM_PAYMENT branch then undoes.
     * PASSENGER and ADDONS set their click handlers to raise a flag on paymentViewModel, PASSENGER
     * also logging a begin-payment event with the current cart or an empty CartRequest. PAYMENT
     * does not touch isEnabled, so the button keeps its previous enabled value. ORDER_CONFIRMATION
     * and any unknown state hide the whole bar.
     */
    private fun updateNextButton() {
        activityBinding.bottomBinding.continueButton.isActivated = true

        when (checkinViewModel.getBookingState().value) {
            BookingState.PASSENGER -> {
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                // "Next passenger" appears only when there is more than one adult; with one adult
                // the usual continue text is used.
                if (checkinViewModel.adultPassengers.size > 1) {
                    activityBinding.bottomBinding.continueButton.text = getString(R.string.next_passenger)
                } else {
                    activityBinding.bottomBinding.continueButton.text = getString(R.string.continue_button)
                }
                activityBinding.bottomBinding.continueButton.isEnabled = true
                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    paymentViewModel.onPassportsNextButtonClicked.value = true
                    TMAAnalytics.getInstance().logBeginPayment(
                        this,
                        AppConfig.getFlow(),
                        checkinViewModel.observableCart.value
                            ?: CartRequest(),
                        *buildTrackingParams(PageNames.passengersPage())
                    )
                }
            }

            BookingState.ADDONS -> {
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.continueButton.text = getString(R.string.continue_button)
                activityBinding.bottomBinding.continueButton.isEnabled = true
                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    // Seats are restored before the add-ons flag is raised, so whatever reacts to
                    // it sees the completed seat lists.
                    assignSeatsToPassengers()
                    paymentViewModel.onAddonsNextButtonClicked.value = true
                }
            }

            BookingState.CONFIRM_PAYMENT -> {
                // The document types are taken when the button is built, not when it is clicked.
                val documentTypes = checkinViewModel.booking.documentTypes()
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                if (documentViewModel.isTijFlight()) {
                    activityBinding.bottomBinding.continueButton.text = getString(R.string.continue_to_payment)
                } else {
                    activityBinding.bottomBinding.continueButton.text = getString(R.string.check_in)
                }
                // The button starts disabled and unactivated in this state; only the
                // onNextButtonEnabled observer turns it on.
                activityBinding.bottomBinding.continueButton.isActivated = false
                activityBinding.bottomBinding.continueButton.isEnabled = false
                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    handleDocVerify(documentTypes)
                }
            }

            BookingState.PAYMENT -> {
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.continueButton.text = getString(R.string.pay)
                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    paymentViewModel.onPaymentNextButtonClicked.value = true
                    TMAAnalytics.getInstance().logCompletePayment(
                        this,
                        AppConfig.getFlow(),
                        checkinViewModel.liveBalanceDue().toDouble(),
                        checkinViewModel.observableCart.value
                            ?: CartRequest(),
                        *buildTrackingParams(PageNames.paymentPage())
                    )
                    val selectedIds: MutableList<String> = ArrayList()
                    for (index in checkinViewModel.getPaxSelection()) {
                        selectedIds.add(index.toString())
                    }
                }
            }
            BookingState.ORDER_CONFIRMATION -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
                activityBinding.bottomBinding.continueButton.text = getString(R.string.done)
            }

            else -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
            }
        }
    }

    /**
     * If the button is not activated, the current hazmat fragment gets the hasAgreed value, which
     * then becomes true. Otherwise a TIJ flight goes on to payment, while any other flight commits
     * check-in and logs two events. The Firebase one sends the types as text: a list of PASSPORT
     * and VISA becomes "[PASSPORT , VISA]".
     */
    private fun handleDocVerify(documentTypes: List<*>) {
        if(!activityBinding.bottomBinding.continueButton.isActivated) {
            (currentFragment as CheckInHazmatFragment).setAccepted(hasAgreed)
            hasAgreed = true
        } else {
            if(documentViewModel.isTijFlight()) {
                showPaymentFragment()
            } else {
                checkinViewModel.checkIn()
                TMAAnalytics.getInstance().logViewPageEvent(
                    this,
                    AppConfig.getFlow(),
                    "commit_checkin_success",
                    checkinViewModel.observableCart.value
                        ?: CartRequest(),
                    AnalyticsParam("language_code", getLanguageCode(this)),
                    AnalyticsParam("customer_type", checkinViewModel.analyticsCustomerType()),
                    AnalyticsParam("document_type", documentTypes)
                )
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val documentTypesText = documentTypes.joinToString(" , ", "[", "]")
                val bundle = Bundle().apply {
                    putString("language_code", getLanguageCode(this@CheckinActivity))
                    putString("document_type", documentTypesText)
                    putString("customer_type", checkinViewModel.analyticsCustomerType())
                }
                firebaseAnalytics.logEvent("view_accept_hazardous_materials", bundle)
            }
        }
    }

    /**
     * The cart click listener is set on every call, even when request is null. The currency symbol
     * comes from the request, but the amount shown is liveBalanceDue(). A balance equal to
     * BigDecimal.ZERO shows "-" with the no-charges label; anything else shows the amount and the
     * total-in-currency label.
     */
    private fun updateCart(request: CartRequest?) {
        activityBinding.bottomBinding.yourCartLayout.setSingleClickListener {
            openCartDialog()
        }
        if (request != null) {
            val currencyCharacter = if (request.currency.isNotEmpty() && request.currency.length == 3) {
                val currency = Currency.getInstance(request.currency)
                currency.shortSymbol()
            } else {
                ""
            }
            if (checkinViewModel.liveBalanceDue() == BigDecimal.ZERO) {
                activityBinding.bottomBinding.totalPrice.text = "-"
                activityBinding.bottomBinding.totalLabel.text = getString(R.string.no_charges)
            } else {
                activityBinding.bottomBinding.totalPrice.text = "$currencyCharacter ${checkinViewModel.liveBalanceDue().displayPrice()}"
                activityBinding.bottomBinding.totalLabel.text = getString(R.string.total_in_currency, request.currency)
            }
        }
        // Only an already created cart dialog is refreshed; none is made here.
        cartDialog?.populateJourneys()
    }

    /**
     * One dialog instance is kept for the activity's lifetime and shown again on each click.
     */
    fun openCartDialog() {
        if (cartDialog == null) {
            cartDialog = CartSummaryFragment.newInstance(flow = TMAFlowType.CHECKIN)
        }
        cartDialog?.show(supportFragmentManager, "CartFragmentDialog")
    }

    // trips8: FlowWrapper's step calls (the rest come through ConfirmationView)
    override fun displayFlowFragment(state: BookingState) = when (state) {
        // Each state is sent to its show method, which stores the state and rebuilds the button;
        // any other state is ignored.
        BookingState.PASSENGER -> showPassengerFragment()
        BookingState.ADDONS -> showAddonsFragment(false)
        BookingState.CONFIRM_PAYMENT -> showPaymentConfirmFragment(false)
        BookingState.PAYMENT -> showPaymentFragment()
        BookingState.ORDER_CONFIRMATION -> showOrderConfirmation()
        else -> {}
    }
    /**
     * Goes through the dispatcher, so the previous step is chosen by handleBackPress.
     */
    override fun displayPreviousFlowFragment() = onBackPressedDispatcher.onBackPressed()

    companion object
}
