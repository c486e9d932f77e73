package com.welrarex.android.ui.booking.payment

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.tma.base.models.booking.BookingState
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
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
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, seconds: Int = 20, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /**
     * Search MEX-CUN from the Booking tab, choose the first flight's first fare, send the choice as the
     * server cart (prepareBookingCart), then open the payment step.
     */
    private fun paymentStep(): Pair<MainActivity, PaymentFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1.performClick()
        waitFor("the fare was not chosen") { main.findViewById<Button>(R.id.continue_button).isEnabled }
        val booking = ViewModelProvider(main)[BookingViewModel::class.java]
        booking.prepareBookingCart()
        waitFor("the server cart was not made") { booking.cart.id.isNotEmpty() }
        main.displayFlowFragment(BookingState.PAYMENT)
        var payment: PaymentFragment? = null
        waitFor("the payment step did not open") {
            payment = main.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull { it.isResumed }
            payment != null
        }
        return main to payment!!
    }

    private inline fun <reified T : Fragment> dialog(payment: PaymentFragment): T {
        idle()
        return (payment.childFragmentManager.fragments + payment.parentFragmentManager.fragments)
            .filterIsInstance<T>().last { it.isAdded }
    }

    /** Focus a date field, turn its picker to the date, close it. */
    private fun pickDate(payment: PaymentFragment, field: View, year: Int, month: Int, day: Int) {
        assertTrue(field.requestFocus())
        val picker = dialog<TmaDatePickerDialog>(payment)
        picker.requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(year, month, day)
        picker.dismiss()
        idle()
    }

    /** Focus a country field and tap the picker's row at [position] (Mexico, United States, Costa Rica, ...). */
    private fun pickCountry(payment: PaymentFragment, field: View, position: Int) {
        assertTrue(field.requestFocus())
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
        val billing = root.findViewById<View>(R.id.panel_billing_container)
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
        waitFor("the pay button stays disabled") { button.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        button.performClick()
    }

    @Test
    fun thePaymentStepOpens() {
        val (_, payment) = paymentStep()
        val view = payment.requireView()
        assertEquals(1, view.findViewById<LinearLayout>(R.id.panel_passengers_container).childCount)
        assertNotNull(view.findViewById<View>(R.id.input_contact_email))
        assertNotNull(view.findViewById<View>(R.id.radioButton_voucher))
    }

    @Test
    fun aCardPaymentBooksTheCartAndShowsTheConfirmation() {
        val (main, payment) = paymentStep()
        enterPassengerAndContact(payment)
        enterCard(payment, "4111111111111111")
        pay(main, payment)
        var confirmation: ConfirmationFragment? = null
        waitFor("the confirmation did not open", 30) {
            confirmation = main.supportFragmentManager.fragments.filterIsInstance<ConfirmationFragment>().firstOrNull { it.isResumed }
            confirmation != null
        }
        val pnr = server.data.bookings.keys.single()
        assertEquals(pnr, confirmation!!.requireView().findViewById<TextView>(R.id.booking_number).text.toString())
    }
}
