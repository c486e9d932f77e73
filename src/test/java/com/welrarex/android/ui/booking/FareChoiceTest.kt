package com.welrarex.android.ui.booking

import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import addons.AddonsFragment
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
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

/** The flight results: a fare chosen on a result and the cart bar's Continue open the add-ons step. */
@RunWith(RobolectricTestRunner::class)
class FareChoiceTest {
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

    private fun waitFor(what: String, seconds: Int = 20, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    @Test
    fun aFareChoiceGoesOnToAddons() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        waitFor("the flight results did not open") { main.supportFragmentManager.fragments.any { it is SelectFlightFragment && it.isAdded } }
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        waitFor("no flights") { list.childCount > 0 }
        val row = DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list.getChildAt(0))!!
        row.tab1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cont = main.findViewById<Button>(R.id.continue_button)
        waitFor("continue not enabled", 10) { cont.isEnabled }
        // The app's single-click guard drops a tap within 1.2 s of uptime 0 / the last tap; the test clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        cont.performClick()
        waitFor("add-ons did not open", 30) { main.supportFragmentManager.fragments.any { it is AddonsFragment && it.isAdded } }
    }
}
