package com.welrarex.android.ui.trips

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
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
import com.welrarex.android.ui.main.MainActivity
import hostkeystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        val appModule = AppModule()
        prefs = appModule.providesSharedPreferences(RuntimeEnvironment.getApplication(), appModule.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
            appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
        service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun signUpAndLogIn() {
        service.register(User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez")))), emptyMap()).blockingGet()
        prefs.setAccessToken(service.loginUser(mapOf("grant_type" to "password", "username" to "ana@example.com",
            "password" to "secret-123", "client_id" to "tma-android"), emptyMap()).blockingGet().body()!!)
    }

    /** Ana's GDL-LAX cart for tomorrow; booked outright, or on hold when [partPaid] (half paid by card). */
    private fun book(partPaid: Boolean = false): String = runBlocking {
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        val cart = service.createCart(CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez")))), emptyMap()).body()!!
        if (!partPaid) return@runBlocking service.reserveCart(cart.id, emptyMap()).body()!!.reference
        val priced = service.priceCart(cart, emptyMap(), cart.id).blockingGet().body()!!
        val half = priced.priceBreakdown.balanceDue.divide(BigDecimal(2))
        service.addPaymentNoTDS(PaymentRequest(cart.id, half, "MXN",
            creditCard = CreditCard("123", "12", (java.time.Year.now().value + 2).toString(), "ANA LOPEZ", "4111111111111111", "VI")),
            commit = true, partial = true, headers = emptyMap()).body()!!.orderId
    }

    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        view.performClick()
    }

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
        val splash = Robolectric.buildActivity(com.welrarex.android.ui.splash.SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        before()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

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
        waitFor("no ${type.simpleName} was opened") { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(type.name, next!!.component?.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** A tapped full card in the trip's details asks for last-minute services: the last-minute host opens, not extras. */
    @Test
    fun aFullCardTapInTheTripsDetailsOpensLastMinuteServices() {
        lateinit var reference: String
        val main = openTrips { signUpAndLogIn(); reference = book() }
        waitFor("the card did not show") { card(main, reference) != null }
        click(card(main, reference)!!.findViewById(R.id.button_left))
        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        waitFor("the trip's details did not load") { fragment.booking != null }

        val bookingCard = service.getBookingCards(BookingCardRequest(listOf(BookingCardReference(reference, "Lopez"))), emptyMap())
            .blockingGet().body()!!.first()
        fragment.onFullCardClick(bookingCard)

        val lastMinute = opened(details, com.welrarex.android.ui.mmb.lastminute.LastMinuteActivity::class.java)
        waitFor("the last-minute add-ons did not open") { lastMinute.supportFragmentManager.fragments.any { it is addons.AddonsFragment && it.isAdded } }
    }

    /** A booking left on hold offers to complete its payment; that opens the pending-payment host. */
    @Test
    fun aHeldBookingsCompletePaymentOpensThePendingPayment() {
        lateinit var reference: String
        val main = openTrips { signUpAndLogIn(); reference = book(partPaid = true) }
        waitFor("the held booking's card did not show") { card(main, reference) != null }
        val pay = card(main, reference)!!.findViewById<Button>(R.id.button_right)
        assertEquals(main.getString(R.string.payment_next), pay.text.toString())
        click(pay)

        val details = opened(main, BookingDetailsActivity::class.java)
        val pending = opened(details, com.welrarex.android.ui.mmb.pendingpayment.PendingActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, pending.isFinishing)
    }
}
