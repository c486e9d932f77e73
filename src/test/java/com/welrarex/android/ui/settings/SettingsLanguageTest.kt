package com.welrarex.android.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.splash.SplashActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Settings from the More tab: Spanish chosen in the language row is what the main screen speaks once settings is closed. */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest {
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

    /** Waits until [screen] opens the next screen (the launcher's loads answer first). */
    private fun opened(screen: Activity): Intent {
        var next: Intent? = null
        Screens.waitFor("${screen.javaClass.simpleName} opened no screen") {
            next = shadowOf(screen).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** The settings row titled [title]. */
    private fun row(screen: SettingsActivity, title: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        val rows = screen.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<SettingsFragmentPreferences>().first().listView as RecyclerView
        val all = (0 until rows.childCount).map { rows.getChildAt(it) }
        return all.firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
            ?: throw AssertionError("no row $title: " + all.map { it.findViewById<TextView>(android.R.id.title)?.text })
    }

    @Test
    fun spanishChosenInSettingsIsTheMainScreensLanguage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val mainScreen = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup()
        val main = mainScreen.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.toolbar_settings_icon).performClick()
        val settings = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, opened(main))).setup().get()
        mainScreen.pause().stop()

        row(settings, "Language").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        shadowOf(choices as ListView).clickFirstItemContainingText("Spanish")
        shadowOf(Looper.getMainLooper()).idle()

        // Settings reopens in Spanish; Back closes it and the main screen comes back to the front.
        val again = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, opened(settings))).setup().get()
        again.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        mainScreen.restart().resume()

        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java, opened(main))).setup().get()
        val spanish = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, opened(splash))).setup().get()
        val nav = spanish.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf("Inicio", "Reservar", "Mis viajes", "Estado de vuelo", "Más"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        nav.selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Buscar vuelos", spanish.findViewById<Button>(R.id.button_search_flight).text.toString())
    }
}
