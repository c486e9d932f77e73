/*
 * Holds app-wide settings in a companion object, so they are read as AppConfig members without an
 * instance. Only versionName and userAgent can be reassigned.
 */
package app.res

import android.os.Build

abstract class AppConfig {
    companion object {

        val defaultCurrency = "USD"
        val supportedCurrencies = listOf(defaultCurrency)

        val defaultLanguage = "en"
        val supportedLanguages = listOf("en", "es")

        @JvmStatic
        var versionName = "2.10.37 (411)"
        @JvmStatic
        var userAgent = "Acmeair/2.10.37" + " Android/" + Build.VERSION.RELEASE

        val airlineCode = "Y4"
        val secondaryAirlineCode = "F9"
        val baseUrl = "https://www.codeshareurl.com"

        val maxPassengers = 8

        val maxBookingWindowDays = 15

        val timeoutMillis = 500

        @JvmStatic
        val maxRetries = 3

        val defaultCountry = "US"

        val homeCountry = "US"

        val isSeatMapEnabled = true

        val minAdults = 2

        val minInfants = 2

        val minChildren = 2

        val maxTravelDays = 15

        val isSeatSelectionEnabled = true

        val maxSegments = 5

        val specialServiceCodes = listOf("special_services_wheelchair", "special_services")

        val distanceUnit = "Mile"
    }
}
