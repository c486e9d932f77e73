package com.welrarex.android.ui.trips

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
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
import java.time.LocalDate

/** A member's trip opened from My trips: its details as the middleware's data draws them. */
@RunWith(RobolectricTestRunner::class)
class TripDetailsTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var prefs: PreferencesHelper

    @Before
    fun start() {
        // Installed first in setup, before the Firebase provider and the app's modules below are
        // built.
        AndroidKeyStoreStandIn.install()
        // Robolectric does not start manifest content providers on its own, so Firebase is
        // initialised here before any screen asks for it.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        // Set before the modules below are built and before any screen starts, so both aim at this
        // test's server. stop() clears it.
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            // The three fields are statics of top-level Kotlin files, so setLong(null) reaches
            // them. A renamed holder or field makes forName or getDeclaredField throw and fails
            // setup.
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        val appModule = AppModule()
        // Opened under the app's own preferences name, so a token stored through it is one the
        // app's screens read too.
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
        // Cleared so a later test never reaches this test's stopped server.
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** Ana, signed up and logged in, with a Basic booking from [origin] to [destination] for tomorrow (and back the day after, with [back]); returns its reference. */
    private fun memberBooking(origin: String, destination: String, back: Boolean = false): String = runBlocking {
        service.register(User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez")))), emptyMap()).blockingGet()
        // body()!! throws if login gave no token. A failed register, whose result is ignored,
        // shows up here.
        prefs.setAccessToken(service.loginUser(mapOf("grant_type" to "password", "username" to "ana@example.com",
            "password" to "secret-123", "client_id" to "tma-android"), emptyMap()).blockingGet().body()!!)
        val search = hashMapOf("origin" to origin, "destination" to destination, "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1")
        if (back) search["returnDate"] = LocalDate.now().plusDays(2).toString()
        val flights = service.getAvailability(search, emptyMap()).blockingGet().body()!!
        // outbound[0] throws when no flight is offered. The inbound is kept only for a return
        // search, and listOfNotNull drops it when absent.
        val journeys = listOfNotNull(flights.outbound[0], flights.inbound.firstOrNull()?.takeIf { back })
        // Each journey keeps only its first product, so the cart holds one fare per journey. An
        // empty product list throws.
        journeys.forEach { it.products = mutableListOf(it.products[0]) }
        val cart = CartRequest(journeys = journeys.toMutableList(), passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"))))
        service.reserveCart(service.createCart(cart, emptyMap()).body()!!.id, emptyMap()).body()!!.reference
    }

    /** From the launcher to My trips, then the details of the card of the booking that [book] makes once the app's preferences exist. */
    private fun openDetails(book: () -> String): BookingDetailsActivity {
        // commit() writes the flag before the splash screen is built, where apply() could still be
        // pending.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(com.welrarex.android.ui.splash.SplashActivity::class.java)).setup().get()
        var next: Intent? = null
        // The splash starts the main screen asynchronously, so its intent is polled for.
        Screens.waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
        // The booking runs only now: per the doc above, the preferences it logs in through exist
        // only once the main screen is up.
        val reference = book()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        var card: View? = null
        Screens.waitFor("the trip's card did not show") { card = card(main.window.decorView, reference); card != null }
        // Moves the main looper's clock 1.5 s so this tap is not dropped by the app's tap window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        card!!.findViewById<View>(R.id.button_left).performClick()
        Screens.waitFor("the trip's details did not open") { next = shadowOf(main).nextStartedActivity; next != null }
        val details = Screens.keep(Robolectric.buildActivity(BookingDetailsActivity::class.java, next)).setup().get()
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        // The booking loads asynchronously. The checks below read fragment.booking.
        Screens.waitFor("the trip's details did not load") { fragment.booking != null }
        return details
    }

    /** The card in a shown list under [view] whose booking reference is [reference]. */
    private fun card(view: View, reference: String): View? = when {
        // Only shown lists are searched, and only their attached rows, so a card on a hidden tab
        // or scrolled out of view is not found.
        view is RecyclerView && view.isShown -> (0 until view.childCount).map { view.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.booking_reference)?.text?.toString() == reference }
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { card(view.getChildAt(it), reference) }
        else -> null
    }

    @Test
    fun aDomesticBasicTripShowsTheBaggageNotice() {
        val details = openDetails { memberBooking("MEX", "GDL", back = true) }

        // Once the trip's bags are offered (the extras' availability is in), the traveller swipes to the return flight's card.
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        Screens.waitFor("the trip's bags were not offered") {
            details.findViewById<View>(R.id.my_booking_upsell_viewpager).isShown && fragment.managementViewModel.getAvailableSSRs().ssrs.isNotEmpty()
        }
        val pager = details.findViewById<RecyclerView>(R.id.booking_pager)
        // One full pager width moves to the second card, the return flight's.
        pager.scrollBy(pager.width, 0)
        val notice = details.findViewById<TextView>(R.id.domestic_weight_warning)
        Screens.waitFor("the baggage notice did not show") { notice.isShown && notice.text.isNotEmpty() }
        // The expected words come from the server's own English localization, so changing the text
        // there does not break this test.
        val english = server.data.localizations.map { it.asJsonObject }.first { it["code"].asString == "en" }
        assertEquals(english["keys"].asJsonObject["disclaimer_text_domestic_home"].asString, notice.text.toString())
    }

    @Test
    fun aTripsDetailsShowItsJourneyCardWithCheckIn_andItsFlightStatus() {
        val details = openDetails { memberBooking("MEX", "GDL") }
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment

        val pager = details.findViewById<RecyclerView>(R.id.booking_pager)
        Screens.waitFor("the journey card did not show") { pager.childCount > 0 }
        // A one-way booking has one journey, so the first child is its card.
        val checkIn = pager.getChildAt(0).findViewById<android.widget.Button>(R.id.button_right)
        assertEquals(details.getString(R.string.check_in), checkIn.text.toString())
        assertTrue(checkIn.isShown && checkIn.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        details.findViewById<View>(R.id.my_booking_flight_status).performClick()
        var status: FlightStatusDialogFragment? = null
        Screens.waitFor("the flight status did not open") {
            status = fragment.childFragmentManager.findFragmentByTag("FlightStatusDialogFragment") as FlightStatusDialogFragment?
            status?.view?.findViewById<TextView>(R.id.flight_number) != null
        }
        // The expected flight is the loaded booking's first journey's first segment.
        val flight = fragment.booking!!.journeys[0].segments[0].flightInfo
        assertEquals(details.getString(R.string.station_and_code, flight.carrierCode, flight.flightNumber),
            status!!.requireView().findViewById<TextView>(R.id.flight_number).text.toString())
    }
}
