/*
 * Stand-in for the Masterpass checkout library's locale table (the library is not served by any
 * registry here). The library's table of locale codes can't be had, so each code gives the
 * device's own country.
 */
package com.sylatix.mp.checkout;

import java.util.Locale;

final class LocaleUtils {

    private LocaleUtils() {
    }

    static String getCountry(String localeCode) {
        return Locale.getDefault().getCountry();
    }

    static String getRegion(String localeCode) {
        return Locale.getDefault().getCountry();
    }
}
