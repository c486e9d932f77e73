/*
 * Runs a last-minute add-ons purchase for an existing booking as a sequence of screens: add-ons,
 * then payment, then confirmation. Each screen is a fragment swapped into fragment_container, and
 * each swap records the step with bookingViewModel.setBookingState before updateBottomButton
 * rebuilds the bottom bar for that state. LiveData observers registered in onCreate move the flow
 * along. A session result starts the SSR availability fetch, availability shows add-ons, selling
 * SSRs shows payment, and a commit or check-in result shows confirmation or an error. Back
 * presses, the toolbar home arrow and the ConfirmationView callbacks all branch on the same stored
 * booking state.
 */
package com.welrarex.android.ui.mmb.lastminute

import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.ui.booking.addons.AddonsViewModel as AddOnsViewModel
import addons.AddonsFragment
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import analytics.PageNames
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.ErrorHandlingActivity
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import app.cart.journey.CartSummaryFragment
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment as BookingConfirmationFragment
import app.ui.binding.ContentCoordinatorBinding
import app.tracking.ConfirmationView
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.welrarex.android.utils.shortSymbol
import app.util.setSingleClickListener
import java.math.BigDecimal
import java.util.Currency

class LastMinuteActivity : ErrorHandlingActivity(), ConfirmationView {

    /**
     * Central store for this flow: booking state, reference, last name, cart and live balance due
     * are all read from or written to this model.
     */
    val bookingViewModel: BookingViewModel by viewModels()
    private val lookupViewModel: AccountViewModel by viewModels()
    val addOnsViewModel: app.booking.BookingViewModel by viewModels()
    val paymentViewModel: FlightSearchViewModel by viewModels()
    val passengerViewModel: AddOnsViewModel by viewModels()

    private lateinit var activityBinding: ContentCoordinatorBinding

    /**
     * Created on the first tap on the cart area and reused afterwards, so updateCartSummary can
     * refresh its journeys whenever it exists.
     */
    private var cartDialog: CartSummaryFragment? = null

    /**
     * Enabled from the start, so every system back press goes to handleBack instead of the default
     * finish.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    // shows the confirmation on success, otherwise the error
    private fun onBookingResult(resource: Resource<*>) {
        // Both mmbCommitResult and checkInResult end here, so either one succeeding shows the
        // confirmation for the stored reference and last name.
        if (resource.isSuccessful) {
            displayConfirmation(
                pnr = bookingViewModel.reference,
                lastName = bookingViewModel.lastName
            )
        } else {
            handleError(resource.error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ContentCoordinatorBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        onBackPressedDispatcher.addCallback(this@LastMinuteActivity, backCallback)

        bookingViewModel.mmbCommitResult.observe(this@LastMinuteActivity) {
            onBookingResult(it)
        }

        // The session result's content is not inspected; any emission starts the availability
        // fetch, whose result shows the add-ons step.
        bookingViewModel.createMMBSessionResult.observe(this@LastMinuteActivity) {
            bookingViewModel.getCheckinSSRAvailability()
        }

        bookingViewModel.checkInResult.observe(this@LastMinuteActivity) {
            onBookingResult(it)
        }
        bookingViewModel.checkinSSRAvailabilityResult.observe(this@LastMinuteActivity) {
            showAddOnsStep()
        }

        bookingViewModel.observableCart.observe(this@LastMinuteActivity) { cartRequest ->
            updateCartSummary(cartRequest)
        }

        // Any emission moves to payment, whatever the sell result holds.
        passengerViewModel.sellSSRsResult.observe(this@LastMinuteActivity) {
            showPaymentStep()
        }

        bookingViewModel.showLoadingDialog.observe(this@LastMinuteActivity) {
            setLoading(it)
        }

        // Lets the payment screen toggle the button; the ADDONS branch of updateBottomButton
        // forces it back to enabled.
        paymentViewModel.onNextButtonEnabled.observe(this@LastMinuteActivity) {
            activityBinding.bottomBinding.continueButton.isEnabled = it
        }

        hideOverlay()

        // Only on first creation. After recreation the fragment manager restores the current
        // fragment and the retained view model keeps the state. This first add-ons screen gets two
        // baggage keys that showAddOnsStep does not pass.
        if (savedInstanceState == null) {
            bookingViewModel.setBookingState(BookingState.ADDONS)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    AddonsFragment.newInstance(
                        TMAFlowType.LAST_MINUTE,
                        listOf("check_in_baggage", "carry_on_baggage")
                    )
                )
                .commit()

        }
        // Built from whatever state the view model holds, which after recreation may be PAYMENT or
        // ORDER_CONFIRMATION rather than ADDONS.
        updateBottomButton()

        // Fills the bar immediately; the observer also delivers the latest cart once the activity
        // starts.
        updateCartSummary(bookingViewModel.observableCart.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Routed through the dispatcher so the home arrow runs handleBack just like the system
            // back button.
            android.R.id.home -> super.onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hideOverlay() {
        activityBinding.toolbarBinding.root.setVisibility(View.GONE)
    }

    /**********************************************************************************************
     * CUSTOM FUNCTIONS
     *********************************************************************************************/
    fun goToPreviousStep() {
        // In PAYMENT, going back submits the booking through loginExtras; every other state ends
        // the flow through onRetry.
        when (bookingViewModel.getBookingState().value) {
            BookingState.PAYMENT -> {
                submitBooking()
            }
            else -> onRetry()
        }
    }

