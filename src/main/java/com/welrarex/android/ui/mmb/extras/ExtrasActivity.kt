/*
 * Hosts the add-extras flow for an existing booking. It swaps the add-ons, payment and
 * confirmation fragments in one container and drives a shared bottom bar that shows the cart total
 * and a continue button. The booking state held in bookingViewModel decides which screen is
 * current, what the button says and does, and where back navigation leads. Each screen change sets
 * that state and then calls updateNextButton to redraw the bar. View-model results move the flow
 * forward: a new session starts the SSR availability check, its result shows add-ons, sold SSRs
 * show payment, and commit or check-in results end in confirmation or an error.
 */
package com.welrarex.android.ui.mmb.extras

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import app.booking.BookingViewModel as FlightViewModel
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import app.cart.journey.CartSummaryFragment
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment as BookingConfirmationFragment
import com.welrarex.android.R
import app.tracking.ConfirmationView
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.ContentCoordinatorBinding
import app.util.setSingleClickListener
import com.welrarex.android.utils.shortSymbol as currencySymbol
import app.util.normalizeAmount
import com.welrarex.android.ui.booking.addons.AddonsViewModel as AddOnsViewModel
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
    /**
     * Built on the first showCartDialog and reused afterwards; while it is set, every cart update
     * repopulates it.
     */
    private var cartDialog: CartSummaryFragment? = null
    val bookingViewModel by viewModels<BookingViewModel>()
    private val searchViewModel by viewModels<AccountViewModel>()
    private val flightViewModel by viewModels<FlightViewModel>()
    private var finished: Boolean = false

    val extrasViewModel by viewModels<FlightSearchViewModel>()
    val addonsViewModel by viewModels<AddOnsViewModel>()

    /**
     * Enabled from the start, so every system back and up-arrow press goes to onBackNavigation
     * instead of closing the activity directly.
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

        // Commit and check-in results both end in handleResult, which shows confirmation on
        // success and passes the error to handleError otherwise.
        bookingViewModel.mmbCommitResult.observe(this) {
            handleResult(it)
        }

        // A created session only starts the SSR availability check; the add-ons screen follows
        // when that result arrives.
        bookingViewModel.createMMBSessionResult.observe(this) {
            bookingViewModel.getCheckinSSRAvailability()
        }

        bookingViewModel.checkInResult.observe(this) {
            handleResult(it)
        }

        bookingViewModel.checkinSSRAvailabilityResult.observe(this) {
            showAddons()
        }

        bookingViewModel.observableCart.observe(this) {
            updateCart(it)
        }

        addonsViewModel.sellSSRsResult.observe(this) {
            showPayment()
        }

        bookingViewModel.showLoadingDialog.observe(this) {
            setLoading(it)
        }

        // Lets the current fragment enable or disable continue. This matters in payment, where
        // updateNextButton leaves the enabled flag unchanged.
        extrasViewModel.onNextButtonEnabled.observe(this) {
            activityBinding.bottomBinding.continueButton.isEnabled = it
        }

        // hideLoading hides the toolbar, not a loading view.
        hideLoading()
        // Only a fresh start sets ADDONS and adds the add-ons fragment; after recreation the
        // fragment manager restores the shown fragment and the state is read back from
        // bookingViewModel.
        if (savedInstanceState == null) {
            bookingViewModel.setBookingState(BookingState.ADDONS)

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    AddonsFragment.newInstance (TMAFlowType.ADD_EXTRAS)
                )
                .commit()

        }
        // Draws the bar for the current state, then fills the total from the cart already held
        // without waiting for the observer.
        updateNextButton()

        updateCart(bookingViewModel.observableCart.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the dispatcher so it follows the same path as back; the super
        // result is returned either way.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refreshBooking() {
        try {
            bookingViewModel.loginExtras(
                bookingViewModel.reference,
                bookingViewModel.lastName
            )
        } catch (e: ConcurrentModificationException) {
            // The refresh is skipped when the booking data changes while it runs.
        }
    }

    /**
     * Rebinds the cart tap, then sets the label from the cart currency and the total from
     * liveBalanceDue rather than from the cart amounts. A null cart leaves the label and total
     * untouched. A zero balance shows a dash; otherwise, for a cart in EUR the total reads the EUR
     * short symbol, a space and the displayPrice text.
     */
    private fun updateCart(cartRequest: CartRequest?) {
        activityBinding.bottomBinding.yourCartLayout.setSingleClickListener {
            showCartDialog()
        }

        cartRequest?.let {
            // Only three-letter codes are looked up; any other code gives no symbol, so the total
            // starts with the space.
            val currencySymbol = if (it.currency.isNotEmpty() && it.currency.length == 3) {
                val currency = Currency.getInstance(it.currency)
                currency.currencySymbol()
            } else {
                ""
            }

            activityBinding.bottomBinding.totalLabel.text = getString(R.string.cart_currency, it.currency)

            if (bookingViewModel.liveBalanceDue() == BigDecimal.ZERO) {
                activityBinding.bottomBinding.totalPrice.text = "-"
            } else {
                var price = bookingViewModel.liveBalanceDue().displayPrice()
                activityBinding.bottomBinding.totalPrice.text = currencySymbol + " " + price
            }
        }

        cartDialog?.populateJourneys()
    }

    /**
     * Sets the bar's visibility, label and click action for the current booking state;
     * confirmation and every state other than add-ons and payment hide the bar.
     */
    private fun updateNextButton() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.ADDONS -> {
                activityBinding.bottomBinding.continueButton.isEnabled = true
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.continueButton.text =
                    getString(R.string.addons_next)

                // A balance above zero only posts a flag and leaves the next step to whoever
                // observes it; a zero or negative balance resets, cleans and closes through
                // onRetry.
                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    if (bookingViewModel.liveBalanceDue() > BigDecimal.ZERO) {
                        extrasViewModel.onAddonsNextButtonClicked.postValue(true)
                    } else {
                        onRetry()
                    }
                }
            }
            BookingState.PAYMENT -> {
                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.continueButton.text =
                    getString(R.string.payment_next)

                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    extrasViewModel.onPaymentNextButtonClicked.postValue(true)
                }
            }
            BookingState.ORDER_CONFIRMATION -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
                // The label is set even though the bar is hidden in this state.
                activityBinding.bottomBinding.continueButton.text =
                    getString(R.string.add_ons_sign_in)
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
     * From payment, back refreshes the booking through loginExtras with the stored reference and
     * last name and stays on this screen; from any other state it resets and closes.
     */
    fun navigateBackByState() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.PAYMENT -> {
                refreshBooking()
            }
            else -> {
                onRetry()
            }
        }
    }

    /**
     * Search-flight closes without cleaning the view model, confirmation resets, cleans and
     * closes, and all other states go to navigateBackByState.
     */
    fun onBackNavigation() {
        if (bookingViewModel.getBookingState().value == BookingState.SEARCH_FLIGHT) {
            finish()
        } else if (bookingViewModel.getBookingState().value == BookingState.ORDER_CONFIRMATION) {
            onRetry()
        } else {
            navigateBackByState()
        }
    }

    /**
     * Unlike updateCart, this passes the amount through normalizeAmount with the given currency
     * before formatting; the symbol rule is the same.
     */
    fun showTotalPrice(currency: String, price: BigDecimal) {
        val currencySymbol = if (currency.isNotEmpty() && currency.length == 3) {
            val currency = Currency.getInstance(currency)
            currency.currencySymbol()
        } else {
            ""
        }

        val normalizedPrice = normalizeAmount(price, currency)
        val totalString = normalizedPrice.displayPrice()
        activityBinding.bottomBinding.totalPrice.text = currencySymbol + " " + totalString
    }

    /**
     * Later taps show the same dialog instance again under the same tag.
     */
    fun showCartDialog() {
        if (cartDialog == null) {
            cartDialog = CartSummaryFragment.newInstance(flow = TMAFlowType.ADD_EXTRAS)
        }
        cartDialog?.show(supportFragmentManager, "CartFragmentDialog")
    }

    fun showAddons() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AddonsFragment.newInstance(TMAFlowType.ADD_EXTRAS)
            )
            .commit()
        // The state is set after the transaction is committed so that updateNextButton reads the
        // new state; showPayment and displayConfirmation keep the same order.
        bookingViewModel.setBookingState(BookingState.ADDONS)
        updateNextButton()
    }

    fun showPayment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                PassengersPaymentFragment.newInstance(TMAFlowType.ADD_EXTRAS)
            )
            .commit()
        bookingViewModel.setBookingState(BookingState.PAYMENT)
        updateNextButton()
    }

    /**
     * Cleans the view model but, unlike onRetry and showError, does not reset the booking flow.
     */
    override fun onBack() {
        bookingViewModel.clean()
        finish()
    }

    /**
     * Advances one step. Passenger goes to add-ons, and add-ons goes to payment when underpaid or
     * else commits, with the commit result reaching handleResult through mmbCommitResult. Other
     * states do nothing.
     */
    override fun onClose() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.PASSENGER -> {
                showAddons()
            }
            BookingState.ADDONS -> {

                if (bookingViewModel.isUnderPaid()) {
                    showPayment()
                } else {
                    bookingViewModel.commitMMB()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Resets the flow before cleaning, then marks the activity finished and closes it.
     */
    override fun onRetry() {
        bookingViewModel.resetBookingFlow()
        bookingViewModel.clean()
        finished = true
        finish()
    }

    override fun resetState() {
        restartApp()
    }

    override fun getAdditionalParams(): List<AnalyticsParam> {
        return listOf(AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType()))
    }

    override fun getTrackingUserId(): String? {
        return bookingViewModel.getCustomerNumber()
    }

    fun handleResult(result: Resource<*>) {
        if (result.isSuccessful) {
            // Confirmation uses bookingViewModel's reference and last name for any kind of
            // successful result.
            displayConfirmation(bookingViewModel.reference, bookingViewModel.lastName)
        } else {
            handleError(result.error)
        }
    }

    /**
     * The fragment is built from bookingViewModel's reference and last name; pnr, lastName and
     * barCode are not used.
     */
    override fun displayConfirmation(pnr: String, lastName: String, barCode: String?) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container, BookingConfirmationFragment.newInstance(
                    bookingViewModel.reference,
                    bookingViewModel.lastName,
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
     * Clears the passenger selection and selected journey on every stop, including when the app
     * only goes to the background.
     */
    override fun onStop() {
        bookingViewModel.setPaxSelection(ArrayList())
        bookingViewModel.setSelectedJourney(null)
        super.onStop()
    }

    override fun showError(action: String) {
        bookingViewModel.resetBookingFlow()
        bookingViewModel.clean()
        finish()
    }

    // trips8: FlowWrapper's step calls (the rest come through ConfirmationView)
    override fun displayFlowFragment(state: BookingState) = when (state) {
        // Only add-ons and payment are handled; other states leave the screen as it is.
        BookingState.ADDONS -> showAddons()
        BookingState.PAYMENT -> showPayment()
        else -> {}
    }
    /**
     * Goes through the dispatcher, so this step back follows onBackNavigation.
     */
    override fun displayPreviousFlowFragment() = onBackPressedDispatcher.onBackPressed()
}
