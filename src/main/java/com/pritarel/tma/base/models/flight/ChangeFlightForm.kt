/*
 * Holds a cart id with optional new departure and return dates, and turns the dates that are set
 * into string request parameters.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.tma.base.models.utils.TMADateUtils
import java.util.Date
import java.util.HashMap

data class ChangeFlightForm(
    var cartId: String,
    var departureDate: Date? = null,
    var returnDate: Date? = null
) {
    /**
     * Only non-null dates get a key, so both null gives an empty map; cartId is never put in the
     * map.
     */
    fun buildHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (departureDate != null) {
            // The !! is needed because a mutable property cannot be smart cast after its null
            // check.
            val depDate =
                TMADateUtils.formatServerDepartureDate().format(departureDate!!)
            map["departureDate"] = depDate
        }
        if (returnDate != null) {
            // The return date is formatted with the same server departure-date format as the
            // departure date.
            val retDate = TMADateUtils.formatServerDepartureDate().format(returnDate!!)
            map["returnDate"] = retDate
        }
        return map
    }
}
