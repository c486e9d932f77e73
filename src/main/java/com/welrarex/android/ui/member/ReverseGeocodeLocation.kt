/*
 * Extension on EditInformationFragment that turns a device location into a country and prefills
 * the phone prefix field with that country's phone code. It asks Geocoder for a single address and
 * stores its countryCode on the fragment. It then looks up the country through sharedViewModel and
 * switches to the main dispatcher before touching views. An IOException from the geocoder is
 * caught and printed.
 */
package com.welrarex.android.ui.member

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.welrarex.android.R
import com.google.android.material.textfield.TextInputEditText
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditInformationFragment.reverseGeocodeLocation(userLocation: Location?) {
    try {
        val lat = userLocation?.latitude
        val lng = userLocation?.longitude
        val gcd = Geocoder(requireContext(), Locale.getDefault())
        val addresses: List<Address>?
        if (lat != null && lng != null) {
            addresses = gcd.getFromLocation(lat, lng, 1)
        addresses.let { addresses ->
            if (addresses != null) {
                if (addresses.size > 0) {
                    countryCode = addresses[0].countryCode
                    val country = sharedViewModel?.getCountry(countryCode)
                    // Views are changed only on the main thread.
                    withContext(Dispatchers.Main) {
                        if (country != null) {
                            // Only prefill the phone prefix if it hasn't been set yet
                            view?.findViewById<TextInputEditText>(R.id.input_contact_prefix)?.let {
                                // A null tag means no prefix was set yet; setting the tag after
                                // setText makes later calls leave the field alone.
                                if (it.tag == null) {
                                    view?.findViewById<TextInputEditText>(R.id.input_contact_prefix)
                                        ?.setText(country.phoneCode)
                                    view?.findViewById<TextInputEditText>(R.id.input_contact_prefix)
                                        ?.tag = country.phoneCode
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
