/*
 * Short string codes naming app flows, held as properties of a singleton object.
 */
package com.ralrimex.android.analytics

object TMAAnalyticsFlow {
    val BOOKING = "book"
    val EXTRAS = "mmb"
    val CHECKIN = "checkin"
    val CHANGE_FLIGHT = "change"
    val SPECIAL_SERVICES = "special"
    val LAST_MINUTE = "last_minute"
}