    /**
     * SEARCH_FLIGHT just finishes, ORDER_CONFIRMATION resets and finishes, and every other state
     * goes through goToPreviousStep.
     */
    fun handleBack() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.SEARCH_FLIGHT -> {
                finish()
            }
            BookingState.ORDER_CONFIRMATION -> {
                onRetry()
            }
            else -> goToPreviousStep()
        }
    }

    /**
     * Clears the view model but, unlike onRetry, does not call resetBookingFlow first.
     */
    override fun onBack() {
        bookingViewModel.clean()
        finish()
    }

    override fun onClose() {
        // In ADDONS an unpaid balance sends the user to payment, and otherwise the flow is reset.
        // In PASSENGER the user returns to add-ons, and other states ignore the call.
        when (bookingViewModel.getBookingState().value) {
            BookingState.ADDONS -> {
                if (bookingViewModel.isUnderPaid()) showPaymentStep()
                else bookingViewModel.resetBookingFlow()
            }
            BookingState.PASSENGER -> {
                showAddOnsStep()
            }
            else -> {

            }
        }
    }

    override fun onRetry() {
        // Reset comes before clean, and finish comes last, so the model is cleared before the
        // activity goes away.
        bookingViewModel.resetBookingFlow()
        bookingViewModel.clean()
        finish()
    }

    /**********************************************************************************************
     * SETUP
     *********************************************************************************************/
    private fun submitBooking() {
        bookingViewModel.loginExtras(
            recordLocator = bookingViewModel.reference,
            lastName = bookingViewModel.lastName
        )
    }

    private fun updateCartSummary(cartRequest: CartRequest?) {
        // Reattached on every call, including a null cart, so the cart area opens the dialog even
        // before any cart has arrived.
        activityBinding.bottomBinding.yourCartLayout.setSingleClickListener {
            showCartStep()
        }

        cartRequest?.also {
            // A symbol is looked up only for three-character codes: "EUR" goes through
            // Currency.getInstance, while "" or "EU" give an empty symbol.
            val symbol = if (it.currency.isNotEmpty() && it.currency.length == 3) {
                val currency = Currency.getInstance(it.currency)
                currency.shortSymbol()
            } else ""

            // The label always shows the raw currency code, even when no symbol was found.
            activityBinding.bottomBinding.totalLabel.text = getString(R.string.cart_currency, it.currency)
            // A balance equal to BigDecimal.ZERO shows "-". Any other balance shows the symbol, a
            // space and the balance's displayPrice text.
            if (bookingViewModel.liveBalanceDue() == BigDecimal.ZERO) {
                activityBinding.bottomBinding.totalPrice.text = "-"
            } else {
                activityBinding.bottomBinding.totalPrice.text = "$symbol ${bookingViewModel.liveBalanceDue().displayPrice()}"
            }
        }

        cartDialog?.populateJourneys()
    }

    private fun updateBottomButton() {
        // Reads the stored state, so callers must set the new state before calling this.
        when (bookingViewModel.getBookingState().value) {
            BookingState.ADDONS -> {
                activityBinding.bottomBinding.apply {
                    continueButton.isEnabled = true
                    root.visibility = View.VISIBLE
                    continueButton.text = getString(R.string.addons_next)

                    continueButton.setSingleClickListener {
                        // Add-ons analytics are sent only when the search result's name is
                        // "LAST_MINUTE".
                        if (addOnsViewModel.searchResults.value?.name == "LAST_MINUTE") {
                            TMAAnalytics.getInstance().logAddons(
                                this@LastMinuteActivity,
                                AppConfig.ADDONS_SCREEN_NAME,
                                bookingViewModel.observableCart.value ?: CartRequest(),
                                *buildTrackingParams(PageNames.ADDONS)
                            )
                        }

                        // A positive balance raises a flag on paymentViewModel for the screen to
                        // act on. A zero or negative balance ends the flow through onRetry.
                        if (bookingViewModel.liveBalanceDue() > BigDecimal.ZERO) {
                            paymentViewModel.onAddonsNextButtonClicked.value = true
                        } else {
                            onRetry()
                        }
                    }
                }
            }

            // isEnabled is left untouched here, so the payment screen's onNextButtonEnabled value
            // or the previous setting decides it.
            BookingState.PAYMENT -> {
                activityBinding.bottomBinding.apply {
                    root.visibility = View.VISIBLE
                    continueButton.text = getString(R.string.payment_next)

                    continueButton.setSingleClickListener {
                        paymentViewModel.onPaymentNextButtonClicked.value = true
                    }
                }
            }

            // The bar is hidden on confirmation, so the sign-in text set here is not visible until
            // the bar is shown again.
            BookingState.ORDER_CONFIRMATION -> {
                activityBinding.bottomBinding.apply {
                    root.visibility = View.GONE
                    continueButton.text = getString(R.string.add_ons_sign_in)
                }
            }
            else -> {
                // Any other state, such as PASSENGER or SEARCH_FLIGHT, hides the bar entirely.
                activityBinding.bottomBinding.root.visibility = View.GONE
            }
        }
    }

    private fun showAddOnsStep() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AddonsFragment.newInstance(TMAFlowType.LAST_MINUTE)
            )
            .commit()

        // The state must be set before updateBottomButton, which reads it to choose the add-ons
        // layout.
        bookingViewModel.setBookingState(BookingState.ADDONS)
        updateBottomButton()
    }

    private fun showCartStep() {
        if (cartDialog == null) {
            cartDialog = CartSummaryFragment.newInstance(flow = TMAFlowType.LAST_MINUTE)
        }
        // Shown under a fixed tag each time; the same instance is reused across taps.
        cartDialog?.show(supportFragmentManager, "CartFragmentDialog")
    }

    private fun showPaymentStep() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                PassengersPaymentFragment.newInstance(TMAFlowType.LAST_MINUTE)
            )
            .commit()

        bookingViewModel.setBookingState(BookingState.PAYMENT)
        updateBottomButton()
    }

    override fun onStop() {
        // Passenger selection and selected journey are cleared every time the activity stops,
        // including a brief trip to the background.
        bookingViewModel.setPaxSelection(arrayListOf())
        bookingViewModel.setSelectedJourney(null)
        super.onStop()
    }

    /**********************************************************************************************
     * INTERFACES
     *********************************************************************************************/
    override fun onRefreshRequested() {
        // A refresh request is handled like onBack: the model is cleared and the activity
        // finishes.
        onBack()
    }

    override fun onSessionExpired() {

    }

    override fun getAdditionalParams(): List<AnalyticsParam> {
        // Analytics get a single customer_type parameter taken from the view model.
        return mutableListOf(
            AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType())
        )
    }

    override fun getTrackingUserId(): String? {
        return bookingViewModel.getCustomerNumber()
    }

    override fun resetState() {
        // restartApp comes from the base activity.
        restartApp()
    }

    override fun displayConfirmation(pnr: String, lastName: String, flightType: String?) {
        // After this, the ORDER_CONFIRMATION state hides the bottom bar, and a back press resets
        // and finishes.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                BookingConfirmationFragment.newInstance(pnr, lastName, TMAFlowType.LAST_MINUTE, true)
            )
            .commit()
        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateBottomButton()
    }

    override fun showError(action: String) {
        // The loading indicator stays on while the activity finishes.
        setLoading(true)
        // Only the "bp" action returns a result. Any other action finishes without calling
        // setResult.
        if (action == "bp") {
            // return the journey index, name and pnr to the caller
            val intent = Intent()
            // The journey index becomes the data URI as plain text, so index 2 gives Uri "2"; the
            // same index is also sent as the "index" extra.
            intent.data = Uri.parse(bookingViewModel.selectedJourneyIndex.toString())
            intent.putExtra("index", bookingViewModel.selectedJourneyIndex)
            intent.putExtra("name", bookingViewModel.lastName)
            intent.putExtra("pnr", bookingViewModel.reference)
            setResult(Activity.RESULT_OK, intent)
        }

        // Every action then resets and clears the model before finishing, as onRetry does.
        bookingViewModel.resetBookingFlow()
        bookingViewModel.clean()
        finish()
    }

    // trips8: FlowWrapper's step calls (the rest come through ConfirmationView)
    override fun displayFlowFragment(state: BookingState) = when (state) {
        // Only ADDONS and PAYMENT map to screens; other states do nothing.
        BookingState.ADDONS -> showAddOnsStep()
        BookingState.PAYMENT -> showPaymentStep()
        else -> {}
    }
    /**
     * Goes through the dispatcher, so it ends in handleBack via backCallback.
     */
    override fun displayPreviousFlowFragment() = onBackPressedDispatcher.onBackPressed()
}
