/*
 * Models one journey leg as mutable text fields and builds display strings from them. The duration
 * and title methods each parse departure and arrival with the long date format from TMADateUtils.
 * They split the gap into days, hours and minutes, then join the parts with unit suffixes the
 * caller passes in. The other getters join origin, destination, carrier and flight number fields.
 */
package com.pritarel

import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every field has a default, so an empty Leg can be built and filled in later; data-class equality
 * compares all eleven constructor fields.
 */
data class Leg(
    var origin: String = "",
    var destination: String = "",
    var departure: String = "",
    var actualDeparture: String = "",
    var arrival: String = "",
    var actualArrival: String = "",
    var flightInfo: FlightInfo = FlightInfo(),
    var operatingCarrier: String = "",
    var marketingCarrier: String = "",
    var isFlight: Boolean = true,
    var subjectToGovtApproval: Boolean = false
) {

    val displayName: String get() = "$origin - $destination"

    /**
     * A null carrier code or flight number shows up as the text null, because Kotlin string
     * templates print null that way.
     */
    val displayedAircraftInfo: String get() = "${flightInfo.carrierCode?.trim()} ${flightInfo.flightNumber?.trim()}"

    val displayedAircraftInfoShort: String get() = "${flightInfo.carrierCode?.trim()}${flightInfo.flightNumber?.trim()}"

    /**
     * Formats the time between departure and arrival with the given unit suffixes.
     * With [highlightTime] the minutes suffix is replaced by a single space.
     */
    fun getDisplayedDuration(formatDay: String, formatHour: String, formatMinutes: String, highlightTime: Boolean = false): String {

        // If either time is blank, nothing is parsed and the method falls through to the empty
        // string at the end.
        if(departure.isNotBlank() && arrival.isNotBlank()) {
            val departureDate = TMADateUtils.formatLongDate().parse(departure)
            val arrivalDate = TMADateUtils.formatLongDate().parse(arrival)

            val difference = Date(arrivalDate!!.time - departureDate!!.time)

            val days = TimeUnit.MILLISECONDS.toDays(difference.time)
            // This is the total number of hours, not the remainder, so the day branch subtracts
            // days * 24 below.
            val hours = TimeUnit.MILLISECONDS.toHours(difference.time)
            // These are the minutes left over inside the last hour, e.g. 26h05m gives 1565 - 26*60
            // = 5.
            var minutes = (TimeUnit.MILLISECONDS.toMinutes(difference.time) - (60 * hours)).toString()

            // A single digit is padded with a leading space and a zero, so 5 becomes " 05".
            if (minutes.length == 1) {
                minutes = " 0$minutes"
            }

            // For 26h05m with suffixes d, h and m, the result is "1d2h 05m", or "1d2h " with
            // highlightTime.
            return if (days > 0) {
                if(!highlightTime) {
                    "$days$formatDay${hours - (days * 24)}$formatHour$minutes$formatMinutes"
                } else {
                    "$days$formatDay${hours - (days * 24)}$formatHour "
                }
            } else if (hours > 0) {
                if(!highlightTime) {
                    "$hours$formatHour $minutes$formatMinutes"
                } else {
                    "$hours$formatHour "
                }
            } else {
                if(!highlightTime) {
                    " $minutes$formatMinutes"
                } else {
                    " $minutes "
                }
            }
        }
        return ""
    }



    fun getDisplayedTitle(originName: String, destinationName: String, formatDay:String, formatHour: String, formatMinutes: String, formatHourMinutes: String): String {

        val sdf = SimpleDateFormat(formatHourMinutes, Locale.getDefault())

        // Departure and arrival must both parse here; unlike getDisplayedDuration, there is no
        // blank check first.
        var title = "${sdf.format(TMADateUtils.formatLongDate().parse(departure))} $originName - ${sdf.format(TMADateUtils.formatLongDate().parse(arrival))} $destinationName"

        val departureDate = TMADateUtils.formatLongDate().parse(this.departure)
        val arrivalDate = TMADateUtils.formatLongDate().parse(this.arrival)

        val difference = Date(arrivalDate!!.time - departureDate!!.time)

        val days = TimeUnit.MILLISECONDS.toDays(difference.time)
        val hours = TimeUnit.MILLISECONDS.toHours(difference.time)
        var minutes = (TimeUnit.MILLISECONDS.toMinutes(difference.time) - (60 * hours)).toString()

        // Here the padding adds only a zero, so 5 becomes "05" with no space.
        if (minutes.length == 1) {
            minutes = "0$minutes"
        }

        // The duration goes in brackets after the times and names, e.g. 45 minutes adds " (45m)"
        // with suffix m.
        title = if (days > 0) {
            "$title ($days$formatDay${hours - (days * 24)}$formatHour$minutes$formatMinutes)"
        } else if (hours > 0) {
            "$title ($hours$formatHour$minutes$formatMinutes)"
        } else {
            "$title ($minutes$formatMinutes)"
        }

        return title
    }

    fun getShortTitle(carrierName: String): String {
        // Uses marketingCarrier rather than flightInfo.carrierCode in front of the flight number.
        return "$carrierName ($marketingCarrier${flightInfo.flightNumber})"
    }

    val wrappedDisplayName: String get() = "$origin\n-\n$destination"
}
