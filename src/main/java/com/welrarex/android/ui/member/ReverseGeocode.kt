/*
 * Turns a device location into a country with Geocoder. It stores the country code in
 * defaultCountryCode and hands the matching country to updatePhoneCode on the main thread.
 */
package com.welrarex.android.ui.member

import android.location.Address
import android.location.Geocoder
import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

/**
 * Reverse geocode lng,lat to get the country to populate phone prefix
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun ProfileEditFragment.reverseGeocode(location: Location?) {
    try {
        var lng: Double? = null
        var lat: Double? = null
        if (location != null) {
            lng = location.longitude
            lat = location.latitude
        }

        // getFromLocation blocks, and the later switch to Dispatchers.Main assumes the caller runs
        // off the main thread.
        val mGeocoder = Geocoder(requireContext(), Locale.getDefault())
        var address: MutableList<Address>?

        if (lat != null && lng != null) {
            // At most one result is requested; a null or empty list leaves defaultCountryCode and
            // the phone code untouched.
            address = mGeocoder.getFromLocation(lat, lng, 1)
            if (address != null && address.isNotEmpty()) {
                defaultCountryCode = address.first().countryCode
                // A null repository or no match gives a null country, which updatePhoneCode
                // ignores.
                val country = countryRepository?.findCountry(defaultCountryCode)

                withContext(Dispatchers.Main) { // Context of the main thread
                    updatePhoneCode(country)
                }
            }
        }
    } catch (e: IOException) {
        // Only an IOException is caught and logged; any other exception propagates to the caller.
        e.printStackTrace()
    }
}
