package com.welrarex.android.ui.mmb.extras

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.account.AccountViewModel
import booking.BookingViewModel
import app.booking.FlightSearchViewModel
import flights.FlightViewModel
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import app.cart.journey.CartSummaryFragment
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment as BookingConfirmationFragment
import presentation.R
import app.tracking.ConfirmationView
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.ContentCoordinatorBinding
import app.util.ViewUtils
import util.currencySymbol
import util.normalizeAmount
import addons.AddOnsViewModel
import addons.AddonsFragment
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.util.ConcurrentModificationException
import java.util.Currency

class ExtrasActivity : ErrorHandlingActivity(), ConfirmationView {

    private lateinit var activityBinding: ContentCoordinatorBinding
    private var cartDialog: CartSummaryFragment? = null
    val bookingViewModel by viewModels<BookingViewModel>()
    private val searchViewModel by viewModels<AccountViewModel>()
    private val flightViewModel by viewModels<FlightViewModel>()
    private var finished: Boolean = false

    val extrasViewModel by viewModels<FlightSearchViewModel>()
    val addonsViewModel by viewModels<AddOnsViewModel>()

    /**
     * Enabled from creation, so every system back press in this screen goes through
     * onBackNavigation() and never straight to the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackNavigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = ContentCoordinatorBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        bookingViewModel.visaResult.observe(this) {
            displayConfirmation(bookingViewModel.bookingReference, bookingViewModel.passengerSecondName)
        }

        // Chain for this flow: an MMB result starts check-in, and the check-in result below brings
        // back the add-ons screen.
        bookingViewModel.mmbResult.observe(this) {
            bookingViewModel.submitCheckIn()
        }

        bookingViewModel.checkInDocsResult.observe(this) {
            handleResult(it)
        }

        bookingViewModel.checkInResult.observe(this) {
            showAddons()
        }

        bookingViewModel.selectedBookingResult.observe(this) {
            updateCart(it)
        }

        // Seat results move the flow on to payment.
        addonsViewModel.seatResults.observe(this) {
            showPayment()
        }

        bookingViewModel.loadingResult.observe(this) {
            setLoading(it)
        }

        // The emitted flag directly enables or disables the Next button.
        extrasViewModel.currenciesLiveData.observe(this) {
            activityBinding.bottomBinding.buttonControlNext.isEnabled = it
        }

        hideLoading()
        // Only on first creation: after recreation the fragment manager restores the current
        // fragment, so adding it again would replace that screen.
        if (savedInstanceState == null) {
            bookingViewModel.setBookingState(BookingState.ADDONS)

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    AddonsFragment.newInstance (TMAFlowType.ADD_EXTRAS)
                )
                .commit()

            updateNextButton()
        }

        // Runs on every creation. A null value still installs the cart click listener and only
        // skips the price labels.
        updateCart(bookingViewModel.selectedBookingResult.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button is routed through the dispatcher so it takes the same
        // state-based path as the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refreshBooking() {
        try {
            bookingViewModel.sellSeatsAndRetrieve(
                bookingViewModel.bookingReference,
                bookingViewModel.passengerSecondName
            )
        } catch (e: ConcurrentModificationException) {
            // The refresh is skipped when the booking data changes while it runs.
        }
    }

    private fun updateCart(cartRequest: CartRequest?) {
        ViewUtils.setSingleClickListener(activityBinding.bottomBinding.yourCartLayout) {
            showCartDialog()
        }

        cartRequest?.let {
            // An empty code or one not 3 characters long gives an empty symbol, so the label then
            // starts with a space.
            val currencySymbol = if (it.currency.isNotEmpty() && it.currency.length == 3) {
                val currency = Currency.getInstance(it.currency)
                currency.currencySymbol()
            } else {
                ""
            }

            activityBinding.bottomBinding.totalLabel.text = getString(R.string.totalCurrencyLabel, it.currency)

            if (bookingViewModel.priceDifference == BigDecimal.ZERO) {
                activityBinding.bottomBinding.totalPriceText.text = "-"
            } else {
                var price = displayPrice(bookingViewModel.priceDifference)
                activityBinding.bottomBinding.totalPriceText.text = currencySymbol + " " + price
            }
        }

        // Refreshes the dialog's journeys if it has already been created.
        cartDialog?.populateJourneys()
    }

    private fun updateNextButton() {
        when (bookingViewModel.bookingStateResult.value) {
            BookingState.ADDONS -> {
                activityBinding.bottomBinding.buttonControlNext.isEnabled = true
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.buttonControlNext.text =
                    getString(R.string.addonsNextLabel)

                ViewUtils.setSingleClickListener(activityBinding.bottomBinding.buttonControlNext
                ) {
                    // compareTo is used here, so any zero value, whatever its scale, counts as no
                    // balance and resets the sessions and finishes instead of going on to payment.
                    if (bookingViewModel.priceDifference > BigDecimal.ZERO) {
                        extrasViewModel.promoCodesLiveData.postValue(true)
                    } else {
                        onRetry()
                    }
                }
            }
            BookingState.PAYMENT -> {
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.buttonControlNext.text =
                    getString(R.string.paymentNextLabel)

                ViewUtils.setSingleClickListener(activityBinding.bottomBinding.buttonControlNext) {
                    extrasViewModel.returnLiveData.postValue(true)
                }
            }
            BookingState.ORDER_CONFIRMATION -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
                activityBinding.bottomBinding.buttonControlNext.text =
                    getString(R.string.confirmationNextLabel)
            }
            else -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
            }
        }
    }

    private fun hideLoading() {
        activityBinding.toolbarBinding.root.visibility = View.GONE
    }

    /**
     * In PAYMENT, back re-sells seats and retrieves the booking instead of leaving; any other
     * state resets both sessions and finishes.
     */
    fun navigateBackByState() {
        when (bookingViewModel.bookingStateResult.value) {
            BookingState.PAYMENT -> {
                refreshBooking()
            }
            else -> {
                onRetry()
            }
        }
    }

