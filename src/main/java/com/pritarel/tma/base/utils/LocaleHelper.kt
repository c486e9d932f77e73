package com.pritarel.tma.base.utils

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Keeps the app language chosen by the user (or the device's, until one is chosen) and applies it
 * to the contexts the screens attach.
 */
object LocaleHelper {
    /**
     * The preference key for the chosen language; renaming it loses every saved choice.
     */
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    /** The context with the saved language applied; activities call it from attachBaseContext. */
    @JvmStatic
    fun onAttach(context: Context?): Context? {
        if (context == null) return null
        return updateResources(context, getLanguage(context))
    }

    @JvmStatic
    fun getLanguage(context: Context?): String {
        // After any updateResources call, Locale.getDefault() holds the last applied language, so
        // this fallback follows it.
        val deviceLanguage = Locale.getDefault().language
        if (context == null) return deviceLanguage
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(SELECTED_LANGUAGE, deviceLanguage) ?: deviceLanguage
    }

    /** Saves the language and returns the context with it applied; a null language changes nothing. */
    @JvmStatic
    fun setLocale(context: Context?, language: String?): Context? {
        if (context == null || language == null) return context
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(SELECTED_LANGUAGE, language).apply()
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Also changes the JVM default locale, so Locale.getDefault() elsewhere follows the app
        // language.
        Locale.setDefault(locale)
        // A copy, so the passed context's own configuration is left as it was.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
