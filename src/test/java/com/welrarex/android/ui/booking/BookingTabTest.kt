package com.welrarex.android.ui.booking

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertFalse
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

/** The Booking tab of the main screen: a search opens the flight results, which list the day's flights. */
@RunWith(RobolectricTestRunner::class)
class BookingTabTest {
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

    @Test
    fun aSearchOpensTheFlightResults() {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        // One 20 s deadline covers all three waits below, not each of them.
        val end = System.currentTimeMillis() + 20_000
        var shown = false
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the activity's own fragment manager is searched, so the results must be a
            // top-level fragment.
            shown = main.supportFragmentManager.fragments.any { it is SelectFlightFragment && it.isAdded }
            Thread.sleep(20)
        }
        assertTrue("the flight results did not open", shown)
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        var flights = 0
        // The adapter can count flights before any row is laid out, hence the separate wait for
        // children below.
        while (flights == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            flights = list.adapter?.itemCount ?: 0
            Thread.sleep(20)
        }
        assertTrue("the results list no flights", flights > 0)

        // The first card, once laid out, shows its departure time, arrival time and lowest price apart.
        while (list.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The !! fails the test if the first row is not data-bound.
        val card = DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list.getChildAt(0))!!
        val spots = listOf(card.selectFlightDepartureTime, card.selectFlightArrivalTime, card.sfRegularPrice).map { onScreen(it) }
        spots.forEach { assertFalse("a card text has no size on screen: $spots", it.isEmpty) }
        // Each pair once: three views give three checks.
        for (i in spots.indices) for (j in i + 1 until spots.size)
            assertFalse("the card's times and price overlap: $spots", Rect.intersects(spots[i], spots[j]))
    }

    /**
     * Window coordinates put views from different parents in one space. Rect edges are exclusive
     * on the right and bottom, so views that merely touch do not intersect.
     */
    private fun onScreen(view: View): Rect {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
}
