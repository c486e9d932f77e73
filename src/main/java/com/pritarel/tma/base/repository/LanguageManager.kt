/*
 * Reads and applies the app's language. A stored preference, under a key taken from string
 * resources, selects the locale that is applied to the process and to the application resources.
 * resolveSystemLanguage maps the device locale to a LangCode separately. initLanguage runs the two
 * apply steps in a fixed order.
 */
package com.pritarel.tma.base.repository

import android.app.Application
import android.os.Build
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.models.language.LangCode
import java.util.Locale
import com.pritarel.tma.base.R
import com.pritarel.tma.base.utils.LocaleHelper.setLocale as setLanguage

class LanguageManager(
        private val app: Application
) {
    /**
     * EN is the fallback whenever no preference is stored or no language matches.
     */
    private var defaultLang: LangCode = LangCode.EN

    fun getStoredLanguage(): LangCode {
        val stored = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.resources.getString(R.string.pref_lang), defaultLang.value)
        // A stored value that matches no LangCode falls back to EN instead of failing.
        return LangCode.values().firstOrNull { it.value == stored } ?: defaultLang
    }

    fun resolveSystemLanguage(): LangCode {
        // Android N added a locale list, so only its first entry is used there. Older versions
        // read the single locale.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            app.resources.configuration.locales.get(0).language
        } else {
            app.resources.configuration.locale.language
        }
        // Matching ignores case. For example, "RU" gives RU, and an unlisted code such as "pl"
        // gives EN.
        return if (language.equals("ro", true)) {
            LangCode.RO
        } else if (language.equals("ru", true)) {
            LangCode.RU
        } else if (language.equals("en", true)) {
            // English resolves to ENHK only when the package name contains that substring.
            if (app.packageName.contains("hkexpress")) LangCode.ENHK else LangCode.EN
        } else if (language.equals("es", true)) {
            LangCode.ES
        } else if (language.equals("hy", true)) {
            LangCode.HY
        } else if (language.equals("it", true)) {
            LangCode.IT
        } else if (language.equals("fr", true)) {
            LangCode.FR
        } else if (language.equals("de", true)) {
            LangCode.DE
        } else defaultLang
    }

    fun initLanguage() {
        // The stored locale is handed to the helper first, then applied to the resources and to
        // the JVM default.
        applyStoredLanguage()
        applyLocaleToResources()
    }

    private fun applyStoredLanguage() {
        val language = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.resources.getString(R.string.pref_lang), defaultLang.value)
        setLanguage(app, language)
    }

    fun applyLocaleToResources() {
        val lang = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.resources.getString(R.string.pref_lang), defaultLang.value) ?: defaultLang.value
        val locale = Locale(lang)
        // Changes the JVM-wide default, which also affects formatting outside Android resources.
        Locale.setDefault(locale)

        app.resources.configuration.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            app.createConfigurationContext(app.resources.configuration)
        }
        // The resources are updated with that configuration on all API levels.
        app.resources.updateConfiguration(app.resources.configuration, app.resources.displayMetrics)
    }
}
