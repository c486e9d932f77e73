/*
 * Reads and writes the user's locale settings: the language and currency through
 * WelrarexApplication, and the popup flags and preferred countries and airports in the application
 * SharedPreferences. List values are stored as string sets under fixed keys, so duplicates
 * collapse and the getters return them in no fixed order. The getters return empty lists when
 * nothing is stored. getLocalizedContext applies the preferred language to a Context and passes
 * the chosen locale to DateTimeHelper.
 */
package com.welrarex.android.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.Currency;
import com.welrarex.android.models.Language;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocalityHelper {

    /**
     * False until setLawCompliancePopupShown has been called.
     */
    public static boolean getLawCompliancePopupShown() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("compliancePopupShown", false);
    }

    /**
     * Maps the preferred language to en-US or es-MX (en-US for any other value), tells
     * DateTimeHelper about it, and applies it. On API 24 and later a new configured Context is
     * returned. On older versions the given context's resources are updated in place and the same
     * context is returned.
     */
    public static Context getLocalizedContext(Context context) {
        Language preferredLanguage = getPreferredLanguage();

        Locale locale = null;
        switch (preferredLanguage) {
            case EN:
                locale = new Locale("en", "US");
                break;
            case ES:
                locale = new Locale("es", "MX");
                break;
            default:
                locale = new Locale("en", "US");
        }

        DateTimeHelper.onLanguageUpdate(locale);
        // This is the resources' own Configuration object, so both branches change it before
        // applying it.
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            return context;
        }
    }

    public static boolean getPrefCountriesPopupShown() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("prefCountriesPopupShown", false);
    }

    public static ArrayList<String> getPreferredArrAirport() {
        // The stored set is copied into a new list, so callers never change the set that
        // SharedPreferences returned.
        Set<String> airportSet = WelrarexApplication.getApplicationPreferences().getStringSet("prefArrAirport", new HashSet<>());
        ArrayList<String> iataStrings = new ArrayList<>();
        iataStrings.addAll(airportSet);
        return iataStrings;
    }

    public static ArrayList<String> getPreferredCountries() {
        Set<String> countrySet = WelrarexApplication.getApplicationPreferences().getStringSet("prefCountries", new HashSet<>());
        ArrayList<String> prefCountries = new ArrayList<>();
        prefCountries.addAll(countrySet);
        return prefCountries;
    }

    public static Currency getPreferredCurrency() {
        return WelrarexApplication.getSelectedCurrency();
    }

    public static ArrayList<String> getPreferredDepAirport() {
        Set<String> airportSet = WelrarexApplication.getApplicationPreferences().getStringSet("prefDepAirport", new HashSet<>());
        ArrayList<String> iataStrings = new ArrayList<>();
        iataStrings.addAll(airportSet);
        return iataStrings;
    }

    public static Language getPreferredLanguage() {
        return WelrarexApplication.getSelectedLang();
    }

    public static void setLawCompliancePopupShown() {
        // commit writes synchronously, and its boolean result is ignored.
        WelrarexApplication.getApplicationPreferences().edit().putBoolean("compliancePopupShown", true).commit();
    }

    public static void setPrefCountriesPopupShown() {
        WelrarexApplication.getApplicationPreferences().edit().putBoolean("prefCountriesPopupShown", true).commit();
    }

    /**
     * Replaces the whole stored set, which drops duplicates and any order the list had.
     */
    public static void setPreferredArrAirport(List<String> airports) {
        Set<String> airportSet = new HashSet<>();
        airportSet.addAll(airports);
        WelrarexApplication.getApplicationPreferences().edit().putStringSet("prefArrAirport", airportSet).commit();
    }

    public static void setPreferredCountries(List<String> countries) {
        Set<String> countrySet = new HashSet<>();
        countrySet.addAll(countries);
        WelrarexApplication.getApplicationPreferences().edit().putStringSet("prefCountries", countrySet).commit();
    }

    public static void setPreferredDepAirport(List<String> airports) {
        Set<String> airportSet = new HashSet<>();
        airportSet.addAll(airports);
        WelrarexApplication.getApplicationPreferences().edit().putStringSet("prefDepAirport", airportSet).commit();
    }

    public static void setPreferredLanguage(Language lang) {
        WelrarexApplication.changeLanguageTo(lang);
    }

    public static void setPrefferredCurrency(Currency currency) {
        WelrarexApplication.changeCurrencyTo(currency);
    }
}
