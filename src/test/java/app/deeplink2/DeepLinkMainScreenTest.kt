package app.deeplink2

import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import com.appsflyer.deeplink.DeepLink
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.booking.BookingSearchSteps
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.flightStatus.FlightStatusFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.splash.SplashActivity
import androidx.databinding.DataBindingUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/** Deep links handed to the main screen as the launcher hands them (extras deep_link_flow and deep_link_obj). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkMainScreenTest {
    private lateinit var steps: BookingSearchSteps

    @Before
    fun start() {
        steps = BookingSearchSteps()
    }

    @After
    fun stop() = steps.stop()

    /** The launcher loads the content, then opens the main screen with the link's flow and the link as JSON. */
    private fun open(flow: String, vararg values: Pair<String, String>): MainActivity {
        // Written with commit before the launcher is built, so its start already sees onboarding
        // as shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java)).setup().get()
        val content = ViewModelProvider(splash)[BookingViewModel::class.java]
        var next: Intent? = null
        Screens.waitFor("the launcher to open the main screen with the content") {
            // nextStartedActivity hands each started intent out once, so the first one is kept.
            // Later polls would return null.
            next = next ?: shadowOf(splash).nextStartedActivity
            // Both must hold: the intent alone can arrive before the localized content has loaded.
            next != null && content.getLocalizedString("flight_status", splash).isNotEmpty()
        }
        // The extras go on the launcher's own intent, so the main screen starts exactly as the
        // launcher would start it.
        next!!.putExtra("deep_link_flow", flow)
            .putExtra("deep_link_obj", Gson().toJson(DeepLink.AFInAppEventType(JSONObject(values.toMap()))))
        steps.main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
        return steps.main
    }

    @Test
    fun aFlightStatusLinkOpensTheFlightStatusPage() {
        val main = open("MyTrips", "deep_link_sub1" to "FlightStatus", "deep_link_sub2" to "ABC123")
        assertEquals(R.id.navigation_flight_status, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        val web = steps.waitShown<FlightStatusFragment>().requireView().findViewById<WebView>(R.id.webviewContent)
        steps.waitFor("the flight status page is not loaded") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://www.welrarex.example/en/flight-status", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aBookingLinkForARouteOpensItsResults() {
        // The departure date is formatted day first, as the parser reads it.
        val day = SimpleDateFormat("dd/MM/yyyy").format(steps.day(10))
        val main = open("Booking", "deep_link_sub1" to "Select", "deep_link_sub4" to "MEX", "deep_link_sub5" to "CUN", "deep_link_sub7" to day)
        steps.waitShown<SelectFlightFragment>()
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        steps.waitFor("the results list no flights") { list.childCount > 0 }
        // Each row's binding holds its journey. The first row must be for the linked route.
        val journey = DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list.getChildAt(0))!!.journey!!
        assertEquals("MEX CUN", journey.origin + " " + journey.destination)
    }
}
