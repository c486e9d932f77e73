package com.welrarex.android.ui.settings

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import app.booking.BookingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrarex.android.R
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.booking.BookingSearchSteps
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.SharedViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.Collections

/** Settings from the More tab: a currency chosen there is the one the next search sends. */
@RunWith(RobolectricTestRunner::class)
class SettingsCurrencyTest {
    private lateinit var steps: BookingSearchSteps

    @Before
    fun start() {
        steps = BookingSearchSteps()
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            // The fields are static, so no receiver is passed. Zero puts the last tap far enough
            // back that the first tap of a test is not taken for a repeat.
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun stop() = steps.stop()

    /** The Booking tab with the launcher's loads (the currencies among them) done. */
    private fun bookingTab() = steps.bookingTab().also { main ->
        ViewModelProvider(main)[BookingViewModel::class.java].refreshData(main)
        // refreshData starts the loads. The currency choices are only filled once the repository
        // holds currencies.
        steps.waitFor("no currencies") { ViewModelProvider(main)[SharedViewModel::class.java].currenciesRepository.currencies.isNotEmpty() }
    }

    /** More, the settings icon, and the settings screen's currency choice. */
    private lateinit var settings: SettingsActivity

    private fun currencyChoice(): ListPreference {
        val main = steps.main
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        steps.click(main.findViewById(R.id.toolbar_settings_icon))
        // The settings screen is built from the intent that the settings icon started.
        settings = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<SettingsFragmentPreferences>().first()
        return preferences.findPreference(settings.getString(R.string.preference_currency))!!
    }

    @Test
    fun aCurrencyChosenInSettingsIsTheOneTheNextSearchSends() {
        val main = bookingTab()
        // Synchronized because the server's handler and the test's assertions may run on different
        // threads.
        val searches = Collections.synchronizedList(mutableListOf<Map<String, String>>())
        // Only availability calls are recorded, keyed by query parameter. Returning null leaves
        // the reply to the server.
        steps.server.add(StubServer.Handler { r -> if (r.path == "api/v1/flights/availability") searches.add(r.query); null })

        val currency = currencyChoice()
        // The choices come from the loaded currencies, MXN first.
        assertEquals(listOf("MXN", "USD"), currency.entryValues.map { it.toString() })
        currency.value = "USD"
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        // The booking tab's currency label follows the setting before any search is made.
        assertEquals("USD", main.findViewById<TextView>(R.id.currency_text).text.toString())
        steps.search(3)
        steps.waitFor("no availability search") { searches.isNotEmpty() }
        // Only the first availability search is checked.
        assertEquals("USD", searches[0]["currency"])
    }

    @Test
    fun duringABookingTheChangeWaitsForTheUsersConfirmation() {
        bookingTab()
        steps.search(3)
        steps.waitShown<SelectFlightFragment>()

        val currency = currencyChoice()
        currency.value = "USD"
        shadowOf(Looper.getMainLooper()).idle()
        // With a booking under way the value stays MXN while the dialog waits for an answer.
        assertEquals("MXN", currency.value)
        val dialog = steps.fragments(settings.supportFragmentManager).filterIsInstance<AlertModalDialog>().first()
        assertEquals(steps.main.getString(R.string.curreny_change_alert), dialog.dialogData.message)
        // The purple button confirms. Only after it does the value become USD.
        steps.click(dialog.requireDialog().findViewById(R.id.purple_button))
        assertEquals("USD", currency.value)
    }
}
