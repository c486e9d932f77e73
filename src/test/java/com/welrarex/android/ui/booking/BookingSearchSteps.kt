package com.welrarex.android.ui.booking

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** The main screen's Booking tab against the stand-in server, for the search and results tests. */
internal class BookingSearchSteps {
    val server: StubServer
    lateinit var main: MainActivity

    init {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // The URL is read back from the started server, and set before any screen builds the app's
        // API client.
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            // A null receiver sets the static top-level field; zeroing it keeps an earlier test's
            // last tap from counting against this test's first one.
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Screens close before the server stops, and the URL setting is cleared so the next test reads
     * its own server's URL.
     */
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** Starts the main screen on its Booking tab. */
    fun bookingTab(): MainActivity {
        main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        // Runs the tab switch's pending work before callers look for its views.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    fun form() = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()

    /**
     * Keeps the current time of day; day(0) is now.
     */
    fun day(fromToday: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, fromToday) }.time

    /** The form's stations and days (a second day makes a round trip), then the search button. */
    fun search(vararg days: Int, origin: String = "MEX", destination: String = "CUN") {
        val form = form()
        form.origin = origin
        form.destination = destination
        form.selectedDates = days.map { day(it) }.toMutableList()
        form.isReturn = days.size > 1
        click(main.findViewById<Button>(R.id.button_search_flight))
    }

    /** A tap; the app's single-click guard drops one within 1.2 s of the last (the test clock starts near 0). */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The deadline is wall-clock time: each round idles the main looper, checks, then sleeps 20 ms
     * so other threads can answer. It fails with an AssertionError carrying the message.
     */
    fun waitFor(what: String, seconds: Int = 20, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** Every fragment on the screen, those hosted by fragments included. */
    fun fragments(fm: FragmentManager = main.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Fragments on their way out are no longer added, so they are skipped.
     */
    inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().firstOrNull { it.isAdded }

    inline fun <reified T : Fragment> waitShown(seconds: Int = 20): T {
        waitFor("${T::class.java.simpleName} did not open", seconds) { shown<T>() != null }
        // Looked up again after the wait; the !! fails only if the fragment left in between.
        return shown<T>()!!
    }
}
