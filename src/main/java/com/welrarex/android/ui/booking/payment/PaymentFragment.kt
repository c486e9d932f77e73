/*
 * Runs the payment step for the booking, add-extras, last-minute, check-in and pending-payment
 * flows. onViewCreated first registers observers on the view models, then builds only the panels
 * the current flow needs. A next-button event from SharedViewModel validates the active payment
 * panel (card, voucher or Invex), and in BOOKING also the passenger and contact panels. BOOKING
 * then saves profiles and updates passengers before paying. Payment calls go out through
 * PaymentViewModel, and its result LiveData routes back here to charge the second part of a
 * voucher or Invex payment, open the 3-D Secure page, check in, or show the confirmation.
 */
package com.welrarex.android.ui.booking.payment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager

import com.zenvoto.a as Zenvoto
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.activities.FlowWrapper
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.shared.BillingAddress
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.hideKeyboard
import com.pritarel.tma.base.utils.LocationManager
import com.pritarel.tma.base.utils.SingleLiveEvent2
import com.pritarel.tma.base.utils.TMATextUtils
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.widgets.BaseAlertDialog
import com.pritarel.tma.base.widgets.BaseProgressView
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.analytics.TealiumAnalyticsMapping
import com.welrarex.android.databinding.PassengerPanelBinding
import com.welrarex.android.model.WelrarexPaymentType
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.payment.panel.BillingPanel
import com.welrarex.android.ui.booking.payment.panel.ContactPanel
import com.welrarex.android.ui.booking.payment.panel.CreditCardPanel
import com.welrarex.android.ui.booking.payment.panel.InvexPanel
import com.welrarex.android.ui.booking.payment.panel.PassengerPanel
import com.welrarex.android.ui.booking.payment.panel.VoucherPanel
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.mmb.checkin.CheckinActivity
import com.welrarex.android.ui.mmb.extras.ExtrasActivity
import com.welrarex.android.ui.mmb.pendingpayment.PendingActivity
import com.welrarex.android.ui.more.WebviewFragmentDialog
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.firstName
import com.welrarex.android.utils.lastName
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.isCodeShare

