package com.welrarex.android

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.res.TealiumManager
import com.ralrimex.android.analytics.TMAAnalytics
import com.iovation.mobile.android.FraudForceManager
import com.welrarex.android.analytics.TMAFirebaseProviderFactory
import com.welrarex.android.dao.BlackboxDAO
import com.welrarex.android.models.BlackBox
import com.welrarex.android.dependencies.modules.AppComponent
import com.welrarex.android.dependencies.modules.DaggerAppComponent
import com.welrarex.android.dependencies.modules.GlobalModule
import com.welrarex.android.di.AppModule
import com.pritarel.tma.base.models.language.LangCode
import com.welrarex.android.models.Currency
import com.welrarex.android.models.Language
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.hilt.android.HiltAndroidApp
import java.util.TimeZone

/**
 * The application: the root of the Hilt graph (DaggerWelrarexApplication_HiltComponents_SingletonC),
 * built by the generated Hilt_WelrarexApplication base.
 */
@HiltAndroidApp
class WelrarexApplication : Hilt_WelrarexApplication(), HasAndroidInjector {

    /**
     * The injector that DaggerBottomSheetDialogFragment asks for on attach: the sheets get their
     * dependencies through view models, so the component injects nothing into them.
     */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }

    /** The middleware the Java layer's services talk to; PRODUCTION unless set otherwise. */
    enum class Environment { PRODUCTION, TEST }

    companion object {
        /** The running application, for code that needs a context outside any screen. */
        @JvmStatic
        lateinit var instance: WelrarexApplication

        /** The user agent the Java layer's SOAP managers send. */
        @JvmField
        val USER_AGENT: String = "Welrarex Android/" + android.os.Build.VERSION.RELEASE

        /** The environment the Java layer runs against. */
        @JvmField
        var ENV: Environment = Environment.PRODUCTION

        /** The zone the Java layer's dates are kept in. */
        @JvmField
        val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

        /**
         * instance is set first thing in onCreate. A call before that throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** The stored app language (LanguageManager's pref_lang) in the Java layer's two-language form. */
        @JvmStatic
        fun getSelectedLang(): Language {
            // If nothing is stored, this reads as English.
            val lang = PreferenceManager.getDefaultSharedPreferences(instance)
                    .getString(instance.getString(com.pritarel.tma.base.R.string.pref_lang), LangCode.EN.value)
            // Any stored value other than the Spanish code, including an unknown one, maps to EN.
            return if (lang == LangCode.ES.value) Language.ES else Language.EN
        }

        /** The app's preferences (the same default preferences the current screens keep). */
        @JvmStatic
        fun getApplicationPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(instance)

        /** The currency chosen in settings (the settings' currency preference), in the Java layer's form. */
        @JvmStatic
        fun getSelectedCurrency(): Currency {
            // If the key is missing, the defaultCurrency string stands in.
            val code = getApplicationPreferences().getString(instance.getString(R.string.currencyKey),
                    instance.getString(R.string.defaultCurrency))
            // Only the exact name "USD" gives USD. Anything else, including an unknown code, gives
            // MXN.
            return if (code == Currency.USD.name) Currency.USD else Currency.MXN
        }

        /** Stores the app language as LanguageManager reads it. */
        @JvmStatic
        fun changeLanguageTo(language: Language) {
            // apply() updates the in-memory preferences at once, so getSelectedLang() right after
            // this returns the new language.
            getApplicationPreferences().edit()
                    .putString(instance.getString(com.pritarel.tma.base.R.string.pref_lang),
                            if (language == Language.ES) LangCode.ES.value else LangCode.EN.value)
                    .apply()
        }

        /**
         * The notice of the remote settings (BlackboxDAO's json/settings_blackbox.json) as the
         * drawer's BlackBox dialog, or null when the settings can't be read.
         */
        @JvmStatic
        fun getBlackBox(): BlackBox? {
            // The settings are loaded only when nothing is cached yet. After a failed load, sModel
            // is still null, and the next call tries again.
            if (BlackboxDAO.sModel == null) {
                BlackboxDAO.loadValues()
            }
            val model = BlackboxDAO.sModel ?: return null
            // A new BlackBox is built on each call, so the caller can change it without touching
            // the cached model.
            return BlackBox().apply {
                enabled = model.enabled
                title = model.title
                message = model.message
                shownow = model.showNow
                startdate = model.startDate
                enddate = model.endDate
            }
        }

        /** Stores the currency as the settings screen does. */
        @JvmStatic
        fun changeCurrencyTo(currency: Currency) {
            // The enum name is stored, which is the form getSelectedCurrency() compares against.
            getApplicationPreferences().edit().putString(instance.getString(R.string.currencyKey), currency.name).apply()
        }
    }

    /**
     * ENV is shared by the whole process. Only clients built after this call see the new value.
     */
    fun setEnvironment(environment: Environment) {
        ENV = environment
    }

    /**
     * This starts null and is filled by appComponent() on the first call.
     */
    private var appComponent: AppComponent? = null

    /**
     * The Java layer's Dagger 2 graph (its booking service and sessions, injected into its
     * activities and flow fragments), built on first use over the middleware address that the
     * rest of the app uses (AppModule's setting).
     */
    fun appComponent(): AppComponent {
        // The graph is built once and kept for the application's life. The middleware address is
        // read only at that first call.
        return appComponent ?: DaggerAppComponent.builder()
                .globalModule(GlobalModule(AppModule().provideApiUrl()))
                .build()
                .also { appComponent = it }
    }

    /** The device's most recent known position, or null without a location permission or fix. */
    fun getLocation(): Location? {
        val fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough to continue. Null comes back only when both are missing.
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var best: Location? = null
        // getProviders(true) lists only enabled providers. The fix with the largest time wins, so
        // a fix at 5000 ms beats one at 3000 ms.
        for (provider in manager.getProviders(true)) {
            // A provider can require a permission that isn't held (GPS needs fine location when
            // only coarse is granted). Such a provider is skipped.
            val location = try { manager.getLastKnownLocation(provider) } catch (e: SecurityException) { null }
            if (location != null && (best == null || location.time > best.time)) {
                best = location
            }
        }
        return best
    }

    /** The device fingerprint (fraud-check blackbox) that payments send. */
    fun getDeviceFingerprintID(): String = FraudForceManager.getInstance().getBlackbox(this)

    override fun onCreate() {
        // instance is set before super.onCreate(), so the Hilt injection done there can already
        // use it and getAppContext().
        instance = this
        super.onCreate()
        TealiumManager.initialize(this)
        TMAAnalytics.getInstance().initialize(this, TMAFirebaseProviderFactory())
    }
}
