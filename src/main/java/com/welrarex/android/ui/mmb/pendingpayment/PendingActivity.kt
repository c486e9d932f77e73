/*
 * Runs the pending-payment flow for an existing booking: it loads the booking from the stored
 * reference and last name, puts the payment fragment into the shared container, and later replaces
 * it with the confirmation fragment. bookingViewModel's booking state records the current step.
 * updateNextButton reads it to show or hide the bottom bar, and handleBackPress reads it to decide
 * how back leaves the flow. Observers registered in onCreate drive each step: a session result
 * opens payment, a commit result shows confirmation or an error, and cart updates refresh the
 * total. The retry, error and back handlers clear the view model before finishing.
 */
package com.welrarex.android.ui.mmb.pendingpayment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import app.booking.BookingViewModel as BookingFlowViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import app.cart.journey.CartSummaryFragment
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment as BookingConfirmationFragment
import com.welrarex.android.R
import app.tracking.ConfirmationView
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.ContentCoordinatorBinding
import com.welrarex.android.utils.shortSymbol as currencySymbol
import com.welrarex.android.utils.roundDecimal as normalizeAmount
import app.util.setSingleClickListener
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.util.Currency

class PendingActivity : ErrorHandlingActivity(), ConfirmationView {

    /**
     * Scoped to this activity and public. It holds the booking, its state, the cart and the
     * results that the observers in onCreate react to.
     */
    val bookingViewModel: BookingViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val bookingFlowViewModel: BookingFlowViewModel by viewModels()
    private lateinit var activityBinding: ContentCoordinatorBinding
    /**
     * Created lazily on the first cart tap and reused afterwards, so it stays null until the user
     * has opened the cart once.
     */
    private var cartFragment: CartSummaryFragment? = null
    val flightSearchViewModel: FlightSearchViewModel by viewModels()

    /**
     * Enabled from the start, so every system back press goes to handleBackPress instead of the
     * default finish.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }


    /**
     * Called with whatever the cart LiveData holds, including null at startup. With null, only the
     * click listener is set and the dialog, if it exists, refreshes its journeys.
     */
    private fun bindCartSummary(request: CartRequest?) {
        val layoutYourCart = activityBinding.bottomBinding.yourCartLayout

        layoutYourCart.setSingleClickListener {
            showCartDialog()
        }

        request?.let {
            // Only a three-character code is passed to Currency. Any other value, such as an empty
            // string, leaves the symbol blank, so the total reads " 12.50" with a leading space.
            val currencySymbol = if (it.currency.isNotEmpty() && it.currency.length == 3) {
                Currency.getInstance(it.currency).currencySymbol()
            } else {
                ""
            }

            activityBinding.bottomBinding.totalLabel.text = getString(R.string.cart_currency, it.currency)

            // The total shows "-" when balanceDue equals BigDecimal.ZERO. The total comes from the
            // view model's balance, not from the request, so the cart only supplies the currency.
            if (bookingViewModel.balanceDue() == BigDecimal.ZERO) {
                activityBinding.bottomBinding.totalPrice.text = "-"
            } else {
                activityBinding.bottomBinding.totalPrice.text = "$currencySymbol ${bookingViewModel.balanceDue().displayPrice()}"
            }
        }

        cartFragment?.populateJourneys()
    }


    /**
     * Must run after every change to the booking state, since the bottom bar does not observe the
     * state itself.
     */
    private fun updateNextButton() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.PAYMENT -> {

                activityBinding.bottomBinding.root.visibility = View.VISIBLE
                activityBinding.bottomBinding.continueButton.text =
                    getString(R.string.payment_next)

                activityBinding.bottomBinding.continueButton.setSingleClickListener {
                    // The click is forwarded through the shared view model as a flag set to true.
                    // The payment fragment is left to act on it.
                    flightSearchViewModel.onPaymentNextButtonClicked.value = true
                }

            }

