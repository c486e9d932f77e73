package com.welrarex.android.ui.trips

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.booking.BookingCardRequest
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.mmb.pendingpayment.PendingActivity
import hostkeystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.math.BigDecimal
import java.time.LocalDate

/** The last-minute and pending-payment hosts, reached from My trips and a trip's details. */
@RunWith(RobolectricTestRunner::class)
class LastMinutePendingTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var prefs: PreferencesHelper

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        // Robolectric does not start the manifest's content providers, so the default FirebaseApp
        // is set up here, as the provider would do when the app starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // Port 0 leaves the choice of port to start(). The address in use is read back through
        // baseUrl().
        server = StubServer.start(0)
        // This must be set before any module below is built, so the API URL they provide points at
        // this test's server.
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            // These are top-level Kotlin properties, so they are static fields and setLong takes a
            // null receiver. A renamed class or field makes setup throw instead of going
            // unnoticed.
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        val appModule = AppModule()
        // The interceptor below gets this same prefs object, so the token that signUpAndLogIn
        // stores is visible to it.
        prefs = appModule.providesSharedPreferences(RuntimeEnvironment.getApplication(), appModule.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
            appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
        service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        // Cleared so the setting does not carry into later test classes in the same JVM.
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /**
     * Registers Ana and saves her password-grant token. blockingGet makes both calls finish before
     * any screen asks for trips.
     */
    private fun signUpAndLogIn() {
        service.register(User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez")))), emptyMap()).blockingGet()
        prefs.setAccessToken(service.loginUser(mapOf("grant_type" to "password", "username" to "ana@example.com",
            "password" to "secret-123", "client_id" to "tma-android"), emptyMap()).blockingGet().body()!!)
    }

    /** Ana's GDL-LAX cart for tomorrow; booked outright, or on hold when [partPaid] (half paid by card). */
    private fun book(partPaid: Boolean = false): String = runBlocking {
        // Takes the first outbound flight offered. The index throws if nothing is offered for
        // tomorrow.
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        val cart = service.createCart(CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"))),
            contactDetails = mutableListOf(Passenger(name = Name("Ana", "Lopez")))), emptyMap()).body()!!
        val priced = service.priceCart(cart, emptyMap(), cart.id).blockingGet().body()!!
        // Halving a decimal always gives an exact result, so divide() with no rounding mode can't
        // throw. A balance of 1999.99 becomes 999.995.
        val amount = priced.priceBreakdown.balanceDue.let { if (partPaid) it.divide(BigDecimal(2)) else it }
        // An expiry two years ahead keeps the card valid whatever today's date is. The order id
        // returned is the reference shown on the trip card and the key into server.data.bookings.
        service.addPaymentNoTDS(PaymentRequest(cart.id, amount, "MXN",
            creditCard = CreditCard("123", "12", (java.time.Year.now().value + 2).toString(), "ANA LOPEZ", "4111111111111111", "VI")),
            commit = true, partial = partPaid, headers = emptyMap()).body()!!.orderId
    }

    private fun click(view: View) {
        // Robolectric pauses the main looper's clock. Moving it 2 s forward lets the app's tap
        // window run out since the previous click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        view.performClick()
    }

    /**
     * Polls in real time for up to 20 s. Each turn idles the main looper, so work posted from
     * network threads gets to run. On timeout it fails with what as the message.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** The main screen from the launcher, with Ana's booking made by [before], on My trips. */
    private fun openTrips(before: () -> Unit): MainActivity {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        // Robolectric records a started activity's intent without starting it, so the main screen
        // is built here from that intent.
        val splash = Screens.keep(Robolectric.buildActivity(com.welrarex.android.ui.splash.SplashActivity::class.java)).setup().get()
        var next: Intent? = null
        waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
        // Runs after the main screen exists but before My trips is selected, so the list loads
        // with the new sign-in and booking.
        before()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Looks only inside shown RecyclerViews and at their attached rows, so a card scrolled out of
     * view is not found. Returning null lets callers poll until the card appears.
     */
    private fun card(activity: android.app.Activity, reference: String): View? {
        var found: View? = null
        fun walk(v: View) {
            if (found != null) return
            if (v is RecyclerView && v.isShown) {
                for (i in 0 until v.childCount) {
                    val ref = v.getChildAt(i).findViewById<android.widget.TextView>(R.id.booking_reference)
                    if (ref != null && ref.text.toString() == reference) found = v.getChildAt(i)
                }
            } else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun <T : android.app.Activity> opened(from: android.app.Activity, type: Class<T>): T {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call takes the next activity
        // started from that screen.
        waitFor("no ${type.simpleName} was opened") { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(type.name, next!!.component?.className)
        return Screens.keep(Robolectric.buildActivity(type, next)).setup().get()
    }

    private fun type(panel: View, id: Int, text: String) = panel.findViewById<EditText>(id).setText(text)

    private inline fun <reified T : Fragment> dialog(owner: Fragment): T {
        shadowOf(Looper.getMainLooper()).idle()
        // The picker may sit in either fragment manager. The most recently added one wins, and
        // last() throws if none is added.
        return (owner.childFragmentManager.fragments + owner.parentFragmentManager.fragments).filterIsInstance<T>().last { it.isAdded }
    }

    /** Focus a field (the event the window sends when it can't focus a view of no size). */
    private fun focus(field: View) {
        if (!field.requestFocus()) field.onFocusChangeListener.onFocusChange(field, true)
    }

    /** The card panel and a billing address in Costa Rica, as on the booking's payment step (PaymentStepTest). */
    private fun enterCard(payment: PaymentFragment, number: String) {
        val root = payment.requireView()
        val card = root.findViewById<View>(R.id.panel_card_container)
        card.findViewById<CheckBox>(R.id.radioButtonCreditCard).isChecked = true
        type(card, R.id.inputCardNumberCreditCardPayment, number)
        focus(card.findViewById(R.id.inputCardExpiration))
        dialog<TmaDatePickerDialog>(payment).apply {
            // DatePicker months count from zero, so 11 is December. The date set is 15 December,
            // two years ahead.
            requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(java.time.Year.now().value + 2, 11, 15)
            dismiss()
        }
        type(card, R.id.inputCardCvv, "123")
        val billing = root.findViewById<View>(R.id.panel_billing_container)
        type(billing, R.id.input_first_name, "Ana")
        type(billing, R.id.input_last_name, "Lopez")
        type(billing, R.id.input_billing_address, "Reforma 222")
        type(billing, R.id.input_billing_city, "San Jose")
        type(billing, R.id.input_billing_postcode, "10101")
        focus(billing.findViewById(R.id.input_billing_country))
        val list = dialog<CountryPickerDialog>(payment).requireView().findViewById<RecyclerView>(R.id.list_countries)
        // The row is created and bound by hand instead of waiting for layout. The row at position
        // 2 is the one chosen.
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(2))
        list.adapter!!.bindViewHolder(holder, 2)
        holder.itemView.performClick()
        type(billing, R.id.input_contact_email, "ana@example.com")
        type(billing, R.id.input_contact_phone, "88123456")
        payment.requireView().findViewById<CheckBox>(R.id.payment_toc_checkbox).isChecked = true
    }

    private fun <T : Fragment> shown(host: androidx.fragment.app.FragmentActivity, type: Class<T>): T {
        var found: T? = null
        waitFor("no ${type.simpleName} was shown: ${host.supportFragmentManager.fragments}") {
            // Only a resumed fragment counts, so an earlier step still held by the manager is not
            // mistaken for the new one.
            found = host.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isResumed }
            found != null
        }
        return found!!
    }

    private fun pay(host: android.app.Activity) {
        val button = host.findViewById<Button>(R.id.continue_button)
        // A click on a disabled button does nothing. Without this wait, the test would only fail
        // later, while waiting for the next step.
        waitFor("pay stays disabled") { button.isEnabled }
        click(button)
    }

    /**
     * The booking as the server stores it, as a JSON object. Throws if the reference is unknown.
     */
    private fun booking(reference: String) = server.data.bookings[reference]!!

    /**
     * A tapped full card in the trip's details asks for last-minute services: a checked bag is chosen
     * from what the stand-in offers, paid by card, and the booking holds it.
     */
    @Test
    fun aLastMinuteBagIsPaidByCardAndTheBookingHoldsIt() {
        lateinit var reference: String
        val main = openTrips { signUpAndLogIn(); reference = book() }
        waitFor("the card did not show") { card(main, reference) != null }
        click(card(main, reference)!!.findViewById(R.id.button_left))
        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        waitFor("the trip's details did not load") { fragment.booking != null }

        // The card is fetched with the last name given at booking and passed straight to
        // onFullCardClick.
        val bookingCard = service.getBookingCards(BookingCardRequest(listOf(BookingCardReference(reference, "Lopez"))), emptyMap())
            .blockingGet().body()!!.first()
        fragment.onFullCardClick(bookingCard)

        val lastMinute = opened(details, com.welrarex.android.ui.mmb.lastminute.LastMinuteActivity::class.java)
        val step = shown(lastMinute, addons.AddonsFragment::class.java)
        var bags: View? = null
        // Matched on its English title text, so another locale or wording finds nothing.
        fun find(v: View): View? = if (v is CardView && v.findViewById<TextView>(R.id.addon_subgroup_title)?.text == "Checked bags") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor("no checked bags offered") { bags = find(step.requireView()); bags != null }
        click(bags!!)
        var sheet: Fragment? = null
        waitFor("no bag picker") { sheet = step.childFragmentManager.findFragmentByTag("tma.dialog"); sheet?.view != null }
        // One tap on plus asks for one bag.
        sheet!!.requireView().findViewById<View>(R.id.stepper_btn_plus).performClick()
        sheet!!.requireView().findViewById<View>(R.id.addon_picker_confirm).performClick()
        click(lastMinute.findViewById(R.id.continue_button))

        val payment = shown(lastMinute, PaymentFragment::class.java)
        enterCard(payment, "4111111111111111")
        pay(lastMinute)
        shown(lastMinute, ConfirmationFragment::class.java)
        val held = booking(reference)
        assertTrue(held.toString(), held.getAsJsonArray("ssrs").any { it.asJsonObject["code"].asString == "BGB1" })
        assertEquals(0, held.getAsJsonObject("priceBreakdown")["balanceDue"].asBigDecimal.signum())
        // Two payments are expected: the booking's own payment in book() and the bag's payment
        // here.
        assertEquals(2, held.getAsJsonArray("paymentHistory").size())
    }

    /** A booking left on hold offers to complete its payment; that opens the pending-payment host's payment step. */
    private fun pendingPayment(): Triple<String, PendingActivity, PaymentFragment> {
        lateinit var reference: String
        // Half paid, so the booking stays on hold with a balance still due.
        val main = openTrips { signUpAndLogIn(); reference = book(partPaid = true) }
        waitFor("the held booking's card did not show") { card(main, reference) != null }
        val pay = card(main, reference)!!.findViewById<Button>(R.id.button_right)
        assertEquals(main.getString(R.string.payment_next), pay.text.toString())
        // Compares English text, so this depends on the default locale.
        assertEquals("Payment pending", card(main, reference)!!.findViewById<TextView>(R.id.flight_segment_status).text.toString())
        click(pay)

        val details = opened(main, BookingDetailsActivity::class.java)
        // The pending-payment host opens from the trip's details, not directly from My trips.
        val pending = opened(details, PendingActivity::class.java)
        return Triple(reference, pending, shown(pending, PaymentFragment::class.java))
    }

    @Test
    fun aHeldBookingsBalancePaidByCardConfirmsIt() {
        val (reference, pending, payment) = pendingPayment()
        assertEquals("HOLD", booking(reference)["status"].asString)
        enterCard(payment, "4111111111111111")
        pay(pending)
        shown(pending, ConfirmationFragment::class.java)
        assertEquals("CONFIRMED", booking(reference)["status"].asString)
        assertEquals(0, booking(reference).getAsJsonObject("priceBreakdown")["balanceDue"].asBigDecimal.signum())
    }

    @Test
    fun aDeclinedCardLeavesTheBookingOnHold() {
        val (reference, pending, payment) = pendingPayment()
        enterCard(payment, "4000000000000002")
        pay(pending)
        // Waits on the view model's response, because nothing on screen has to change after a
        // decline.
        waitFor("the decline did not come back") { payment.paymentViewModel.getPaymentresponse()?.successful == false }
        assertEquals("HOLD", booking(reference)["status"].asString)
        assertTrue(booking(reference).getAsJsonObject("priceBreakdown")["balanceDue"].asBigDecimal.signum() > 0)
        // A decline leaves the payment step open.
        assertTrue("the payment step closed", payment.isResumed)
    }
}
