package com.welrarex.android

import android.content.Context
import androidx.preference.PreferenceManager
import app.res.TealiumManager
import com.ralrimex.android.analytics.TMAAnalytics
import com.welrarex.android.analytics.TMAFirebaseProviderFactory
import com.pritarel.tma.base.models.language.LangCode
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

    companion object {
        /** The running application, for code that needs a context outside any screen. */
        lateinit var instance: WelrarexApplication

        /** The zone the Java layer's dates are kept in. */
        @JvmField
        val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** The stored app language (LanguageManager's pref_lang) in the Java layer's two-language form. */
        @JvmStatic
        fun getSelectedLang(): Language {
            val lang = PreferenceManager.getDefaultSharedPreferences(instance)
                    .getString(instance.getString(com.pritarel.tma.base.R.string.pref_lang), LangCode.EN.value)
            return if (lang == LangCode.ES.value) Language.ES else Language.EN
        }
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        TealiumManager.initialize(this)
        TMAAnalytics.getInstance().initialize(this, TMAFirebaseProviderFactory())
    }
}
