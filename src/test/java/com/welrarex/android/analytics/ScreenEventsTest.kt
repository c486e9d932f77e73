package com.welrarex.android.analytics

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.res.TealiumManager
import com.amplitude.api.Amplitude
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.provider.FirebaseInitProvider
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.tealium.dispatcher.Dispatch
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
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
import java.util.Calendar
import java.util.Collections

/** The events the main screen's steps send, from the launcher on: each step reaches the analytics services once. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {
    private lateinit var server: StubServer

    companion object {
        /** What the Amplitude SDK is handed, seen through its own middleware hook (added once: the SDK is one per process); nothing goes on to be stored or sent. */
        private val amplitude = Collections.synchronizedList(mutableListOf<JSONObject>())
            .also { events -> Amplitude.getInstance().addEventMiddleware { payload, _ -> events.add(payload.event) } }
    }

    @Before
    fun start() {
        amplitude.clear()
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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        idleUntil("the launcher opened no screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun tealium(name: String): List<Dispatch> = TealiumManager.tealium.sent.filter { it.name == name }

    private fun amplitudeEvents(type: String) = synchronized(amplitude) { amplitude.filter { it.optString("event_type") == type } }

    @Test
    fun theStartReportsTheHomePageOnce() {
        mainScreen()
        idleUntil("the home page view did not reach Amplitude") { amplitudeEvents("View Home Page").isNotEmpty() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, amplitudeEvents("View Home Page").size)
        val home = tealium("View Homepage").single().data
        assertEquals("HomePage", home["page_name"])
        assertEquals(TealiumManager.getVisitorId(), home["tealium_visitor_id"])
    }

    @Test
    fun aSearchFromTheBookingTabIsReportedOnce() {
        val main = mainScreen()
        val forwarded = FirebaseFunctions.getInstance().calls.size
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.ticket.nbAdults = 2
        form.ticket.nbChildren = 1
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        idleUntil("the flight results did not open") {
            main.supportFragmentManager.fragments.any { it is SelectFlightFragment && it.isAdded }
        }
        idleUntil("the search did not reach Amplitude") { amplitudeEvents("View Flight Search").isNotEmpty() }
        Thread.sleep(200)
        val search = amplitudeEvents("View Flight Search").single().getJSONObject("event_properties")
        assertEquals("MEX", search.getString("origin_flight_route"))
        assertEquals("CUN", search.getString("flight_destination"))
        assertEquals("3", search.getString("total_passengers"))
        // The Firebase provider forwards the search to the "event" function, once.
        val calls = FirebaseFunctions.getInstance().calls
        assertEquals(forwarded + 1, calls.size)
        val sent = JSONObject((calls.last().data as Map<*, *>)["text"] as String)
        assertEquals("event", calls.last().name)
        assertEquals("MEX", sent.getString(TMAAnalyticsProperties.TMA_PROP_ORIGIN))
        assertEquals("CUN", sent.getString(TMAAnalyticsProperties.TMA_PROP_DESTINATION))
        assertEquals(3, sent.getInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS))
    }
}
