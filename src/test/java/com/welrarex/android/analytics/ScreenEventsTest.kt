package com.welrarex.android.analytics

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import addons.AddonsFragment
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import androidx.preference.PreferenceManager
import app.res.TealiumManager
import com.amplitude.api.Amplitude
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.provider.FirebaseInitProvider
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.tealium.dispatcher.Dispatch
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.splash.SplashActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.json.JSONObject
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
import java.time.Duration
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.text.SimpleDateFormat

/** The events the main screen's steps send, from the launcher on: the start reports the home page (the home tab's screen and the main screen each send its view), and each booking step reaches the analytics services once. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {
    /**
     * A fresh stub server per test; the app reaches it through the API URL setting.
     */
    private lateinit var server: StubServer

    companion object {
        /** What the Amplitude SDK is handed, seen through its own middleware hook (added once: the SDK is one per process); nothing goes on to be stored or sent. */
        private val amplitude = Collections.synchronizedList(mutableListOf<JSONObject>())
            .also { events -> Amplitude.getInstance().addEventMiddleware { payload, _ -> events.add(payload.event) } }
    }

    @Before
    fun start() {
        // The list lives in the companion and outlasts each test, so it is emptied first.
        amplitude.clear()
        // The tap guards' last taps outlive a test while each test's clock starts again near 0.
        com.pritarel.tma.base.utils.mLastClickTime = 0
        com.welrarex.android.utils.mLastClickTime = 0L
        AndroidKeyStoreStandIn.install()
        // Sets up the default Firebase app, which FirebaseFunctions.getInstance() reads for the
        // forwarded events.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // Port 0 takes any free port; its URL goes to the app before any screen is built.
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
    }

    @After
    fun stop() {
        // The kept screens are closed before the server they call is stopped.
        Screens.close()
        server.stop()
        // Cleared so a later test does not point at a stopped server.
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /**
     * Polls for up to 20 s and fails with [what]. Each round runs the main looper's due work and
     * sleeps 20 ms so background threads can deliver.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The launcher (a later run), then the main screen it opens. */
    private fun mainScreen(): MainActivity {
        // commit(), not apply(), so the flag is stored before the launcher reads it; with
        // onboarding marked as shown, the launcher goes straight on to the main screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java)).setup().get()
        var next: Intent? = null
        idleUntil("the launcher opened no screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        // The main screen is started with the launcher's own intent, as the launcher asked.
        return Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
    }

    private fun tealium(name: String): List<Dispatch> = TealiumManager.tealium.sent.filter { it.name == name }

    private fun amplitudeEvents(type: String) = synchronized(amplitude) { amplitude.filter { it.optString("event_type") == type } }

    /** The Booking tab's search from MEX to CUN, the form filled by [fill]; waits for the results. */
    private fun search(main: MainActivity, fill: SearchFlightForm.() -> Unit = {}) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        // Idled so the Booking tab is in place before its form is filled and its button looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm().apply {
            origin = "MEX"
            destination = "CUN"
            // A date three days ahead, so the search is always for a future day.
            selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
            fill()
        }
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        idleUntil("the flight results did not open") {
            main.supportFragmentManager.fragments.any { it is SelectFlightFragment && it.isAdded }
        }
    }

    @Test
    fun theStartReportsTheHomePage() {
        mainScreen()
        idleUntil("the home page view did not reach Amplitude") { amplitudeEvents("View Home Page").isNotEmpty() }
        // The pause lets a late duplicate arrive, so single() below fails if the home view is sent
        // twice.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        val home = tealium("View Homepage").single().data
        assertEquals("HomePage", home["page_name"])
        assertEquals(TealiumManager.getVisitorId(), home["tealium_visitor_id"])
    }

    @Test
    fun aRoundTripSearchFromTheBookingTabIsReportedOnce() {
        val main = mainScreen()
        // Counted before the search, so the check below proves one forwarded call.
        val forwarded = FirebaseFunctions.getInstance().calls.size
        val out = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time
        val back = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 6) }.time
        search(main) {
            ticket.nbAdults = 2
            ticket.nbChildren = 1
            isReturn = true
            selectedDates = mutableListOf(out, back)
        }
        idleUntil("the search did not reach Amplitude") { amplitudeEvents("View Flight Search").isNotEmpty() }
        // Waits for any duplicate, so single() catches a search reported twice.
        Thread.sleep(200)
        val search = amplitudeEvents("View Flight Search").single().getJSONObject("event_properties")
        assertEquals("MEX", search.getString("origin_flight_route"))
        assertEquals("CUN", search.getString("flight_destination"))
        // 2 adults + 1 child = 3. Amplitude gets it as a string, Firebase as a number.
        assertEquals("3", search.getString("total_passengers"))
        assertEquals("Round", search.getString("flight_type"))
        // Only the day is sent, formatted in the device's default locale.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(out), search.getString("origin_date"))
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(back), search.getString("return_date"))
        // The Firebase provider forwards the search to the "event" function, once.
        val calls = FirebaseFunctions.getInstance().calls
        assertEquals(forwarded + 1, calls.size)
        val sent = JSONObject((calls.last().data as Map<*, *>)["text"] as String)
        assertEquals("event", calls.last().name)
        assertEquals("MEX", sent.getString(TMAAnalyticsProperties.TMA_PROP_ORIGIN))
        assertEquals("CUN", sent.getString(TMAAnalyticsProperties.TMA_PROP_DESTINATION))
        assertEquals(3, sent.getInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS))
    }

    @Test
    fun theAddonsContinueIsReportedOnce() {
        val main = mainScreen()
        search(main)
        // Looked up again on each call, since the list may not exist yet or may be replaced.
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        idleUntil("no flights listed") { (list()?.childCount ?: 0) > 0 }
        // Picks a fare of the first listed flight, which enables continue.
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1.performClick()
        val next = main.findViewById<Button>(R.id.continue_button)
        idleUntil("continue not enabled") { next.isEnabled }
        // The app's single-click guard drops a tap within 1.2 s of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        next.performClick()
        idleUntil("add-ons did not open") { main.supportFragmentManager.fragments.any { it is AddonsFragment && it.isAdded } }
        // The same wait again, so the guard does not drop the second tap either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Cleared so only the events of the add-ons continue are counted.
        amplitude.clear()
        val before = tealium("View TripExtras").size
        next.performClick()
        idleUntil("the add-ons step did not reach Amplitude") { amplitudeEvents("View Trip Extras").isNotEmpty() }
        Thread.sleep(200)
        val addons = amplitudeEvents("View Trip Extras").single().getJSONObject("event_properties")
        assertEquals("{MEX-CUN}", addons.getString("flight_route"))
        // "Single", because the search set no return date.
        assertEquals("Single", addons.getString("flight_type"))
        assertEquals("Trip Extras", addons.getString("page_name"))
        assertEquals(before + 1, tealium("View TripExtras").size)
        val extras = tealium("View TripExtras").last().data
        assertEquals("{MEX-CUN}", extras["flight_segments"])
        assertEquals("TripExtras", extras["page_name"])
    }
}
