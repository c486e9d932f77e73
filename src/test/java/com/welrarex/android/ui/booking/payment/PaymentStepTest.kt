package com.welrarex.android.ui.booking.payment

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.webkit.WebView
import com.google.android.material.textfield.TextInputLayout
import com.welrarex.android.ui.Screens
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowToast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment
import com.welrarex.android.ui.booking.payment.picker.InstallmentPickerDialog
import com.welrarex.android.ui.member.LoginViewModel
import com.welrarex.android.ui.signup.SignUpViewModel
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Duration
import java.util.Calendar

/** The payment step of the booking flow, opened from the main screen on a cart the earlier steps priced. */
@RunWith(RobolectricTestRunner::class)
class PaymentStepTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap window is process-wide; the test process outlives one test's clock.
        com.pritarel.tma.base.utils.mLastClickTime = 0
        com.welrarex.android.utils.mLastClickTime = 0L
        Class.forName("app.util.ViewUtilsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    var debug: () -> String = { "" }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, seconds: Int = 60, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what + " " + debug())
    }

    /**
     * Search MEX-CUN from the Booking tab, choose the first flight's first fare, send the choice as the
     * server cart (prepareBookingCart), then open the payment step; [before] runs once the main screen is up.
     */
    private fun paymentStep(ticket: Ticket = Ticket(), before: (MainActivity) -> Unit = {}): Pair<MainActivity, PaymentFragment> {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        before(main)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        idle()
        // The content the splash screen loads (countries for the pickers), as it loads it.
        val booking = ViewModelProvider(main)[BookingViewModel::class.java]
        val shared = ViewModelProvider(main)[SharedViewModel::class.java]
        booking.refreshData(main)
        waitFor("no countries") { shared.countryList().isNotEmpty() }
        val form = shared.getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.ticket = ticket
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1.performClick()
        waitFor("the fare was not chosen") { main.findViewById<Button>(R.id.continue_button).isEnabled }
        // The choice is priced in the background; the cart sent on must carry that price.
        waitFor("the fare was not priced") { booking.cart.priceBreakdown.total.signum() > 0 }
        booking.prepareBookingCart()
        waitFor("the server cart was not made") { booking.cart.id.isNotEmpty() }
        main.displayFlowFragment(BookingState.PAYMENT)
        var payment: PaymentFragment? = null
        waitFor("the payment step did not open") {
            payment = main.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull { it.isResumed }
            payment != null
        }
        val vm = payment!!.paymentViewModel
        debug = { "pay=" + vm.getPaymentresponse()?.responseMap?.Error + " voucher=" + vm.getGetVoucherInfoResult().value?.redeemableAmount +
            " due=" + vm.balanceDue() + " toasts=" + ShadowToast.shownToastCount() + " dialogs=" + payment!!.childFragmentManager.fragments +
            " carts=" + server.data.carts.values.map { it["priceBreakdown"] } + " cart=" + booking.cart.id + "/" + booking.cart.priceBreakdown.total + " fragments=" + main.supportFragmentManager.fragments +
            " card=" + payment!!.view?.findViewById<CheckBox>(R.id.radioButtonCreditCard)?.isChecked +
            " clicked=" + ViewModelProvider(main)[SharedViewModel::class.java].onPaymentNextButtonClicked.value +
            " pay=" + main.findViewById<Button>(R.id.continue_button).isEnabled +
            " errors=" + errors(payment!!.requireView()) }
        return main to payment!!
    }

    /** Signs a member up and logs in, with the app's sign-up and log-in view models. */
    private fun logIn(main: MainActivity, email: String, withPhone: Boolean = true) {
        val signUp = ViewModelProvider(main)[SignUpViewModel::class.java]
        signUp.currentUser = User(username = email, password = "secret-123").apply {
            if (!withPhone) profiles[0].phones.clear()
            profiles[0].email = email
            profiles[0].name.first = "Carmen"
            profiles[0].name.last = "Lopez"
        }
        signUp.signUp()
        waitFor("the member was not signed up") { signUp.registerResult.value?.isSuccessful == true }
        val login = ViewModelProvider(main)[LoginViewModel::class.java]
        login.login(email, "secret-123", null)
        waitFor("the member was not logged in") { login.isUserLoggedIn() }
    }

    /** Tap the row at [position] of a list (bound as the list binds it). */
    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
        idle()
    }

    /** Focus arrives at a field (the event the window sends when it can't focus a view of no size). */
    private fun focus(field: View) {
        if (!field.requestFocus()) field.onFocusChangeListener.onFocusChange(field, true)
    }

    private inline fun <reified T : Fragment> dialog(payment: PaymentFragment): T {
        idle()
        return (payment.childFragmentManager.fragments + payment.parentFragmentManager.fragments)
            .filterIsInstance<T>().last { it.isAdded }
    }

    /** Focus a date field, turn its picker to the date, close it. */
    private fun pickDate(payment: PaymentFragment, field: View, year: Int, month: Int, day: Int) {
        focus(field)
        val picker = dialog<TmaDatePickerDialog>(payment)
        picker.requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(year, month, day)
        picker.dismiss()
        idle()
    }

    /** Focus a country field and tap the picker's row at [position] (Mexico, United States, Costa Rica, ...). */
    private fun pickCountry(payment: PaymentFragment, field: View, position: Int) {
        focus(field)
        val list = dialog<CountryPickerDialog>(payment).requireView().findViewById<RecyclerView>(R.id.list_countries)
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
        idle()
    }

    private fun type(panel: View, id: Int, text: String) = panel.findViewById<EditText>(id).setText(text)

    /** One adult and the contact, as the user enters them. */
    private fun enterPassengerAndContact(payment: PaymentFragment, first: String = "Ana") {
        val root = payment.requireView()
        val pax = root.findViewById<View>(R.id.panel_passengers_container)
        type(pax, R.id.input_pax_first, first)
        type(pax, R.id.input_pax_last, "Lopez")
        pickDate(payment, pax.findViewById(R.id.input_pax_dob), 1990, 4, 10)
        pickCountry(payment, pax.findViewById(R.id.input_pax_nationality), 0)
        val contact = root.findViewById<View>(R.id.panel_contact_container)
        type(contact, R.id.input_first_name, "Ana")
        type(contact, R.id.input_last_name, "Lopez")
        type(contact, R.id.input_contact_email, "ana@example.com")
        type(contact, R.id.input_contact_phone, "5512345678")
        pickCountry(payment, contact.findViewById(R.id.input_contact_nationality), 0)
    }

    /** The card panel and its billing address. */
    private fun enterCard(payment: PaymentFragment, number: String) {
        val root = payment.requireView()
        val card = root.findViewById<View>(R.id.panel_card_container)
        card.findViewById<CheckBox>(R.id.radioButtonCreditCard).isChecked = true
        type(card, R.id.inputCardNumberCreditCardPayment, number)
        pickDate(payment, card.findViewById(R.id.inputCardExpiration), Calendar.getInstance().get(Calendar.YEAR) + 2, 11, 15)
        type(card, R.id.inputCardCvv, "123")
        enterBilling(payment, root.findViewById(R.id.panel_billing_container))
    }

    /** A billing address in Costa Rica (no state to pick). */
    private fun enterBilling(payment: PaymentFragment, billing: View) {
        type(billing, R.id.input_first_name, "Ana")
        type(billing, R.id.input_last_name, "Lopez")
        type(billing, R.id.input_billing_address, "Reforma 222")
        type(billing, R.id.input_billing_city, "San Jose")
        type(billing, R.id.input_billing_postcode, "10101")
        pickCountry(payment, billing.findViewById(R.id.input_billing_country), 2)
        type(billing, R.id.input_contact_email, "ana@example.com")
        type(billing, R.id.input_contact_phone, "88123456")
    }

    /** Accept the terms and tap Pay on the cart bar. */
    private fun pay(main: MainActivity, payment: PaymentFragment) {
        payment.requireView().findViewById<CheckBox>(R.id.payment_toc_checkbox).isChecked = true
        val button = main.findViewById<Button>(R.id.continue_button)
        // The cart bar drops a tap that comes within 1.2 s of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("the pay button stays disabled") { button.isEnabled }
        button.performClick()
    }

    @Test
    fun aCardPaymentBooksTheCartShowsTheConfirmationAndKeepsTheBookingForMyTrips() {
        val (main, payment) = paymentStep()
        assertEquals(1, payment.requireView().findViewById<LinearLayout>(R.id.panel_passengers_container).childCount)
        enterPassengerAndContact(payment)
        enterCard(payment, "4111111111111111")
        // The card number is typed into the field its label names.
        assertEquals(payment.getString(R.string.payform_card_number), payment.requireView().findViewById<EditText>(R.id.inputCardNumberCreditCardPayment).hint?.toString())
        pay(main, payment)
        val shown = confirmation(main).requireView()
        val pnr = server.data.bookings.keys.single()
        assertEquals(pnr, shown.findViewById<TextView>(R.id.booking_number).text.toString())
        // The booking number and its label sit apart on screen.
        val number = onScreen(shown.findViewById(R.id.booking_number))
        val label = onScreen(shown.findViewById(R.id.welrarex_reservation_code))
        assertFalse("the booking number or its label has no size: $number $label", number.isEmpty || label.isEmpty)
        assertFalse("the booking number overlaps its label: $number $label", Rect.intersects(number, label))
        val shared = ViewModelProvider(main)[SharedViewModel::class.java]
        waitFor("the booking is not kept for My trips") { shared.bookingRepository.getAllBookings().any { it.reference == pnr } }
        val kept = shared.bookingRepository.getAllBookings().first { it.reference == pnr }
        assertTrue("the booking has not its passenger", kept.passengers.any { it.name?.first == "Ana" && it.name?.last == "Lopez" })
    }

    @Test
    fun anAdultAChildAndAnInfantEachHaveAPanelAndTheirFaresMakeTheTotal() {
        val (main, payment) = paymentStep(Ticket(1, 1, 1))
        assertEquals(3, payment.requireView().findViewById<LinearLayout>(R.id.panel_passengers_container).childCount)
        val booking = ViewModelProvider(main)[BookingViewModel::class.java]
        val fares = booking.cart.journeys[0].products[0].paxPrices
        assertEquals(listOf("ADT", "CHD", "INF"), fares.map { it.paxType })
        val sum = fares.sumOf { it.totalPrice * it.count.toBigDecimal() }
        assertEquals(0, sum.compareTo(booking.cart.priceBreakdown.total))
        val bar = main.findViewById<TextView>(R.id.total_price).text.filter { it.isDigit() }.toString()
        assertEquals(sum.setScale(0, java.math.RoundingMode.HALF_UP).toPlainString(), bar)
    }

    private fun onScreen(view: View): Rect {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun confirmation(main: MainActivity): ConfirmationFragment {
        var shown: ConfirmationFragment? = null
        waitFor("the confirmation did not open", 30) {
            shown = main.supportFragmentManager.fragments.filterIsInstance<ConfirmationFragment>().firstOrNull { it.isResumed }
            shown != null
        }
        return shown!!
    }

    @Test
    fun aVoucherPaysTheCartAndOneThatFallsShortAsksForACard() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        val root = payment.requireView()
        val voucher = root.findViewById<View>(R.id.panel_voucher_container)
        voucher.findViewById<CheckBox>(R.id.radioButton_voucher).isChecked = true
        type(voucher, R.id.input_voucher, "GIFT500")
        voucher.findViewById<View>(R.id.voucher_activate).performClick()
        waitFor("the short voucher was not applied") { voucher.findViewById<View>(R.id.voucher_applied_container).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, voucher.findViewById<View>(R.id.voucher_additional_payment_container).visibility)

        type(voucher, R.id.input_voucher, "GIFT20000")
        voucher.findViewById<View>(R.id.voucher_activate).performClick()
        waitFor("the voucher does not cover the cart") { voucher.findViewById<View>(R.id.voucher_additional_payment_container).visibility == View.GONE }
        val billing = root.findViewById<View>(R.id.panel_voucher_billing_container)
        enterBilling(payment, billing)
        pay(main, payment)
        val pnr = confirmation(main).requireView().findViewById<TextView>(R.id.booking_number).text.toString()
        assertEquals(server.data.bookings.keys.single(), pnr)
    }

    @Test
    fun aCardOnThe3DSecureListPaysAfterTheIssuersPage() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4000000000003220")
        pay(main, payment)
        var issuer: TDSWebDialog? = null
        waitFor("the issuer's page did not open") {
            issuer = payment.childFragmentManager.fragments.filterIsInstance<TDSWebDialog>().firstOrNull { it.isResumed }
            issuer != null
        }
        // What the WebView does: submit the dialog's form to the issuer, follow the page back to TermUrl,
        // then hand that page's HTML to the dialog's script interface.
        idle()
        val web = shadowOf(issuer!!.requireView().findViewById<WebView>(R.id.tds_webview))
        val form = web.lastLoadDataWithBaseURL.data
        fun field(html: String, name: String) = Regex("name=\"$name\" value=\"(.*?)\"").find(html)!!.groupValues[1]
        val acsUrl = Regex("action=\"(.*?)\"").find(form)!!.groupValues[1]
        val http = OkHttpClient()
        fun post(url: String, vararg fields: Pair<String, String>) = http.newCall(Request.Builder().url(url)
            .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()
        val acs = post(acsUrl, "PaReq" to field(form, "PaReq"), "TermUrl" to field(form, "TermUrl"), "MD" to field(form, "MD"))
        val back = post(acsUrl.toHttpUrl().resolve(field(form, "TermUrl"))!!.toString(), "PaRes" to field(acs, "PaRes"), "MD" to field(acs, "MD"))
        (web.getJavascriptInterface(issuer!!.JS_NS) as TDSWebDialog.TDSJavaScript).processHTML(back)
        // The confirmation shows the cart's reference first, then the booking's once it is fetched.
        val number = confirmation(main).requireView().findViewById<TextView>(R.id.booking_number)
        waitFor("the booking number did not show") { number.text.isNotEmpty() }
        val pnr = number.text.toString()
        assertEquals(server.data.bookings.keys.single(), pnr)
    }

    @Test
    fun theIssuersAnswerIsHandledOnTheMainThread() {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        var thread: Thread? = null
        val issuer = TDSWebDialog.newInstance(null, "") { _, _ -> thread = Thread.currentThread() }
        issuer.show(main.supportFragmentManager, null)
        idle()
        val bridge = shadowOf(issuer.requireView().findViewById<WebView>(R.id.tds_webview)).getJavascriptInterface(issuer.JS_NS)
        // The WebView calls its script interface on a thread of its own.
        Thread { (bridge as TDSWebDialog.TDSJavaScript).processHTML("<html></html>") }.apply { start(); join() }
        idle()
        assertEquals(Looper.getMainLooper().thread, thread)
    }

    @Test
    @Config(shadows = [ShadowWebViewDebugging::class])
    fun theIssuersPageLeavesWebViewDebuggingOffInThisBuild() {
        ShadowWebViewDebugging.enabled = null
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4000000000003220")
        pay(main, payment)
        waitFor("the issuer's page did not open") { payment.childFragmentManager.fragments.any { it is TDSWebDialog && it.isResumed } }
        assertEquals(false, ShadowWebViewDebugging.enabled)
    }

    @Test
    fun anEmptyNameABadCardAndADeclineKeepTheUserOnTheCart() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment, first = "")
        enterCard(payment, "4111111111111112")
        payment.requireView().findViewById<CheckBox>(R.id.payment_toc_checkbox).isChecked = true
        val button = main.findViewById<Button>(R.id.continue_button)
        idle()
        assertFalse("pay is offered with an empty name", button.isEnabled)

        val pax = payment.requireView().findViewById<View>(R.id.panel_passengers_container)
        type(pax, R.id.input_pax_first, "Ana")
        pay(main, payment)
        val card = payment.requireView().findViewById<View>(R.id.panel_card_container)
        waitFor("the bad card number was not refused") { card.findViewById<TextInputLayout>(R.id.inputLayoutCardNumber).error != null }
        assertEquals(payment.getString(R.string.error_card_number_invalid), card.findViewById<TextInputLayout>(R.id.inputLayoutCardNumber).error)
        assertTrue(server.data.bookings.isEmpty())

        type(card, R.id.inputCardNumberCreditCardPayment, "4000000000000002")
        declineOnce(main, payment)
        // The declined card still booked the cart, on hold; the next card pays that booking.
        assertEquals("HOLD", server.data.bookings.values.single()["status"].asString)
        assertTrue("the payment step closed", payment.isResumed)

        type(card, R.id.inputCardNumberCreditCardPayment, "5555555555554444")
        pay(main, payment)
        val shown = confirmation(main).requireView()
        assertEquals(server.data.bookings.keys.single(), shown.findViewById<TextView>(R.id.booking_number).text.toString())
        val status = shown.findViewById<TextView>(R.id.booking_success_text)
        waitFor("the booking is not confirmed: ${status.text}") { status.text == payment.getString(R.string.booking_confirmation_successful) }
    }

    private fun declineOnce(main: MainActivity, payment: PaymentFragment) {
        val toasts = ShadowToast.shownToastCount()
        pay(main, payment)
        waitFor("the decline was not shown") { ShadowToast.shownToastCount() > toasts }
    }

    @Test
    fun aThirdDeclineShowsTheHeldBookingWithItsDeclinedPaymentsAndTheCallCenters() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4000000000000002")
        declineOnce(main, payment)
        declineOnce(main, payment)
        pay(main, payment)
        val shown = confirmation(main).requireView()
        assertEquals(server.data.bookings.keys.single(), shown.findViewById<TextView>(R.id.booking_number).text.toString())
        val status = shown.findViewById<TextView>(R.id.booking_success_text)
        waitFor("the booking does not read pending payment: ${status.text}") { status.text == payment.getString(R.string.booking_confirmation_pending_payment) }
        assertEquals(3, shown.findViewById<RecyclerView>(R.id.payment_attempt_list).adapter!!.itemCount)
        assertEquals(payment.getString(R.string.payment_detail_warning), shown.findViewById<TextView>(R.id.payment_detail_warning).text.toString())
        val centers = shown.findViewById<RecyclerView>(R.id.call_center_list)
        assertEquals(View.VISIBLE, centers.visibility)
        assertEquals(4, centers.adapter!!.itemCount)
    }

    /** On a device with no dialer app (a tablet), tapping a call center leaves the held booking shown. */
    @Test
    fun aCallCenterTapWithNoDialerAppKeepsTheHeldBookingShown() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4000000000000002")
        declineOnce(main, payment)
        declineOnce(main, payment)
        pay(main, payment)
        val shown = confirmation(main)
        val centers = shown.requireView().findViewById<RecyclerView>(R.id.call_center_list)
        waitFor("no call center row") { centers.findViewHolderForAdapterPosition(0) != null }
        shadowOf(main.application).checkActivities(true)
        centers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(shown.isResumed)
    }

    @Test
    fun aMemberPaysTheCartWithInvexCredit() {
        val (main, payment) = paymentStep { logIn(it, "carmen@example.com") }
        enterPassengerAndContact(payment)
        val invex = payment.requireView().findViewById<View>(R.id.panel_invex_container)
        waitFor("the Invex credit was not offered") { invex.findViewById<View>(R.id.radio_button_invex) != null }
        invex.findViewById<CheckBox>(R.id.radio_button_invex).isChecked = true
        waitFor("the balance due was not priced") { payment.paymentViewModel.balanceDue().signum() > 0 }
        val due = payment.paymentViewModel.balanceDue()
        type(invex, R.id.input_invex, DecimalFormat.getNumberInstance().format(due))
        invex.findViewById<View>(R.id.invex_activate).performClick()
        assertEquals(View.VISIBLE, invex.findViewById<View>(R.id.invex_applied_container).visibility)
        pay(main, payment)
        val pnr = confirmation(main).requireView().findViewById<TextView>(R.id.booking_number).text.toString()
        assertEquals(server.data.bookings.keys.single(), pnr)
        assertEquals(0, BigDecimal("20000").subtract(due).compareTo(server.data.invexCredit["4631860000000006"]))
    }

    @Test
    fun aLoneDecimalSeparatorInTheInvexAmountCountsAsZero() {
        val (_, payment) = paymentStep { logIn(it, "carmen@example.com") }
        val invex = payment.requireView().findViewById<View>(R.id.panel_invex_container)
        waitFor("the Invex credit was not offered") { invex.findViewById<View>(R.id.radio_button_invex) != null }
        invex.findViewById<CheckBox>(R.id.radio_button_invex).isChecked = true
        type(invex, R.id.input_invex, DecimalFormatSymbols.getInstance().decimalSeparator.toString())
        assertEquals(0, BigDecimal.ZERO.compareTo(payment.paymentViewModel.getGetInvexPayedAmount()))
    }

    @Test
    fun editingTheVoucherCardNumberAfterChoosingAPlanDropsThePlansFee() {
        val (_, payment) = paymentStep()
        enterPassengerAndContact(payment)
        val voucher = payment.requireView().findViewById<View>(R.id.panel_voucher_container)
        voucher.findViewById<CheckBox>(R.id.radioButton_voucher).isChecked = true
        type(voucher, R.id.input_voucher, "GIFT500")
        voucher.findViewById<View>(R.id.voucher_activate).performClick()
        waitFor("the short voucher was not applied") { voucher.findViewById<View>(R.id.voucher_applied_container).visibility == View.VISIBLE }
        type(voucher, R.id.voucher_input_card_number, "4555000000000001")
        voucher.findViewById<View>(R.id.installment_container_installments).performClick()
        val picker = dialog<InstallmentPickerDialog>(payment).requireView()
        tapRow(picker.findViewById(R.id.list_installments), 2)
        picker.findViewById<View>(R.id.installment_picker_confirm).performClick()
        idle()
        val fees = { payment.paymentViewModel.getBooking().fees.map { it.code } }
        assertTrue(fees().toString(), fees().any { it.startsWith("DI") })
        type(voucher, R.id.voucher_input_card_number, "")
        assertFalse(fees().toString(), fees().any { it.startsWith("DI") })
    }

    @Test
    fun aMemberWhoseProfileHasNoPhonePaysTheCartByCard() {
        // The member's profile holds no phone number.
        val (main, payment) = paymentStep { logIn(it, "carmen@example.com", withPhone = false) }
        assertTrue(ViewModelProvider(main)[BookingViewModel::class.java].getCurrentUser()!!.profiles[0].phones.isEmpty())
        enterPassengerAndContact(payment)
        enterCard(payment, "4111111111111111")
        pay(main, payment)
        val pnr = confirmation(main).requireView().findViewById<TextView>(R.id.booking_number).text.toString()
        assertEquals(server.data.bookings.keys.single(), pnr)
    }

    @Test
    fun installmentsOfferedForTheCardShowAndTheChosenPlanIsPaid() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4555000000000001")
        val card = payment.requireView().findViewById<View>(R.id.panel_card_container)
        val plans = card.findViewById<View>(R.id.installment_container_installments)
        assertEquals(View.VISIBLE, plans.visibility)
        plans.performClick()
        val picker = dialog<InstallmentPickerDialog>(payment).requireView()
        val list = picker.findViewById<RecyclerView>(R.id.list_installments)
        assertEquals(4, list.adapter!!.itemCount)
        tapRow(list, 2)
        picker.findViewById<View>(R.id.installment_picker_confirm).performClick()
        idle()
        pay(main, payment)
        val pnr = confirmation(main).requireView().findViewById<TextView>(R.id.booking_number).text.toString()
        val paid = server.data.bookings[pnr]!!.getAsJsonArray("paymentHistory").single().asJsonObject
        assertEquals("BV6", paid["paymentMethodCode"].asString)
        assertEquals(6, paid["installments"].asInt)
    }

    @Test
    fun payingInFullAfterChoosingAPlanDropsThePlansFee() {
        val (_, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4555000000000001")
        val card = payment.requireView().findViewById<View>(R.id.panel_card_container)
        card.findViewById<View>(R.id.installment_container_installments).performClick()
        val picker = dialog<InstallmentPickerDialog>(payment).requireView()
        tapRow(picker.findViewById(R.id.list_installments), 2)
        picker.findViewById<View>(R.id.installment_picker_confirm).performClick()
        idle()
        val fees = { payment.paymentViewModel.getBooking().fees.map { it.code } }
        assertTrue(fees().toString(), fees().any { it.startsWith("DI") })
        card.findViewById<View>(R.id.installment_container_full).performClick()
        idle()
        assertFalse(fees().toString(), fees().any { it.startsWith("DI") })
    }

    /** A country picker recreated by the system (rotation, process restore) without its callback closes rather than list countries whose taps reach no field. */
    @Test
    fun aRecreatedCountryPickerClosesInsteadOfIgnoringTaps() {
        val (main, payment) = paymentStep()
        focus(payment.requireView().findViewById<View>(R.id.panel_passengers_container).findViewById(R.id.input_pax_nationality))
        val shown = dialog<CountryPickerDialog>(payment)

        // as the system recreates it: an empty instance given the saved state
        val fm = shown.parentFragmentManager
        val state = fm.saveFragmentInstanceState(shown)
        shown.dismiss()
        idle()
        val again = fm.fragmentFactory.instantiate(main.classLoader, CountryPickerDialog::class.java.name) as CountryPickerDialog
        again.setInitialSavedState(state)
        again.showTmaDialog(fm)
        idle()
        assertFalse("the recreated picker stays open, its taps reaching no field", again.isAdded)
    }

    @Test
    fun eachInstallmentPlanShowsItsMonthlyAmountWithTheWholeFee() {
        val (_, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4555000000000001")
        payment.requireView().findViewById<View>(R.id.panel_card_container)
            .findViewById<View>(R.id.installment_container_installments).performClick()
        val list = dialog<InstallmentPickerDialog>(payment).requireView().findViewById<RecyclerView>(R.id.list_installments)
        val adapter = list.adapter!!
        val total = payment.paymentViewModel.getBooking().getTotalBookingPriceNumerical()
        // BV3, BV6 and BV12 of the card's plan: months and fee percent; MXN shows whole units.
        listOf(Triple(1, 3, "1.045"), Triple(2, 6, "1.075"), Triple(3, 12, "1.129")).forEach { (row, months, withFee) ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(row))
            adapter.bindViewHolder(holder, row)
            val monthly = total.multiply(BigDecimal(withFee)).divide(BigDecimal(months), 0, RoundingMode.HALF_UP)
            assertEquals("$months months of $total", monthly.displayPrice(),
                holder.itemView.findViewById<TextView>(R.id.text_installment_price).text.toString().substringAfterLast(' '))
        }
    }

    private fun errors(v: View): List<String> = when (v) {
        is TextInputLayout -> listOfNotNull(v.error?.let { (if (v.id > 0) v.resources.getResourceEntryName(v.id) else "") + ":" + it })
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { errors(v.getChildAt(it)) }
        else -> emptyList()
    }

}
