package com.welrarex.android.ui.settings

import android.os.Looper
import android.widget.TextView
import androidx.preference.ListPreference
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Settings from the More tab: a language chosen there is the one the next screen speaks. */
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

    private fun preferences(screen: SettingsActivity): SettingsFragmentPreferences {
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<SettingsFragmentPreferences>().first()
    }

    private fun title(screen: SettingsActivity) = screen.findViewById<TextView>(app.res.ResourceIds.appBarTitle).text.toString()

    @Test
    fun aLanguageChosenInSettingsIsTheOneTheNextScreenShows() {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.toolbar_settings_icon).performClick()
        val settings = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity)).setup().get()
        val english = title(settings)

        val language = preferences(settings).findPreference<ListPreference>(settings.getString(R.string.preference_language))!!
        language.value = "es"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)

        val next = shadowOf(settings).nextStartedActivity
        assertTrue(next.getBooleanExtra(SettingsFragmentPreferences.REFRESH_CONTENT, false))
        val again = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, next)).setup().get()
        assertEquals("Configuración", title(again))
        assertTrue(english != title(again))
    }
}
