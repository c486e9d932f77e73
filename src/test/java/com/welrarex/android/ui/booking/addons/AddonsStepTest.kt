package com.welrarex.android.ui.booking.addons

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import addons.AddonsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.splash.SplashActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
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

/** The add-ons step of a booking, reached from the program's start through a search and a fare choice. */
@RunWith(RobolectricTestRunner::class)
class AddonsStepTest {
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

    /** A guarded click: the app drops a tap within 1.2 s of the last one. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Launcher -> main screen -> Booking tab: MEX-CUN in 3 days, the first flight's first fare, Continue. */
    private fun addonsStep(): Pair<MainActivity, AddonsFragment> {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1.performClick()
        val cont = main.findViewById<Button>(R.id.continue_button)
        waitFor("the fare was not chosen", 10) { cont.isEnabled }
        tap(cont)
        var step: AddonsFragment? = null
        waitFor("the add-ons step did not open", 30) {
            step = main.supportFragmentManager.fragments.filterIsInstance<AddonsFragment>().firstOrNull { it.isResumed }
            step != null
        }
        return main to step!!
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotBlank()) out.add(v.javaClass.simpleName + ":" + v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** The add-on section whose header reads [title]. */
    private fun panel(step: AddonsFragment, title: String): View {
        val container = step.requireView().findViewById<ViewGroup>(R.id.addon_container)
        fun find(v: View): View? {
            if (v is androidx.cardview.widget.CardView && v.findViewById<TextView>(R.id.addon_subgroup_title)?.text == title) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(container) ?: throw AssertionError("no section $title: " + texts(container))
    }

    private fun total(main: MainActivity) = main.findViewById<TextView>(R.id.total_price).text.toString()

    @Test
    fun explore() {
        val (main, step) = addonsStep()
        val vm = ViewModelProvider(main)[app.booking.BookingViewModel::class.java]
        println("CART id=" + vm.cart.id + " pax=" + vm.cart.passengers.size + " total=" + vm.cart.priceBreakdown.total + " bar=" + total(main))
        println("TEXTS " + texts(step.requireView()))
        try {
            tap(panel(step, "Checked bags"))
            var picker: androidx.fragment.app.Fragment? = null
            waitFor("no bag picker") { picker = step.childFragmentManager.findFragmentByTag("tma.dialog"); picker?.view != null }
            println("PICKER " + picker + " " + texts(picker!!.requireView()))
            val plus = picker!!.requireView().findViewById<View>(R.id.stepper_btn_plus)
            for (i in 0 until 7) { plus.performClick(); shadowOf(Looper.getMainLooper()).idle() }
            println("AFTER+ " + texts(picker!!.requireView()) + " plusEnabled=" + plus.isEnabled)
            picker!!.requireView().findViewById<View>(R.id.addon_picker_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("CONFIRMED ssrs=" + vm.cart.ssrs + " bar=" + total(main) + " panel=" + texts(panel(step, "Checked bags")))
        } catch (e: Throwable) { e.printStackTrace(); println("BAGS FAILED " + e) }
        try {
            tap(panel(step, "Seats"))
            var dialog: androidx.fragment.app.Fragment? = null
            waitFor("no seat map") { dialog = main.supportFragmentManager.fragments.firstOrNull { it is com.welrarex.android.ui.booking.addons.picker.SeatPickerFragmentDialog }; dialog?.view != null }
            waitFor("no seats", 10) { false == dialog!!.requireView().findViewById<View>(R.id.progress_bar).isShown }
            println("SEATS " + texts(dialog!!.requireView()))
        } catch (e: Throwable) { e.printStackTrace(); println("SEATS FAILED " + e) }
        try {
            tap(panel(step, "Priority boarding"))
            var picker: androidx.fragment.app.Fragment? = null
            waitFor("no priority picker") { picker = step.childFragmentManager.findFragmentByTag("tma.dialog"); picker?.view != null }
            println("PRIO " + texts(picker!!.requireView()))
        } catch (e: Throwable) { e.printStackTrace(); println("PRIO FAILED " + e) }
    }
}
