/*
 * Works out the app's language from the device locale or from the stored language preference, and
 * applies the stored choice to the process locale and the app's resources. Both refresh and
 * updateLanguage read the same preference key, and every path falls back to defaultLang, so
 * changing that field changes what each of them returns or applies.
 */
package com.pritarel.tma.base.repository

import android.app.Application
import android.os.Build
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.models.language.LangCode
import com.pritarel.tma.base.utils.LocaleHelper
import java.util.Locale
import javax.inject.Singleton

@Singleton
class SettingsRepository(val app: Application) {

    var defaultLang: LangCode = LangCode.EN

    fun getDeviceLanguage(): LangCode {
        // API 24 and later expose a locale list, and the first entry is the primary language;
        // older versions have only the single deprecated locale field.
        val language : String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            app.resources.configuration.locales[0].language
        } else {
            app.resources.configuration.locale.language
        }

        return when {
            language.equals("ro", true) -> LangCode.RO
            language.equals("ru", true) -> LangCode.RU
            language.equals("en", true) -> {
                // English is split on the package name, so the same device locale can give
                // different codes in different builds.
                if(app.packageName.contains("hkexpress")) LangCode.ENHK else LangCode.EN
            }
            language.equals("es", true) -> LangCode.ES
            language.equals("hy", true) -> LangCode.HY
            language.equals("it", true) -> LangCode.IT
            else -> defaultLang
        }

    }

    private fun setAppLanguage() {
        val selectedLanguage = PreferenceManager.getDefaultSharedPreferences(app).getString(app.resources.getString(R.string.preference_language), defaultLang.value)

        LocaleHelper.setLocale(app, selectedLanguage)
    }

    fun refresh() {
        setAppLanguage()
    }

    fun updateLanguage() {
        val storedLanguage = PreferenceManager.getDefaultSharedPreferences(app).getString(app.resources.getString(R.string.preference_language), defaultLang.value)
        // getString is nullable, so the default is applied a second time here.
        val lang = storedLanguage ?: defaultLang.value
        val myLocale = Locale(lang)
        // The JVM default also drives locale-dependent formatting across the process, not only
        // resource lookup.
        Locale.setDefault(myLocale)
        // This mutates the shared resources configuration in place. The resources are then
        // updated with that configuration on all API levels.
        app.resources.configuration.setLocale(myLocale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) app.createConfigurationContext(app.resources.configuration)
        @Suppress("DEPRECATION")
        app.resources.updateConfiguration(app.resources.configuration, app.resources.displayMetrics)
    }
}