import java.io.IOException
import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A simple [Fragment] subclass.
 * Use the [PaymentFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PaymentFragment : BaseFlowFragment(), BaseProgressView.OnProgressTabClickListener<BookingState>,
    LocationManager.OnRequestPermissionsListener {

    /**
     * Card form panel, set by addCardPanel. It stays null in the fallback flow branch of
     * onViewCreated, which adds no panels, so every use goes through a safe call.
     */
    private var cardPanel: CreditCardPanel? = null
    /**
     * Built only in the BOOKING flow. In other flows it stays null, so validatePassengers returns
     * false there and fillBilling calls are skipped.
     */
    internal var contactPanel: ContactPanel? = null
    /**
     * Billing address that goes with cardPanel. A card payment validates only when both panels
     * pass.
     */
    internal var billingPanel: BillingPanel? = null
    /**
     * One entry per passenger, in the order adults, children, infants, as addPassengerPanels adds
     * them. Outside BOOKING it is empty, and all() over an empty list is true, so the passenger
     * checks impose nothing there.
     */
    private val passengerPanels: MutableList<PassengerPanel> = ArrayList()

    /**
     * Adult passengers kept so that infants can be paired with an adult by index.
     * onAdultPassengerUpdate renames these entries in place.
     */
    private var adultsList: List<Passenger> = ArrayList()

    /**
     * Scoped to this fragment. It owns the payment, passenger-update, profile and LiveData results
     * observed in onViewCreated.
     */
    internal val paymentViewModel: PaymentViewModel by viewModels()
    /**
     * Activity-scoped and shared with the host. It delivers next-button and passport events, takes
     * the button-enabled state, and holds the location manager.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Fragment-scoped through viewModels(), so it is not an activity's MainViewModel. Its cart is
     * the one the ININ checks and removeInsurance read and change.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val addonViewModel: AddonsViewModel by viewModels()
    /**
     * Activity-scoped. Only sendTealiumTrack reads it, for the last payment method code of the
     * loaded booking.
     */
    val myTripsViewModel: MyTripsViewModel by activityViewModels()
    private val mmbViewModel: MMBViewModel by viewModels()

    private var voucherPanel: VoucherPanel? = null
    internal var voucherBillingPanel: BillingPanel? = null
    /**
     * Created on demand when getInvexCredit reports credit. The invexPanel === null check in that
     * observer keeps it to a single panel.
     */
    private var invexPanel: InvexPanel? = null
    /**
     * Billing panel for the extra amount an Invex payment may need. It is checked only when
     * invexPanel.needsPayment() is true.
     */
    internal var invexBillingPanel: BillingPanel? = null

    private var scrollY = 0
    /**
     * Country from the device location, or null until handleLocationResult resolves it. Panels
     * built earlier receive null and are updated by assignment later.
     */
    internal var country: Country? = null

    /**
     * Built in onViewCreated. Tapping the terms text shows it unless it is already added.
     */
    private var linksModal: ModalForLinks? = null
    /**
     * Each of these four dialogs is built on first use and reused on later shows.
     */
    private var mexicanPassportModal: AlertModalDialog? = null
    private var unaccompaniedMinorModal: AlertModalDialog? = null
    private var minorCodeshareModal: AlertModalDialog? = null
    private var similarNameModal: AlertModalDialog? = null

    /**
     * Mirrors the terms checkbox. validateActive enables the next button only when this and
     * fieldsVal are both true.
     */
    private var termsConditions = false
    /**
     * Result of the last non-empty check run by validateActive.
     */
    private var fieldsVal = false
    /**
     * Parent passed when inflating the custom toast layouts, so their layout params resolve
     * against it.
     */
    private var viewGroupContainer: ViewGroup? = null
    private lateinit var root: View

    /**
     * Set in onCreateView. The add*Panel methods use it, so they may run only after the view is
     * created.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Set by newInstance before the fragment is attached. It picks the panels built in
     * onViewCreated and the path taken when next is pressed.
     */
    internal var flow = TMAFlowType.BOOKING

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.booking_fragment_payment, container, false)
        // Tapping the empty area of the form closes the soft keyboard.
        root.findViewById<LinearLayout>(R.id.payment_container).setOnClickListener {
            hideKeyboard()
        }
        // Kept for the panel builders that run later, from onViewCreated and from the Invex credit
        // observer.
        this.inflater = inflater
        viewGroupContainer = container
        return root
    }

    override fun flow(): TMAFlowType {
        return flow
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The answer arrives through the locationManager observer registered below, which leads to
        // handleLocationResult.
        this.sharedViewModel.locationManager.searchLocation()

        // Each flow validates before paying. A flow outside the listed ones does nothing on next.
        this.sharedViewModel.onPaymentNextButtonClicked.observe(this.viewLifecycleOwner) {
            when (flow) {
                TMAFlowType.BOOKING -> {
                    // Analytics are sent even when validation then fails. The && skips
                    // validatePassengers when the payment panel is already invalid, so passenger
                    // errors show only after the payment fields pass.
                    sendTealiumTrack()
                    if(validateActivePanel() && validatePassengers()) {
                        if (!this.showAlertForUnacompaniedMinorCodeshare()) {
                            // Payment does not start here. updatePassengers posts a result that
                            // handleUpdatePassengerResult turns into an insurance sale or a
                            // payment.
                            saveProfiles()
                            updatePassengers()
                        } else {
                            showUnaccompaniedMinorForCodeshareModal()
                        }
                    }
                }
                // When the cart holds an SSR with code ININ, it is sold first, and
                // getSellInsuranceResult starts the payment on success. Otherwise the payment
                // starts directly.
                TMAFlowType.ADD_EXTRAS, TMAFlowType.LAST_MINUTE -> {
                    if(validateActivePanel()) {
                        mainViewModel.cart.ssrs.firstOrNull { it.code == "ININ" }?.let {
                            paymentViewModel.sellInsurance()
                        } ?: performPayment()
                    }
                }
                // Same insurance-then-pay path as the extras flows.
                TMAFlowType.CHECKIN -> {
                    if(validateActivePanel()) {
                        mainViewModel.cart.ssrs.firstOrNull { it.code == "ININ" }?.let {
                            paymentViewModel.sellInsurance()
                        } ?: performPayment()
                    }
                }
                // Same insurance-then-pay path, for a pending payment.
                TMAFlowType.PENDING_PAYMENT -> {
                    if(validateActivePanel()) {
                        mainViewModel.cart.ssrs.firstOrNull { it.code == "ININ" }?.let {
                            paymentViewModel.sellInsurance()
                        } ?: performPayment()
                    }
                }
                else -> { }
            }
        }

        this.sharedViewModel.onMexicanPassportShow.observe(this.viewLifecycleOwner) {
            if(it == true) {
                showMexicanPassportModal()
            }
        }

        // Result of updatePassengers. On success it continues to insurance or payment; on failure
        // it shows an error.
        paymentViewModel.getUpdatePassengersResult().observe(this.viewLifecycleOwner) {
            handleUpdatePassengerResult(it)
        }

        // Result of the on-page passenger update from prepareVoucherInfo. On success it moves on
        // to fetching voucher details.
        paymentViewModel.getUpdatePassengersOnPageResult().observe(this.viewLifecycleOwner) {
            handleUpdatePassengerOnPageResult(it)
        }

        mmbViewModel.checkInResult.observe(this.viewLifecycleOwner) {
            handleCheckinResult(it)
        }

        // The view model drives the progress dialog, but several handlers below also dismiss it
        // directly.
        paymentViewModel.getShowLoadingDialog().observe(this.viewLifecycleOwner) {
            when {
                it -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }

        // Forwards the local button state to the activity-level next button.
        paymentViewModel.onNextButtonEnabled.observe(this.viewLifecycleOwner) {
            this.sharedViewModel.onNextButtonEnabled.postValue(it)
        }

        this.sharedViewModel.locationManager.observe(this.viewLifecycleOwner) {
            this.handleLocationResult(it)
        }

        // First part of a voucher payment, which charges the extra amount. Unless the payment
        // status is DECLINED, the voucher itself is then charged through
        // addChainedVoucherCardPayment.
        paymentViewModel.getAddHalfVoucherPaymentResult().observe(this.viewLifecycleOwner) {
            dismissProgressDialog()
            if (it.isSuccessful) {
                if (it.data?.responseMap?.payment?.status == "DECLINED") {
                    showErrorMessageToast(getString(R.string.payment_declined_error))
                } else {
                    addChainedVoucherCardPayment()
                }
            } else {
                (requireActivity() as? FOBaseActivity)?.handleError(it.error)
            }
        }
        // Same two-step handling for Invex: the extra amount first, then the Invex charge.
        paymentViewModel.getAddHalfInvexPaymentResult().observe(this.viewLifecycleOwner) {
            dismissProgressDialog()
            if (it.isSuccessful) {
                if (it.data?.responseMap?.payment?.status == "DECLINED") {
                    showErrorMessageToast(getString(R.string.payment_declined_error))
                } else {
                    addChainedInvexCardPayment()
                }
            } else {
                (requireActivity() as? FOBaseActivity)?.handleError(it.error)
            }
        }

        paymentViewModel.getAddPaymentResult().observe(this.viewLifecycleOwner) {
            // A successful payment is logged to Zenvoto. CHECKIN then checks in, and every other
            // flow shows the confirmation with the view model's PNR and last name.
            if (it.data?.successful == true) {
                if (flow == TMAFlowType.CHECKIN) {
                    logBookingForZenvoto(paymentViewModel.getBooking())
                    checkIn()
                } else {
                    logBookingForZenvoto(paymentViewModel.getBooking())
                    showConfirmation(paymentViewModel.getPnr(), paymentViewModel.getLastName())
                }
            } else {
                // BOOKING and PENDING_PAYMENT count DECLINED responses. With the counter at 0 or 1
                // it is raised, a toast is shown and the passenger panels are locked. At 2, the
                // third decline in a row, it resets to 0 and the confirmation is shown instead.
                if (flow == TMAFlowType.BOOKING || flow == TMAFlowType.PENDING_PAYMENT) {
                    if (it.data?.responseMap?.payment?.status == "DECLINED") {
                        if (paymentViewModel.getDeclinedPayment() < 2) {
                            paymentViewModel.setDeclinedPayment(paymentViewModel.getDeclinedPayment() + 1)
                            showErrorMessageToast(getString(R.string.payment_declined_error))
                            passengerPanels.forEach { panel ->
                                panel.lockView()
                            }
                        } else {
                            paymentViewModel.setDeclinedPayment(0)
                            showConfirmation(paymentViewModel.getPnr(), paymentViewModel.getLastName())
                        }
                    } else {

                        // A CONFIRMED, UNDER_PAID response whose balanceDue differs from the
                        // cart's balance means only part was paid, which leads to
                        // handleHalfPaymentFailed. Otherwise a CONFIRMED response with a DECLINED
                        // payment gets a toast, and anything else goes to
                        // handleFrontierCommitError.
                        if (!(it.data?.responseMap?.status == "CONFIRMED" &&
                                    it.data?.responseMap?.paidStatus == "UNDER_PAID" &&
                                    it.data?.responseMap?.balanceDue != mainViewModel.getBalanceDue())) {
                            if (it.data?.responseMap?.status == "CONFIRMED" &&
                                it.data?.responseMap?.payment?.status == "DECLINED") {
                                showErrorMessageToast(getString(R.string.payment_declined_error))
                            } else {
                                handleFrontierCommitError(it.error)
                            }
                        } else {
                            handleHalfPaymentFailed()
                        }
                    }
                } else {
                    // The other flows run the same three checks without the decline counter.
                    if (it.data?.responseMap?.status == "CONFIRMED" &&
                        it.data?.responseMap?.paidStatus == "UNDER_PAID" &&
                        it.data?.responseMap?.balanceDue != mainViewModel.getBalanceDue()) {
                        handleHalfPaymentFailed()
                    } else if (it.data?.responseMap?.status == "CONFIRMED" &&
                        it.data?.responseMap?.payment?.status == "DECLINED") {
                        showErrorMessageToast(getString(R.string.payment_declined_error))
                    } else {
                        handleFrontierCommitError(it.error)
                    }
                }
                // After any failure the button is enabled again so the user can retry.
                paymentViewModel.onNextButtonEnabled.postValue(true)
            }
            dismissProgressDialog()
        }

        paymentViewModel.getCommitResult().observe(this.viewLifecycleOwner) {
            handleCommitResult(it)
        }

        // A card that needs 3-D Secure: the issuer's page opens, and the PaRes and MD it hands back
        // pay again (addTDSPayment).
        paymentViewModel.getTDSPaymentResult().observe(this.viewLifecycleOwner) {
            // Null PaRes or MD values reach addTDSPayment as empty strings.
            TDSWebDialog.newInstance(it.data?.responseMap?.tds, getString(R.string.payment_details)) { paRes, md ->
                addTDSPayment(paRes ?: "", md ?: "")
            }.showTmaDialog(childFragmentManager)
        }

        paymentViewModel.getInvexCredit().observe(this.viewLifecycleOwner) {
            // The Invex panel is added only once, for a successful response with data, when
            // isFlightFromMexico and isMexicanCurrency both hold, and only in the BOOKING,
            // CHECKIN, ADD_EXTRAS or LAST_MINUTE flows. PENDING_PAYMENT never gets it.
            if (it?.isSuccessful == true && it.data != null && invexPanel === null &&
                paymentViewModel.isFlightFromMexico() && paymentViewModel.isMexicanCurrency() &&
                (flow == TMAFlowType.BOOKING || flow == TMAFlowType.CHECKIN || flow ==
                        TMAFlowType.ADD_EXTRAS || flow == TMAFlowType.LAST_MINUTE)
            ) {
                addInvexPanel(it.data!!)
            }
        }

        paymentViewModel.getSellInsuranceResult().observe(this.viewLifecycleOwner) {
            if (it.isSuccessful) {
                performPayment()
            } else {
                val errorMsg: String
                val errorTitle: String
                val text: String
                // Three known detailedMessage keys produce a dialog titled as insurance removed.
                // Its text is the localized error message, or the localized detailedMessage when
                // the message is empty. Any other error shows the raw message and detailedMessage
                // with an OK button.
                if (it.error.detailedMessage == "flight_less_than_24_hours_away" || it.error.detailedMessage == "insurance_cannot_be_found" ||
                    it.error.detailedMessage == "passenger_is_over_75") {
                    errorTitle = getString(R.string.international_insurance_removed)
                    errorMsg = if (it.error.message != "") {
                        mainViewModel.getLocalizedString(it.error.message, requireContext())
                    } else {
                        mainViewModel.getLocalizedString(it.error.detailedMessage, requireContext())
                    }
                    text = getString(R.string.understand)
                } else {
                    errorTitle = it.error.message
                    errorMsg = it.error.detailedMessage
                    text = getString(R.string.ok)
                }
                val data = AlertModalData(
                    topicText = errorTitle,
                    mainText = errorMsg,
                    formTextView = null,
                    mainButtonText = text
                )
                // Both callbacks remove the insurance, so a failed sale ends with ININ dropped
                // from the cart however the dialog is closed.
                AlertModalDialog.build(
                    data,
                    { dialog ->
                        dialog.dismiss()
                        removeInsurance()
                    },
                    { dialog ->
                        dialog.dismiss()
                        removeInsurance()
                    }
                ).show(childFragmentManager, "DeleteProfileDialog")
            }
        }

        when (flow) {
            // BOOKING adds passengers, card, voucher and contact panels in that order. The profile
            // loads then feed the contact and billing prefill lists the panels were given.
            TMAFlowType.BOOKING -> {
                addPassengerPanels(inflater)
                addCardPanel()
                addVoucherPanel()
                addContactPanel()
                paymentViewModel.loadContactProfiles()
                paymentViewModel.loadBillingProfiles()
            }
            // The extras flows hide the passenger and contact sections and offer card payment
            // only.
            TMAFlowType.ADD_EXTRAS, TMAFlowType.LAST_MINUTE -> {
                view.findViewById<ConstraintLayout>(R.id.payment_passenger_header)
                    ?.visibility = View.GONE
                view.findViewById<TextView>(R.id.payment_payment_contact_header_text)?.text =
                    getString(R.string.payment_and_contact_details_only_payment)
                view.findViewById<LinearLayout>(R.id.panel_passengers_container)
                    ?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.panel_contact_container)?.visibility = View
                    .GONE
                addCardPanel()
                paymentViewModel.loadBillingProfiles()
            }
            TMAFlowType.CHECKIN -> {
                view.findViewById<ConstraintLayout>(R.id.payment_passenger_header)?.visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.payment_payment_contact_header_text)?.text =
                    getString(R.string.payment_and_contact_details_only_payment)
                view.findViewById<LinearLayout>(R.id.panel_passengers_container)?.visibility = View
                    .GONE
                view.findViewById<LinearLayout>(R.id.panel_contact_container)?.visibility = View
                    .GONE
                addCardPanel()
                paymentViewModel.loadBillingProfiles()
            }
            // A pending payment may use either a card or a voucher.
            TMAFlowType.PENDING_PAYMENT -> {
                view.findViewById<ConstraintLayout>(R.id.payment_passenger_header)?.visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.payment_payment_contact_header_text)?.text =
                    getString(R.string.payment_and_contact_details_only_payment)
                view.findViewById<LinearLayout>(R.id.panel_passengers_container)?.visibility = View
                    .GONE
                view.findViewById<LinearLayout>(R.id.panel_contact_container)?.visibility = View
                    .GONE
                addCardPanel()
                addVoucherPanel()
                paymentViewModel.loadBillingProfiles()
            }
            else -> {
                // Any other flow hides every section and builds no panel.
                view.findViewById<ConstraintLayout>(R.id.payment_passenger_header)?.visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(R.id.payment_payment_contact_header)
                    ?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.panel_passengers_container)?.visibility = View
                    .GONE
                view.findViewById<LinearLayout>(R.id.panel_contact_container)?.visibility = View
                    .GONE
            }
        }

        // The callback resolves a string key into a localized URL and opens it in a web view. The
        // tag lookup stops a second web view from stacking on an open one.
        linksModal = ModalForLinks.build(
            { key : String, title : String ->
                if (childFragmentManager.findFragmentByTag(WebviewFragmentDialog::class.java.simpleName) == null) {
                    val urlToOpen = mainViewModel.getLocalizedString(key, requireContext())
                    WebviewFragmentDialog.build(title, urlToOpen).show(childFragmentManager, WebviewFragmentDialog::class.java.simpleName)
                }
            })

        val str = getString(R.string.payment_toc)
        // The terms string holds HTML markup. Its links are shown without underlines, and a tap on
        // the text opens linksModal rather than following a link.
        view.findViewById<AppCompatTextView>(R.id.payment_toc_text).text = HtmlCompat.fromHtml(
            str, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        TMATextUtils.removeLinksUnderline(view.findViewById<TextView>(R.id.payment_toc_text))

        view.findViewById<AppCompatTextView>(R.id.payment_toc_text).setOnClickListener {
            if (linksModal?.isAdded != true) {
                linksModal?.show(childFragmentManager, ModalForLinks::class.java.simpleName)
            }
        }

        // Ticking or unticking the box recomputes the button state at once.
        view.findViewById<AppCompatCheckBox>(R.id.payment_toc_checkbox).setOnCheckedChangeListener { _, isChecked ->
            termsConditions = isChecked
            Log.d("VALIDATE_TERMS_COND", isChecked.toString())
            validateActive()
            contactPanel?.validateLastField()
        }

        // These observers are registered after the panels exist, because setDateAfterUnassign
        // writes into a passenger panel field.
        showBlockPopUp()
        setDateAfterUnassign()

        // The payment summary is fetched only for a flight from Mexico priced in the Mexican
        // currency. The same pair of checks gates the Invex panel.
        if (paymentViewModel.isFlightFromMexico() && paymentViewModel.isMexicanCurrency()){
            mainViewModel.fetchSummaryPayment(paymentViewModel.getCurrency())
        }
    }

    internal fun removeInsurance() {
        // Every ININ SSR is removed, the remaining SSRs are sold again, and the cart is refreshed.
        this.mainViewModel.cart.ssrs.removeIf { it.code == "ININ" }
        this.addonViewModel.sellSSRs(TMAFlowType.BOOKING, sharedViewModel)
        this.paymentViewModel.updateShoppingCart()
    }

    fun logBookingForZenvoto(cart: CartRequest) {
        // Fields come from the first passenger, the first contact and the first journey. first()
        // throws NoSuchElementException when the cart has no passengers or journeys. A missing
        // contact gives empty strings.
        HashMap<String, Any?>().apply {
            this["firstName"] = cart.passengers.first().firstName()
            this["lastName"] = cart.passengers.first().lastName()
            this["nationality"] = cart.passengers.first().nationality ?: ""
            this["email"] = cart.contactDetails.firstOrNull()?.email ?: ""
            this["language"] = getLanguageCode(requireContext())
            // Country code and national number are joined with no separator, so "1" and "5550100"
            // give "15550100". Either part falls back to "" when missing.
            this["phone number"] = "${cart.contactDetails.firstOrNull()?.phone?.countryCode ?: 
                ""}${cart.contactDetails.firstOrNull()?.phone?.nationalNumber ?: ""}"
            this["origin"] = cart.journeys.first().origin
            this["destination"] = cart.journeys.first().destination
            this["departureDate"] = cart.journeys.first().departure
            this["arrivalDate"] = cart.journeys.first().arrival
            Zenvoto.trackCustomEvent("payment", this)
        }
    }

    fun handleFrontierCommitError(baseError: BaseError) {
        // For error code 5010 the first entry of errors, when it is a non-empty String, is used as
        // the PNR and the confirmation is shown. If it is missing or empty, nothing is shown.
        if (baseError.errorCode == 5010) {
            val pnr: String? = baseError.errors.firstOrNull() as? String
            if (!pnr.isNullOrEmpty()) {
                showConfirmation(pnr, paymentViewModel.getLastName())
            }
        } else {
            (requireActivity() as? FOBaseActivity)?.handleError(baseError)
        }
    }

    fun handleHalfPaymentFailed() {
        // Both buttons restart the whole flow through the host's FlowWrapper. A host of another
        // type only dismisses the dialog.
        val modalHalfPayment = AlertModalDialog.build(
            AlertModalData(
                topicText = getString(R.string.half_payment_payment_declined_title),
                mainText = getString(R.string.half_payment_payment_declined_message),
                formTextView = null,
                mainButtonText = getString(R.string.half_payment_payment_declined_try_again),
                showWarningImage = true
            ),
            {
                it.dismiss()
                (activity as? FlowWrapper)?.restartFlow()
            },
            {
                it.dismiss()
                (activity as? FlowWrapper)?.restartFlow()
            }
        )

        if (!modalHalfPayment.isAdded) {
            modalHalfPayment.show(this.childFragmentManager, "DeleteProfileDialog")
        }
    }

    private fun handleLocationResult(locationResult: Resource<Location>?) {
        // Only SUCCESS results are handled; other statuses are ignored.
        if (locationResult?.status == Resource.Status.SUCCESS) {
            val location = locationResult.data
            val lat = location?.latitude
            val lng = location?.longitude
            // The geocoder blocks, so it runs on the IO dispatcher inside the view model's scope.
            // Only the first address's country code is used. The panels are updated back on the
            // main thread.
            paymentViewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    val geocoder = Geocoder(requireContext(), Locale.getDefault())
                    if (lat != null && lng != null) {
                        val addresses: List<Address>? = geocoder.getFromLocation(lat, lng, 1)
                        if (addresses != null && addresses.isNotEmpty()) {
                            country = sharedViewModel.getCountry(addresses[0].countryCode)
                            country?.let {
                                withContext(Dispatchers.Main) {
                                    contactPanel?.country = country
                                    billingPanel?.country = country
                                    voucherBillingPanel?.country = country
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A geocoder IOException is only printed, and country keeps its previous
                    // value.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows a long error toast from a custom layout, near the top of the screen, 100 pixels down.
     */
    fun showErrorMessageToast(message: String) {
        val toast = Toast(activity)
        toast.setGravity(Gravity.TOP, 0, 100)
        toast.duration = Toast.LENGTH_LONG

        toast.view = layoutInflater.inflate(R.layout.custom_toast_error, viewGroupContainer, false)
        val text: AppCompatTextView? = toast.view?.findViewById(R.id.toast_message)
        text?.text = message
        toast.show()
    }

    /**
     * Same toast as the error one, using the success layout. requireView() throws if the fragment
     * has no view.
     */
    fun showSuccessMessageToast(message: String) {
        val toast = Toast(activity)
        toast.setGravity(Gravity.TOP, 0, 100)
        toast.duration = Toast.LENGTH_LONG

        requireView()
        toast.view = layoutInflater.inflate(R.layout.custom_toast_success, viewGroupContainer, false)
        val text: AppCompatTextView? = toast.view?.findViewById(R.id.toast_message_success)
        text?.text = message
        toast.show()
    }

    private fun validateActivePanel(): Boolean {
        // Only the first active panel is checked, in the order card, voucher, Invex.
        if (cardPanel?.isActive == true) {
            if (cardPanel?.validate() == true && billingPanel?.validate() == true) {
                return true
            }
        } else if (voucherPanel?.isActive() == true) {
            // A voucher that covers the whole amount needs only validateVoucher. When
            // needsPayment() is true, the extra payment form and its billing panel must also pass.
            // For example, a valid voucher with a billing address that fails validation returns
            // false.
            if (voucherPanel?.validateVoucher() == true) {
                if (voucherPanel?.needsPayment() == true) {
                  if (voucherPanel?.validateExtraPayment() == true &&
                      voucherBillingPanel?.validate() == true) {
                       return true
                  }
                }
                if (voucherPanel?.needsPayment() != true) {
                    return true
                }
            }
        } else if (invexPanel?.isActive() == true) {
            // Invex follows the same rule as the voucher: the extra payment and its billing panel
            // are checked only when needsPayment() is true.
            if(invexPanel?.validateInvex() == true) {
                if (invexPanel?.needsPayment() == true) {
                    if (invexPanel?.validateExtraPayment() == true &&
                        invexBillingPanel?.validate() == true) {
                        return true
                    }
                }
                if (invexPanel?.needsPayment() != true) {
                    return true
                }
            }
        }
        return false
    }

    private fun validateActiveListener(): Boolean {
        // Runs the lighter validateNoEmpty checks to enable the button, while validateActivePanel
        // runs the full checks when next is pressed. With no active panel it returns false.
        when {
            cardPanel?.isActive == true -> {
                if (cardPanel?.validateNoEmpty() == true && billingPanel?.validateNoEmpty() == true) {
                    return true
                }
            }
            voucherPanel?.isActive() == true -> {
                if (voucherPanel?.validateNoEmpty() == true && voucherBillingPanel?.validateNoEmpty() == true) {
                    return true
                }
            }
            invexPanel?.isActive() == true -> {
                // The Invex billing panel counts only when an extra payment is needed.
                if (invexPanel?.validateNoEmpty() == true) {
                    if (invexPanel?.needsPayment() == true) {
                        if (invexBillingPanel?.validateNoEmpty() == true) {
                            return true
                        }
                    }
                    if (invexPanel?.needsPayment() != true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun validateActive() {
        // The contact panel joins the check only when it exists, so it is included only in
        // BOOKING.
        fieldsVal = this.validateActiveListener() && this.validatePassengersNoEmpty()

        contactPanel?.let {
            fieldsVal = fieldsVal && it.validateNoEmpty()
        }

        Log.d("VALIDATE_FIELDVAL", fieldsVal.toString())

        // Assigning .value requires the main thread, which is why the assignment runs in a
        // Main-dispatched coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            paymentViewModel.onNextButtonEnabled.value = fieldsVal && termsConditions
        }
    }

    private fun addPassengerPanels(inflater: LayoutInflater) {
        val passengers = paymentViewModel.getPassengers()
        // Passenger types are matched by their TmaPaxType name strings.
        adultsList = passengers.filter { it.paxType == TmaPaxType.ADT.name }

        loadPrefillListByPaxType(TmaPaxType.ADT)
        val selectedAdultsProfiles = getSelectedProfilesByType(TmaPaxType.ADT)

        // Selected profiles are applied to adults by position. Extra profiles are ignored, and
        // adults beyond the list stay as they are.
        selectedAdultsProfiles?.let {
            adultsList.forEachIndexed { index, adult ->
                it.getOrNull(index)?.let {
                    adult.updatePassengerBy(it)
                }
            }
        }

        adultsList.forEachIndexed { index, adult ->
            if (paymentViewModel.isVClubBooking() && index == 0) {
                addPassengerPanel(
                    inflater, index + 1, adult, paymentViewModel.getAdultProfiles(),
                    paymentViewModel.getSelectedAdultProfiles(), null, selectedAdultsProfiles?.get(0))
            } else {
                addPassengerPanel(
                    inflater, index + 1, adult, paymentViewModel.getAdultProfiles(),
                    paymentViewModel.getSelectedAdultProfiles()
                )
            }
        }

        val childrenList = passengers.filter { it.paxType == TmaPaxType.CHD.name }
        var selectedChildrenProfiles: List<Profile>? = null

        if (childrenList.isNotEmpty()) {
            loadPrefillListByPaxType(TmaPaxType.CHD)
            selectedChildrenProfiles = getSelectedProfilesByType(TmaPaxType.CHD)
        }

        selectedChildrenProfiles?.let {
            childrenList.forEachIndexed { index, chd ->
                it.getOrNull(index)?.let { profile ->
                    chd.updatePassengerBy(profile)
                }
            }
        }

        childrenList.forEachIndexed { index, chd ->
            addPassengerPanel(
                inflater, index + 1, chd, paymentViewModel.getChildProfiles(),
                paymentViewModel.getSelectedChildProfiles()
            )
        }

        val infantsList = passengers.filter { it.paxType == TmaPaxType.INF.name }
        var selectedInfantsProfiles: List<Profile>? = null

        if (infantsList.isNotEmpty()) {
            loadPrefillListByPaxType(TmaPaxType.INF)
            selectedInfantsProfiles = getSelectedProfilesByType(TmaPaxType.INF)
        }

        selectedInfantsProfiles?.let {
            infantsList.forEachIndexed { index, inf ->
                it.getOrNull(index)?.let { profile ->
                    inf.updatePassengerBy(profile)
                }
            }
        }

        infantsList.forEachIndexed { index, inf ->
            inf.travellingWith = adultsList[index].passengerNumber
            addPassengerPanel(
                inflater, index + 1, inf, paymentViewModel.getInfantProfiles(),
                paymentViewModel.getSelectedInfantProfiles(), adultsList
            )
        }

    }

    // Returns the selected profiles that match the given passenger type,
    // judged by date of birth when one is set
    fun getSelectedProfilesByType(paxType: TmaPaxType): List<Profile> {
        // A profile with a date of birth is sorted by the type getPaxTypeFromDOB derives from it,
        // whatever its stored paxType. A date that parses to null excludes the profile.
        return paymentViewModel.getSelectedProfiles().filter { profile ->
            if (!profile.dateOfBirth.isNullOrEmpty()) {
                // Parse the date of birth string to Date
                val date = TmaDateTimeHelper.formatDob.parse(profile.dateOfBirth!!)
                date?.let { dob ->
                    val typeFromDob = paymentViewModel.getMinMaxHelper().getPaxTypeFromDOB(dob.time)
                    typeFromDob == paxType
                } ?: false
            } else {
                // If dob is missing, fallback to comparing based on paxType
                profile.paxType == paxType.name
            }
        }
    }

    private fun addPassengerPanel(
        inflater: LayoutInflater,
        passengerNumber: Int,
        tmaPassenger: Passenger,
        prefillListLiveData: LiveData<Resource<List<Profile>>>,
        selectedProfileLiveData: SingleLiveEvent2<Resource<List<Profile>>>,
        adultsList: List<Passenger>? = null,
        lockedProfile: Profile? = null
    ) {

        // The binding is inflated with the container as parent for layout params, then attached by
        // addView. The panel then works on this binding.
        val passengerBinding = DataBindingUtil.inflate<PassengerPanelBinding>(
            inflater, R.layout.passenger_panel,
            getView()?.findViewById(R.id.panel_passengers_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_passengers_container)?.addView(passengerBinding.root)
        passengerBinding.lifecycleOwner = this
        val passengerPanelView = passengerBinding.root
        val passengerPanel = PassengerPanel(
            containerView = passengerPanelView, mFragment = this,
            passenger = tmaPassenger, mMinMaxDOB = paymentViewModel.getMinMaxHelper(),
            liveData = prefillListLiveData, selectedLiveData = selectedProfileLiveData,
            binding = passengerBinding, sharedViewModel = this.sharedViewModel,
            lockedProfile = lockedProfile, paymentViewModel = this.paymentViewModel,
            mainViewModel = this.mainViewModel, addonsViewModel = this.addonViewModel
        )
        passengerPanel.setTitle(passengerNumber)
        passengerPanel.setIcon()

        adultsList?.let {
            // Only infant panels receive adultsList. A locked infant keeps its profile and does
            // not get the travel-with choices.
            if (lockedProfile == null) {
                passengerPanel.fillTravelWithField(adultsList)
            }
        }

        this.passengerPanels.add(passengerPanel)
    }

    private fun addContactPanel() {
        val contactPanelView = inflater.inflate(
            R.layout.payment_panel_contact,
            this.view?.findViewById(R.id.panel_contact_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_contact_container)?.addView(contactPanelView)
        // The contact panel reuses the shared HeaderView, switched to its contact appearance.
        contactPanelView.findViewById<HeaderView>(R.id.contact_panel_header_view).showAsContact()

        val tmaContact = paymentViewModel.getContact()
        val prefillList = paymentViewModel.getContactProfiles()
        this.contactPanel = ContactPanel(
            contactPanelView, this, tmaContact, prefillList, sharedViewModel, country
        )
    }

    private fun addCardPanel() {
        val cardPanelView = inflater.inflate(
            R.layout.payment_panel_credit_card,
            this.view?.findViewById(R.id.panel_card_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_card_container)?.addView(cardPanelView)
        // CreditCardPanel receives the container, not the inflated view. The last argument is true
        // only in the BOOKING flow.
        val paymentFormCard = requireView().findViewById<View>(R.id.panel_card_container)
        val currencyList = sharedViewModel.currenciesRepository.currencies

        this.cardPanel = CreditCardPanel(paymentFormCard, this, currencyList, paymentViewModel,
            flow == TMAFlowType.BOOKING)

        val billingView = inflater.inflate(
            R.layout.payment_panel_billing,
            this.view?.findViewById(R.id.panel_billing_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_billing_container)?.addView(billingView)

        // The billing panel starts from an empty BillingAddress and from country, which is null if
        // the location has not resolved yet.
        val billingAddress = BillingAddress()
        this.billingPanel = BillingPanel(
            billingView, this, billingAddress, this.sharedViewModel,
            this.paymentViewModel.getBillingProfiles(), country
        )
    }

    private fun addVoucherPanel() {
        val voucherPanelView = inflater.inflate(
            R.layout.payment_panel_voucher,
            this.view?.findViewById(R.id.panel_voucher_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_voucher_container)?.addView(voucherPanelView)
        val paymentFormCard = requireView().findViewById<View>(R.id.panel_voucher_container)
        val currencyList = sharedViewModel.currenciesRepository.currencies

        // Like the card panel, the voucher panel is given its container view. Its billing panel
        // below is separate from the card's.
        this.voucherPanel = VoucherPanel(paymentFormCard, this, currencyList, paymentViewModel)

        val voucherView = inflater.inflate(
            R.layout.payment_panel_billing,
            this.view?.findViewById(R.id.panel_voucher_billing_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_voucher_billing_container)?.addView(voucherView)

        val billingAddress = BillingAddress()
        this.voucherBillingPanel = BillingPanel(
            voucherView, this, billingAddress, this.sharedViewModel,
            this.paymentViewModel.getBillingProfiles(), country
        )
    }

    private fun addInvexPanel(invexCredit: InvexCredit) {
        val invexPanelView = inflater.inflate(
            R.layout.payment_panel_invex,
            this.view?.findViewById(R.id.panel_invex_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_invex_container)?.addView(invexPanelView)
        val paymentFormCard = requireView().findViewById<View>(R.id.panel_invex_container)

        // Built from the credit returned by getInvexCredit. Its billing panel follows.
        this.invexPanel = InvexPanel(paymentFormCard, this, invexCredit, paymentViewModel)

        val voucherView = inflater.inflate(
            R.layout.payment_panel_billing,
            this.view?.findViewById(R.id.panel_invex_billing_container), false
        )
        this.view?.findViewById<LinearLayout>(R.id.panel_invex_billing_container)?.addView(voucherView)

        val billingAddress = BillingAddress()
        this.invexBillingPanel = BillingPanel(
            voucherView, this, billingAddress, this.sharedViewModel,
            this.paymentViewModel.getBillingProfiles(), country
        )
    }

    // Function to validate all passenger panels and the contact panel
    fun validatePassengers(): Boolean {
        // map runs validate() on every panel, so each panel can show its own errors. Only then
        // does all() combine the results, where a short-circuiting check would stop at the first
        // failure.
        val validArray = passengerPanels.map {
            it.validate()
        }
        var valid = validArray.all { it }
        // With no contact panel, as outside BOOKING, passengers never validate.
        val contactValid = contactPanel?.validate() ?: false
        valid = valid && contactValid

        return valid
    }

    private fun validatePassengersNoEmpty(): Boolean {
        // Same full pass as validatePassengers, using the non-empty checks, for the button state.
        val validArray = this.passengerPanels.map {
            it.validateNoEmpty()
        }
        val valid = validArray.all { it }
        Log.d("VALIDATE_PASSENGER", valid.toString())

        return valid
    }
    // Function to validate card
    private fun validateCard(): Boolean {
        // Same card check that validateActivePanel runs.
        return cardPanel?.validate() == true && billingPanel?.validate() == true
    }

    // Function to validate voucher
    private fun validateVoucher(): Boolean {
        return this.voucherPanel?.validateVoucher() == true
    }

    // Function to validate extra values of voucher
    private fun validateVoucherExtraPayment(): Boolean {
        // With no voucher panel, needsPayment() is null rather than false, so this falls to the
        // else branch and returns false.
        return if (this.voucherPanel?.needsPayment() == false) {
            true
        } else {
            this.voucherPanel?.validateExtraPayment() == true && this.voucherBillingPanel?.validate() == true
        }
    }

    // Function to save the profiles of the passengers, contact and billing
    private fun saveProfiles() {
        // Panels without a profile are dropped by mapNotNull. Missing contact or billing panels
        // give empty Profiles.
        val profiles: MutableList<Profile> =
            this.passengerPanels.mapNotNull { it.getProfile() }.toMutableList()
        val contact = this.contactPanel?.getContactProfile() ?: Profile()
        val billing = this.billingPanel?.getBillingProfile() ?: Profile()
        val finalProfiles: List<Profile>

        // A contact or billing profile that already has an id is sent to updateBillingContact,
        // with an empty Profile in the other slot. One without an id is merged into the passenger
        // profiles by name. When neither has an id, both are merged: contact first, then billing.
        when {
            contact.id != null && billing.id != null -> {
                finalProfiles = profiles
                this.mainViewModel.updateBillingContact(billing, contact)
            }
            contact.id != null && billing.id == null -> {
                this.mainViewModel.updateBillingContact(Profile(), contact)
                finalProfiles = this.addBillingToProfiles(profiles, billing)
            }
            billing.id != null && contact.id == null -> {
                this.mainViewModel.updateBillingContact(billing, Profile())
                finalProfiles = this.addContactToProfiles(profiles, contact)
            }
            else -> {
                val profilesWithContact = this.addContactToProfiles(profiles, contact)
                finalProfiles = this.addBillingToProfiles(profilesWithContact, billing)
            }
        }
        // The view model decides which merged profiles need saving, then saves them.
        val profilesToUpdate = this.paymentViewModel.checkExistingProfile(finalProfiles)
        this.paymentViewModel.saveProfiles(profilesToUpdate)
    }

    private fun addContactToProfiles(profiles: MutableList<Profile>, contact: Profile): MutableList<Profile> {
        // A contact whose first and last names equal a passenger profile's gives that profile its
        // phones and email. The profile is moved to the end of the list. The list passed in is
        // changed and returned.
        val existingProfile = profiles.find { p->
            p.name.first == contact.name.first && p.name.last == contact.name.last
        }

        if (existingProfile != null) {
            profiles.remove(existingProfile)
            existingProfile.phones = contact.phones
            existingProfile.email = contact.email
            profiles.add(existingProfile)
        } else {
            profiles.add(contact)
        }
        return profiles
    }

    private fun addBillingToProfiles(profiles: MutableList<Profile>, billingProfile: Profile): MutableList<Profile> {
        // Same match on first and last name. Here only the address is copied onto the matching
        // passenger profile.
        val existingProfile = profiles.find { p->
            p.name.first == billingProfile.name.first && p.name.last == billingProfile.name.last
        }

        if (existingProfile != null) {
            profiles.remove(existingProfile)
            existingProfile.address = billingProfile.address
            profiles.add(existingProfile)
        } else {
            profiles.add(billingProfile)
        }
        return profiles
    }

    private fun showMexicanPassportModal() {
        val data = AlertModalData(
            topicText = getString(R.string.dnr_title),
            mainText = getString(R.string.dnr_message),
            formTextView = null,
            mainButtonText = getString(R.string.dnr_continue)
        )
        // Built once and shown again from the cache. Both buttons dismiss it. It is shown on the
        // parent's fragment manager under a tag that the other modals here also use.
        if (this.mexicanPassportModal == null) {
            this.mexicanPassportModal = AlertModalDialog.build(
                data,
                {
                    this.mexicanPassportModal?.dismiss()
                },
                {
                    this.mexicanPassportModal?.dismiss()
                }
            )
        }
        this.mexicanPassportModal?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    private fun showSimilarNameModal() {
        val data = AlertModalData(
            topicText = getString(R.string.error),
            mainText = getString(R.string.booking_for_two_not_allowed),
            formTextView = null,
            mainButtonText = getString(R.string.dismiss)
        )
        // Shown by handleUpdatePassengerResult for error code 4041.
        if (this.similarNameModal == null) {
            this.similarNameModal = AlertModalDialog.build(
                data,
                {
                    this.similarNameModal?.dismiss()
                },
                {
                    this.similarNameModal?.dismiss()
                }
            )
        }
        this.similarNameModal?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    fun showUnaccompaniedMinorModal() {
        val data = AlertModalData(
            topicText = getString(R.string.unaccompanied_minor_title),
            mainText = getString(R.string.unaccompanied_minor_message),
            formTextView = null,
            mainButtonText = getString(R.string.unaccompanied_minor_continue)
        )
        if (this.unaccompaniedMinorModal == null) {
            this.unaccompaniedMinorModal = AlertModalDialog.build(
                data,
                {
                    this.unaccompaniedMinorModal?.dismiss()
                },
                {
                    this.unaccompaniedMinorModal?.dismiss()
                }
            )
        }
        this.unaccompaniedMinorModal?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    private fun showUnaccompaniedMinorForCodeshareModal() {
        val data = AlertModalData(
            topicText = getString(R.string.unaccompanied_minor_title),
            mainText = getString(R.string.unaccompanied_minor_for_codeshare_message),
            formTextView = null,
            mainButtonText = getString(R.string.dismiss)
        )
        // Shown instead of saving and paying when showAlertForUnacompaniedMinorCodeshare returns
        // true.
        if (this.minorCodeshareModal == null) {
            this.minorCodeshareModal = AlertModalDialog.build(
                data,
                {
                    this.minorCodeshareModal?.dismiss()
                },
                {
                    this.minorCodeshareModal?.dismiss()
                }
            )
        }
        this.minorCodeshareModal?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    fun prepareVoucherInfo() {
        // Starts a chain: the on-page passenger update posts a result, and
        // handleUpdatePassengerOnPageResult then requests the voucher info. Nothing happens when
        // the passengers do not validate.
        if (validatePassengers()) {
            updatePassengersOnPage()
        }
    }

    private fun getVoucherInfo() {
        // Without a voucher panel the view model is asked with an empty code.
        val voucherCode = voucherPanel?.getReference() ?: ""
        paymentViewModel.getVoucherInfo(voucherCode)
    }

    private fun updatePassengersOnPage() {
        showProgressDialog()
        val passengers =
            passengerPanels
                .map { it.getPassenger() }
        // The contact is built from the first passenger, so passengers.first() throws when there
        // are no passenger panels.
        val contact = contactPanel?.getContact(passengers.first()) ?: Passenger()
        this.paymentViewModel.updatePassengersOnPage(passengers, contact, this.flow)
    }

    /**
     * Same as updatePassengersOnPage, but it feeds getUpdatePassengersResult and so leads on to
     * payment.
     */
    @Suppress("Duplicates")
    private fun updatePassengers() {
        showProgressDialog()
        val passengers =
            passengerPanels
                .map { it.getPassenger() }

        val contact = contactPanel?.getContact(passengers.first()) ?: Passenger()
        this.paymentViewModel.updatePassengers(passengers, contact, this.flow)
    }

    private fun showAlertForUnacompaniedMinorCodeshare(): Boolean {
        // Check if it is codeshare booking
        val isCodeshare = paymentViewModel.getBooking().isCodeShare()
        // The alert applies only to codeshare bookings.
        if (!isCodeshare) {
            return false
        }

        // The alert is shown only when no passenger is older than 15
        val ages = passengerPanels.map {
            // Returns true when every age is at most 15. Ages 15 and 9 give true, and any age of
            // 16 or more gives false. A codeshare booking with no passenger panels also gives
            // true.
            it.getPassengerAge()
        }
        for (age in ages) {
            if (age.toInt() > 15) return false
        }

        return true
    }

    private fun addCardPayment() {
        showProgressDialog()
        val billingAddress = billingPanel?.getBillingAddress()
        // Contact details are filled into the billing address. The card holder name is the billing
        // first and last name joined by a space.
        contactPanel?.fillBilling(billingAddress)
        cardPanel?.let { panel ->
            panel.getPaymentForm("${billingAddress?.firstName} ${billingAddress?.lastName}")
                ?.let { paymentForm ->
                    paymentForm.billingAddress = billingAddress
                    val deviceFingerPrint: String = getDeviceFingerPrint()
                    // When no installments are selected, -1 is passed in their place. The card
                    // panel flags choose between normal, deferred and Invex card payment.
                    this.paymentViewModel.addPayment(
                        paymentForm, deviceFingerPrint, panel.selectedInstallments() ?: -1,
                        panel.isNormal, panel.isDeferred, false,
                        panel.isInvex, this.flow
                    )
                }
        }
    }

    private fun addVoucherPayment() {
        showProgressDialog()
        // When the voucher does not cover the total, the extra amount is charged first as a half
        // payment, and its observer then sends the voucher. Otherwise the voucher is sent at once.
        if (this.voucherPanel?.needsPayment() == true) {
            val billingAddress = this.voucherBillingPanel?.getBillingAddress()
            contactPanel?.fillBilling(billingAddress)
            this.voucherPanel?.getPaymentForm("${billingAddress?.firstName} ${billingAddress?.lastName}")
                ?.let { paymentForm ->
                    paymentForm.billingAddress = billingAddress
                    this.paymentViewModel.addHalfPayment(
                        paymentForm, getDeviceFingerPrint(),
                        paymentType = WelrarexPaymentType.VOUCHER
                    )
                }
        } else {
            addChainedVoucherCardPayment()
        }
    }

    private fun addInvexPayment() {
        showProgressDialog()
        // Same two-step order as addVoucherPayment, with the Invex forms.
        if (this.invexPanel?.needsPayment() == true) {
            val billingAddress = this.invexBillingPanel?.getBillingAddress()
            contactPanel?.fillBilling(billingAddress)
            this.invexPanel?.getPaymentForm("${billingAddress?.firstName} ${billingAddress?.lastName}")
                ?.let { paymentForm ->
                    paymentForm.billingAddress = billingAddress
                    this.paymentViewModel.addHalfPayment(
                        paymentForm, getDeviceFingerPrint(),
                        paymentType = WelrarexPaymentType.INVEX
                    )
                }
        } else {
            addChainedInvexCardPayment()
        }
    }

    private fun addChainedVoucherCardPayment() {
        // Nothing is sent if the panel gives no form, and then the progress dialog stays until
        // another result dismisses it.
        this.voucherPanel?.getVoucherPaymentForm()?.let {
            this.paymentViewModel.addVoucherPayment(it, getDeviceFingerPrint())
        }
    }

    private fun addChainedInvexCardPayment() {
        this.invexPanel?.getInvexPaymentForm()?.let {
            this.paymentViewModel.addInvexPayment(it)
        }
    }

    private fun addTDSPayment(paRes: String, md: String) {
        // The payment form is rebuilt from the current card and billing fields and sent with the
        // issuer's PaRes and MD.
        cardPanel?.let { panel ->
            val billingAddress = billingPanel?.getBillingAddress()
            panel.getPaymentForm("${billingAddress?.firstName} ${billingAddress?.lastName}")
                ?.let { paymentForm ->
                    this.paymentViewModel.addTDSPayment(paymentForm, paRes, md)
                }
        }
    }

    private fun checkIn() {
        mmbViewModel.checkIn()
    }

    private fun handleCheckinResult(result: Resource<Booking>) {
        // The host is cast directly to FlowWrapper, so a host of another type throws a
        // ClassCastException. The confirmation uses the last name and reference held by
        // mmbViewModel.
        if (result.isSuccessful) {
            (requireActivity() as FlowWrapper).displayConfirmation(mmbViewModel.lastName, mmbViewModel.reference)
        } else {
            (requireActivity() as? FOBaseActivity)?.handleError(result.error)
        }
    }

    private fun showConfirmation(pnr: String, lastname: String) {
        // Requires a FlowWrapper host, like handleCheckinResult.
        dismissProgressDialog()
        (requireActivity() as FlowWrapper).displayConfirmation(pnr, lastname)
    }

    private fun handleUpdatePassengerResult(result: Resource<CartRequest>) {
        if (result.isSuccessful) {
            // Same insurance-then-pay choice as the next-button handler. The progress dialog stays
            // up through the payment.
            mainViewModel.cart.ssrs.firstOrNull { it.code == "ININ" }
                ?.let { this.paymentViewModel.sellInsurance() }
                ?: this.performPayment()
        } else {
            this.dismissProgressDialog()
            // Error 4041 gets the similar-name modal. Other errors go to the host's error handler
            // when it is an FOBaseActivity.
            if(result.error.errorCode == 4041) {
                this.showSimilarNameModal()
            } else {
                (this.requireActivity() as? FOBaseActivity)?.handleError(result.error)
            }
        }
    }

    private fun performPayment() {
        // Completion is logged before any charge is attempted, with a total of 0.0 and an empty
        // CartRequest when the cart has no value.
        TMAAnalytics.getInstance().logCompletePayment(
            requireActivity(),
            this.flow().toAnalyticsFlow(),
            mainViewModel.observableCart.value?.getTotalBookingPriceNumerical()?.toDouble()
                ?: 0.0,
            mainViewModel.observableCart.value ?: CartRequest(),
            *this.getDefaultAnalyticsExtras()
        )
        // Only the first active panel pays. When none is active, no payment starts, yet the event
        // is still logged.
        if (cardPanel?.isActive == true) {
            addCardPayment()
        } else if (voucherPanel?.isActive() == true) {
            addVoucherPayment()
        } else if (invexPanel?.isActive() == true) {
            addInvexPayment()
        }
    }

    private fun handleUpdatePassengerOnPageResult(result: Resource<CartRequest>) {
        dismissProgressDialog()
        if (result.isSuccessful) {
            // Voucher info is fetched only after the on-page passenger update succeeds.
            getVoucherInfo()
        } else {
            dismissProgressDialog()
            (requireActivity() as? FOBaseActivity)?.handleError(result.error)
        }
    }

    private fun getDeviceFingerPrint(): String {
        // The device fingerprint comes from the host's blackbox, and the host must be an
        // FOBaseActivity, or the cast throws.
        return (activity as FOBaseActivity).getBlackbox()
    }

    private fun handleCommitResult(result: Resource<ArrayList<String>>) {
        if (result.isSuccessful) {
            when (flow) {
                // Outside CHECKIN the result list must hold the PNR at index 0 and the last name
                // at index 1. A shorter list throws from get. A null list gives empty strings.
                TMAFlowType.CHECKIN -> checkIn()
                else -> {
                    val pnr: String = result.data?.get(0) ?: ""
                    val lastname: String = result.data?.get(1) ?: ""
                    showConfirmation(pnr, lastname)
                }
            }
        } else {
            dismissProgressDialog()
            showError(R.string.error_booking_commit)
        }
    }

    private fun showError(resId: Int) {
        // Shows an OK dialog with an empty title.
        BaseAlertDialog.showOkDialog(
            requireContext(),
            "",
            getString(resId),
            R.style.TmaDialog
        )
    }

    private fun loadPrefillListByPaxType(type: TmaPaxType) {
        paymentViewModel.loadPrefillListByPaxType(type)
    }

    fun onFirstAdultPrefilled(profile: Profile) {}

    fun onAdultPassengerUpdate(passenger: Passenger) {
        // first() throws when no adult has the passenger's number. After the rename, every infant
        // panel rebuilds its travel-with choices, so the new name shows there.
        adultsList.first { it.passengerNumber  == passenger.passengerNumber }.let {
            it.name = passenger.name
        }

        passengerPanels.filter { it.paxType == TmaPaxType.INF.name}.onEach {
            it.fillTravelWithField(adultsList)
        }
    }

    fun collapseAllOtherPanels(panel: String){
        // Collapses every payment panel except the one named by "card", "voucher" or "invex". Any
        // other string collapses all three.
        if(panel != "card") cardPanel?.collapse()
        if(panel != "voucher") voucherPanel?.collapse()
        if(panel != "invex") invexPanel?.collapse()
    }

    override fun onTabClicked(direction: BaseProgressView.Direction) { }

    override fun onTabClicked(state: BookingState) {
        // Tabs before payment move back through the MainActivity host. The cast throws under any
        // other host.
        when (state) {
            BookingState.SEARCH_FLIGHT -> (requireActivity() as MainActivity).onNewSearch()
            BookingState.SELECT_FLIGHT -> (requireActivity() as MainActivity).navigateBackTwice()
            BookingState.ADDONS -> (requireActivity() as MainActivity).onBackPressed()
            else -> {}
        }
    }

    override fun bookingState(): BookingState {
        return BookingState.PAYMENT
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_PAYMENT
    }

    override fun analyticsFlow(): TMAFlowType {
        return flow
    }

    /**
     * Requires a MainActivity host.
     */
    fun updateDeferredFee(keyValuePairs: MutableList<KeyValuePair>){
        (requireActivity() as MainActivity).updateDeferredFee(keyValuePairs)
    }

    fun updateTotalCart(priceNumerical: BigDecimal){
       // The total goes to whichever of the four hosts is present, in the view model's currency.
       // Any other host is ignored.
       when(activity) {
           is MainActivity ->  (activity as? MainActivity)?.updateCartTotal(paymentViewModel.getCurrency(), priceNumerical)
           is ExtrasActivity ->  (activity as? ExtrasActivity)?.showTotalPrice(paymentViewModel.getCurrency(), priceNumerical)
           is CheckinActivity ->  (activity as? CheckinActivity)?.setCartPrice(paymentViewModel.getCurrency(), priceNumerical)
           is PendingActivity ->  (activity as? PendingActivity)?.setTotal(paymentViewModel.getCurrency(), priceNumerical)
       }
    }

    override fun extraKeyValuePairs(): List<KeyValuePair> {
        return arrayListOf(
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
            KeyValuePair("language_code", getLanguageCode(requireContext()))
        )
    }

    /**
     * A passenger's SSR fee on one journey (or one of its segments) that the add-ons sale
     * (SellAddonsTask) overrides to zero once, after which it is marked used.
     */
    class OverrideMarker {
        @JvmField var paxNum: Int = 0
        @JvmField var ssrCode: String? = null
        @JvmField var journeyIndex: Int = 0
        @JvmField var segmentIndex: Int = 0
        @JvmField var used: Boolean = false
    }

    companion object {
        /**
         * With no argument the fragment runs the BOOKING flow.
         */
        fun newInstance(flow: TMAFlowType = TMAFlowType.BOOKING) = PaymentFragment()
            .apply { this.flow = flow }
        /**
         * Request code shared by requestPermissions and onRequestPermissionsResult.
         */
        private const val request_permissions_location = 4
    }

    private fun showBlockPopUp() {
        // When seats must be removed, a two-button dialog appears. The first button goes back, and
        // the second removes the listed emergency seats with the given date for the current flow.
        paymentViewModel.getCheckEmergencySeat().observe(this.viewLifecycleOwner) {
            if(it.response && !it.seatsNeedRemove.isNullOrEmpty()) {
                BaseAlertDialog.showCustomViewDialogTwoButton(requireActivity(), R.layout.seat_dialog_reselect_block_emergency,
                    R.style.TmaCustomViewDialog, R.id.button_one, R.id.button_two,
                    View.OnClickListener { _ -> (requireActivity() as? MainActivity)?.onBackPressed() },
                    View.OnClickListener { _ -> paymentViewModel.removeEmergencySeat(it.seatsNeedRemove, it.calendar, flow) })
            }
        }
    }

    private fun setDateAfterUnassign() {
        paymentViewModel.getUnassignResponse().observe(this.viewLifecycleOwner) {
            // The date goes into the first view with the id input_pax_dob, formatted as text, with
            // the Date kept in its tag. The !! throws if no such field is in the view.
            if (it.response) {
                val c = it.calendar
                view?.findViewById<TextInputEditText>(R.id.input_pax_dob)!!
                    .setText(TmaDateTimeHelper.formatddMMMyyyy.format(c.time))
                view?.findViewById<TextInputEditText>(R.id.input_pax_dob)!!.tag = c.time
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            request_permissions_location -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    this.sharedViewModel.locationManager.requestLocation()
                } else {
                    Toast.makeText(
                        requireActivity(), R.string.error_location_permission,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun requestPermissions() {
        // Asks for fine and coarse location together under the same request code.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION), request_permissions_location)
    }

    override fun getUserId(): String {
        // Returns an empty string for a user with no customer number.
        return mainViewModel.getCustomerNumber() ?: ""
    }

    private fun sendTealiumTrack(){
        val phone = this.contactPanel?.getContactPhone()
        val email = this.contactPanel?.getContactEmail()
        // Postal code, phone and email are saved to the default preferences before the event is
        // sent. Null values are written as given.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val editor = sharedPreferences.edit()
        val postalCode = this.billingPanel?.getBillingAddress()?.postalCode
        editor.putString("customer_postal_code", postalCode)
        editor.putString("passenger_phone", phone?.nationalNumber)
        editor.putString("passenger_email", email)
        editor.apply()

        // A non-empty stored customer_email wins, and the contact panel's email is used only when
        // the stored one is missing or empty.
        val customerEmail =
            sharedPreferences.getString(
                "customer_email",
                ""
            ).let {
                if(it.isNullOrEmpty()) email
                else it
            }

        val tracker = TealiumAnalyticsMapping()
        // Sent for every BOOKING next press, before validation, so it can carry unfinished field
        // values.
        tracker.track(
            "View Passengers and Payment",
            "Passengers and Payment",
            this.mainViewModel.cart,
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
            KeyValuePair("customer_id", this.mainViewModel.userId),
            KeyValuePair("customer_email", customerEmail),
            KeyValuePair("customer_phone", this.mainViewModel.getCurrentUser()
                ?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber),
            KeyValuePair("order_payment_type", myTripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode),
            KeyValuePair("currency", this.mainViewModel.appCurrency()),
            KeyValuePair("passenger_phone", phone?.nationalNumber),
            KeyValuePair("passenger_email", email),
            KeyValuePair("customer_postal_code", postalCode)
        )
    }
}