    /**
     * SEARCH_FLIGHT finishes without clearing any session, ORDER_CONFIRMATION resets both sessions
     * and finishes, and every other state is resolved by navigateBackByState().
     */
    fun onBackNavigation() {
        if (bookingViewModel.bookingStateResult.value == BookingState.SEARCH_FLIGHT) {
            finish()
        } else if (bookingViewModel.bookingStateResult.value == BookingState.ORDER_CONFIRMATION) {
            onRetry()
        } else {
            navigateBackByState()
        }
    }

    fun showTotalPrice(currency: String, price: BigDecimal) {
        val currencySymbol = if (currency.isNotEmpty() && currency.length == 3) {
            val currency = Currency.getInstance(currency)
            currency.currencySymbol()
        } else {
            ""
        }

        // The amount is normalized for the given currency before formatting, so the shown total
        // follows that currency's rules rather than the raw scale.
        val normalizedPrice = normalizeAmount(price, currency)
        val totalString = displayPrice(normalizedPrice)
        activityBinding.bottomBinding.totalPriceText.text = currencySymbol + " " + totalString
    }

    /**
     * The dialog is created once and reused, so later cart updates reach the same instance through
     * populateJourneys().
     */
    fun showCartDialog() {
        if (cartDialog == null) {
            cartDialog = CartSummaryFragment.newInstance(flowType = TMAFlowType.ADD_EXTRAS)
        }
        cartDialog?.show(supportFragmentManager, "CartFragmentDialog")
    }

    fun showAddons() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                AddonsFragment.newInstance(TMAFlowType.ADD_EXTRAS)
            )
            .commit()
        // updateNextButton() reads bookingStateResult, so it must run after the state is set.
        bookingViewModel.setBookingState(BookingState.ADDONS)
        updateNextButton()
    }

    fun showPayment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                PassengersPaymentFragment.newInstance(TMAFlowType.ADD_EXTRAS)
            )
            .commit()
        bookingViewModel.setBookingState(BookingState.PAYMENT)
        updateNextButton()
    }

    /**
     * Clears only the flight session, while onRetry() and showError() also reset the booking
     * session.
     */
    override fun onBack() {
        bookingViewModel.clearFlightSession()
        finish()
    }

    /**
     * PASSENGER returns to add-ons. ADDONS goes to payment only when a balance is due, otherwise
     * the view model continues the flow. Other states do nothing.
     */
    override fun onClose() {
        when (bookingViewModel.bookingStateResult.value) {
            BookingState.PASSENGER -> {
                showAddons()
            }
            BookingState.ADDONS -> {

                if (bookingViewModel.hasBalanceDue()) {
                    showPayment()
                } else {
                    bookingViewModel.continueFlow()
                }

            }
            else -> {

            }
        }
    }

    override fun onRetry() {
        bookingViewModel.resetBookingSession()
        bookingViewModel.clearFlightSession()
        finished = true
        finish()
    }

    override fun resetState() {
        restartApp()
    }

    override fun getAnalyticsParams(): List<AnalyticsParam> {
        return listOf(AnalyticsParam("customer_type", bookingViewModel.userNumber))
    }

    override fun getFlowLabel(): String {
        return bookingViewModel.customerNumber4
    }

    fun handleResult(result: Resource) {
        if (result.isSuccessful) {
            displayConfirmation(bookingViewModel.bookingReference, bookingViewModel.passengerSecondName)
        } else {
            showErrorAlert(result.error)
        }
    }

    override fun displayConfirmation(pnr: String, lastName: String, barCode: String?) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer, BookingConfirmationFragment.newInstance(
                    bookingViewModel.bookingReference,
                    bookingViewModel.passengerSecondName,
                    TMAFlowType.ADD_EXTRAS
                )
            )
            .commit()

        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateNextButton()
    }

    override fun onSessionExpired() {

    }

    override fun onRefreshRequested() {
        onBack()
    }

    /**
     * Runs on every stop, including backgrounding, so the passenger list and number are empty when
     * the screen returns.
     */
    override fun onStop() {
        bookingViewModel.setPassengers2(ArrayList())
        bookingViewModel.setPassengerNumber(null)
        super.onStop()
    }

    /**
     * The action text is ignored. Both sessions are reset and the screen closes whatever the
     * error.
     */
    override fun showError(action: String) {
        bookingViewModel.resetBookingSession()
        bookingViewModel.clearFlightSession()
        finish()
    }
}
