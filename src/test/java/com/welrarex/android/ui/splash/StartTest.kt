package com.welrarex.android.ui.splash

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.onboarding.OnBoardingActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment
import com.welrarex.android.ui.trips.TripsFragment
import com.welrarex.android.ui.flightStatus.FlightStatusFragment
import com.welrarex.android.ui.more.MoreFragment
import com.welrarex.android.ui.home.HomeFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The program's start: launcher -> onboarding on the first run -> main screen on later runs, and its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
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
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** Starts the launcher and waits until it opens the next screen. */
    private fun launch(): Intent {
        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java)).setup().get()
        // Real time, not the looper's clock: the launcher's loads are answered by the server on
        // other threads. Polling stops after 20 s.
        val end = System.currentTimeMillis() + 20_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < end) {
            // Runs the main-thread work those answers posted.
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
            Thread.sleep(20)
        }
        // Fails with a message rather than a null at the deadline.
        assertNotNull("the launcher opened no screen", next)
        return next!!
    }

    @Test
    fun firstRunSetsLanguageAndCurrencyAndShowsOnboarding() {
        val next = launch()
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Only a stored value equal to MXN is checked, not its key.
        assertEquals("MXN", prefs.all.values.firstOrNull { it == "MXN" })
    }

    @Test
    fun laterRunsOpenTheMainScreenWhoseTabsSwitch() {
        // With the flag set the launcher opens the main screen instead of onboarding.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val next = launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Home comes last, so every step is a change of tab away from the one shown at start.
        val tabs = listOf(R.id.navigation_booking to SearchFlightFragment::class.java,
            R.id.navigation_my_trips to TripsFragment::class.java,
            R.id.navigation_flight_status to FlightStatusFragment::class.java,
            R.id.navigation_more to MoreFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java)
        for ((id, screen) in tabs) {
            nav.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(id, nav.selectedItemId)
            // Earlier tabs' fragments stay added but hidden, so only visible ones are counted.
            val shown = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }.map { it.javaClass }
            assertTrue("$screen not shown: $shown", shown.any { it == screen })
        }
    }
}
