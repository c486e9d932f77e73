/*
 * Maps five countries to their two-letter ISO country codes.
 */
package com.welrarex.android.ui.dialog.countrypicker

enum class CountriesPriorities(val value: String) {
    MEXICO("MX"),
    UNITED_STATES("US"),
    COSTA_RICA("CR"),
    GUATEMALA("GT"),
    EL_SALVADOR("SV")
}