            BookingState.ORDER_CONFIRMATION -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
                activityBinding.bottomBinding.continueButton.text =
                    getString(R.string.add_ons_sign_in)
            }

            else -> {
                activityBinding.bottomBinding.root.visibility = View.GONE
            }
        }
    }


    /**
     * The tag lets the fragment manager identify the dialog. Calling show again on the same
     * instance reuses its state.
     */
    private fun showCartDialog() {
        if (cartFragment == null) {
            cartFragment = CartSummaryFragment.Factory.newInstance(
                true,
                TMAFlowType.PENDING_PAYMENT
            )
        }
        cartFragment?.show(supportFragmentManager, "CartFragmentDialog")
    }


    private fun hideToolbar() {
        activityBinding.toolbarBinding.root.visibility = View.GONE
    }

    private fun loadBooking() {
        bookingViewModel.apply {
            // Sends the reference and last name already held by the view model. This activity does
            // not read any result from this call directly.
            loginPendingPayment(reference, lastName)
        }
    }


    /**
     * Public entry that overwrites the bottom total. Unlike bindCartSummary, it rounds the price
     * through normalizeAmount for the given currency and never shows "-" for zero.
     */
    fun setTotal(currency: String, price: BigDecimal) {
        val currencySymbol = if (currency.isNotEmpty() && currency.length == 3) {
            Currency.getInstance(currency).currencySymbol()
        } else {
            ""
        }
        val total = price.normalizeAmount(currency)
        val displayPrice = "$currencySymbol ${total.displayPrice()}"
        activityBinding.bottomBinding.totalPrice.text = displayPrice
    }

    /**
     * Only clean is called here; onRetry and showError also call resetBookingFlow.
     */
    override fun onBack() {
        // Handle back navigation (clear flight session and finish activity)
        bookingViewModel.apply {
            clean()
            finish()
        }
    }

    override fun onRetry() {
        // Clear the session and finish
        bookingViewModel.apply {
            clean()
            resetBookingFlow()
            finish()
        }
    }

    override fun getAdditionalParams(): List<AnalyticsParam> {
        return listOf(
            AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType())
        )
    }

    override fun getTrackingUserId(): String? {
        return bookingViewModel.getCustomerNumber()
    }


    /**
     * Restarts the app instead of cleaning the view model.
     */
    override fun resetState() {
        restartApp()
    }

    override fun onClose() {
        // An underpaid booking goes back to payment, loading the booking first when no id is
        // present yet. Otherwise the change is committed, and its result reaches the
        // mmbCommitResult observer.
        if (bookingViewModel.isUnderPaid()) {
            // Ensure the booking is loaded
            if (bookingViewModel.booking.id.isEmpty()) {
                loadBooking()
            } else {
                openAddExtras()
            }
        } else {
            bookingViewModel.commitMMB()
        }
    }

    override fun displayConfirmation(
        pnr: String,
        lastName: String,
        email: String?
    ) {
        // The fragment takes the reference and lastName from bookingViewModel, not the method's
        // arguments, and email is not used.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                BookingConfirmationFragment.newInstance(
                    bookingViewModel.reference,
                    bookingViewModel.lastName,
                    TMAFlowType.PENDING_PAYMENT,
                    true
                )
            )
            .commit()

        // Setting the state and then refreshing the bar hides the bottom bar on the confirmation
        // screen.
        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateNextButton()
    }

    override fun onSessionExpired() {
    }

    /**
     * Treated as a back action: the session is cleared and the activity closes.
     */
    override fun onRefreshRequested() {
        onBack()
    }


    /**
     * The action argument is not used. Every error ends the flow the same way onRetry does.
     */
    override fun showError(action: String) {
        // Handle error state - clear session and finish activity
        bookingViewModel.apply {
            clean()
            resetBookingFlow()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ContentCoordinatorBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        onBackPressedDispatcher.addCallback(this, backCallback)

        // Commit results come from onClose's commitMMB call. Success shows confirmation, and
        // failure goes to handleError.
        bookingViewModel.mmbCommitResult.observe(this) {
            if (it.isSuccessful) {
                displayConfirmation(
                    bookingViewModel.reference,
                    bookingViewModel.lastName
                )
            } else {
                handleError(it.error)
            }
        }

        // Any emitted value opens the payment step. The value itself is ignored.
        bookingViewModel.createPPSessionResult.observe(this) {
            openAddExtras()
        }



        bookingViewModel.observableCart.observe(this) {
            // Bind the cart summary when booking is selected
            bindCartSummary(it)
        }

        bookingViewModel.showLoadingDialog.observe(this) { isLoading ->
            setLoading(isLoading)
        }

        flightSearchViewModel.onNextButtonEnabled.observe(this) { onLoaded ->
            // Enable or disable the "next" button
            activityBinding.bottomBinding.continueButton.isEnabled = onLoaded
        }

        hideToolbar()

        // A fresh start chooses the first step. After recreation the fragment manager restores the
        // current fragment, so only the bar is rebuilt from the saved state.
        if (savedInstanceState == null) {
            if (bookingViewModel.booking.id.isEmpty()) {
                // No cart yet: retrieve the booking first
                loadBooking()
            } else {
                // Directly open the extras
                openAddExtras()
            }
        } else {
            updateNextButton()
        }

        // Make sure the initial cart state is bound correctly
        bindCartSummary(bookingViewModel.observableCart.value)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar up-arrow through the same back callback as the system back
            // button.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Used by onCreate, onClose, the session observer and displayFlowFragment. It always sets the
     * state to PAYMENT before refreshing the bar.
     */
    fun openAddExtras() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                PassengersPaymentFragment.newInstance(TMAFlowType.ADD_EXTRAS)
            )
            .commit()

        bookingViewModel.setBookingState(BookingState.PAYMENT)
        updateNextButton()
    }

    override fun exitFlow() {
        onRetry()
    }


    /**
     * SEARCH_FLIGHT finishes without clearing the view model. ORDER_CONFIRMATION and every other
     * state go through onRetry, either directly or through exitFlow.
     */
    fun handleBackPress() {
        when (bookingViewModel.getBookingState().value) {
            BookingState.SEARCH_FLIGHT -> {
                finish()
            }

            BookingState.ORDER_CONFIRMATION -> {
                onRetry()
            }

            else -> {
                exitFlow()
            }
        }
    }

    // trips8: FlowWrapper's step calls (the rest come through ConfirmationView)
    override fun displayFlowFragment(state: BookingState) = when (state) {
        // Only the PAYMENT step has a screen in this flow. Other states are ignored.
        BookingState.PAYMENT -> openAddExtras()
        else -> {}
    }
    /**
     * Sends a previous-step request through the back dispatcher, so it follows handleBackPress.
     */
    override fun displayPreviousFlowFragment() = onBackPressedDispatcher.onBackPressed()
}
