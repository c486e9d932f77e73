/*
 * Holds one flight segment as mutable string fields and builds display text from them. The
 * departure and arrival times are parsed with TMADateUtils.formatLongDate(). The title and
 * duration subtract the parsed milliseconds and split the gap into days, hours and minutes. The
 * other members join the airport, carrier and flight-number fields.
 */
package com.pritarel

import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

data class Segment(
    var origin: String = "",
    var destination: String = "",
    var departure: String = "",
    var actualDeparture: String = "",
    var arrival: String = "",
    var actualArrival: String = "",
    var flightInfo: FlightInfo = FlightInfo(),
    var international: Boolean = false,
    var legs: List<Leg> = listOf(Leg()),
    var operatingCarrier: String = "",
    var marketingCarrier: String = "",
    var reference: String = "",
    var status: String = "",
    var isFlight: Boolean = true,
    var boardingTime: String = "",
    var stops: String = "",
    val actionStatusCode: String? = null
) {
    /**
     * A departure or arrival that does not match the long format throws ParseException. This
     * method parses both without the blank check that getDisplayedDuration makes.
     */
    @Throws(ParseException::class)
    fun getDisplayedTitle(
        originName: String,
        destinationName: String,
        formatDay: String,
        formatHour: String,
        formatMinutes: String,
        formatHourMinutes: String
    ): String {
        val defaultDateFormat = SimpleDateFormat(formatHourMinutes, Locale.getDefault())
        var title =
            "${defaultDateFormat.format(TMADateUtils.formatLongDate().parse(departure))} " +
                    "$originName - " +
                    "${defaultDateFormat.format(TMADateUtils.formatLongDate().parse(arrival))} $destinationName"
        val departureDate = TMADateUtils.formatLongDate().parse(departure)
        val arrivalDate = TMADateUtils.formatLongDate().parse(arrival)
        val totalDuration = Date(arrivalDate.time - departureDate.time)
        // hours is the total hour count, not what remains after days, and minutes is what remains
        // within the last hour. A gap of 26h 5m gives days 1, hours 26, minutes 5.
        val days = TimeUnit.MILLISECONDS.toDays(totalDuration.time)
        val hours = TimeUnit.MILLISECONDS.toHours(totalDuration.time)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalDuration.time) - 60 * hours
        // Pads a single digit to two, so 5 becomes "05".
        val minutesFormatted = if ("${minutes}".length == 1) "0$minutes" else "$minutes"
        // When days > 0 the hours check below also passes, so the title gains two bracketed parts:
        // the split form (1 day, 2 hours, 05) and then the total form (26 hours, 05).
        if (days > 0) title += " ($days$formatDay${hours - 24 * days}$formatHour$minutesFormatted$formatMinutes)"
        if (hours > 0) title += " ($hours$formatHour$minutesFormatted$formatMinutes)"
        else title += " ($minutesFormatted$formatMinutes)"
        return title
    }

    fun getDisplayedDuration(formatDay: String, formatHour: String, formatMinutes: String, compact: Boolean = false): String {
        if (departure.isNotBlank() && arrival.isNotBlank()) {
            val departureDate = TMADateUtils.formatLongDate().parse(departure)
            val arrivalDate = TMADateUtils.formatLongDate().parse(arrival)
            val totalDuration = Date(arrivalDate.time - departureDate.time)
            val days = TimeUnit.MILLISECONDS.toDays(totalDuration.time)
            val hours = TimeUnit.MILLISECONDS.toHours(totalDuration.time)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(totalDuration.time) - 60 * hours
            // This padding includes a leading space (" 05"), and the non-compact form adds another
            // space in front of it.
            val minutesFormatted = if ("${minutes}".length == 1) " 0$minutes" else "$minutes"
            // In compact mode the minutes are dropped and a trailing space is left in their place.
            if (days > 0) return "$days$formatDay${hours - 24 * days}$formatHour${if (!compact) " $minutesFormatted$formatMinutes" else " "}"
            else if (hours > 0) return "$hours$formatHour${if (!compact) " $minutesFormatted$formatMinutes" else " "}"
            else return " $minutesFormatted$formatMinutes"
        } else return ""
    }

    fun getDisplayedAircraftInfo(): String {
        // A null carrierCode or flightNumber appears as the text "null" through the string
        // template.
        return "${flightInfo.carrierCode?.trim()} ${flightInfo.flightNumber?.trim()}"
    }

    fun getDisplayedAircraftInfoShort(): String {
        return "${flightInfo.carrierCode?.trim()}${flightInfo.flightNumber?.trim()}"
    }

    val displayName: String
        get() {
            return "$origin - $destination"
        }

    val wrappedDisplayName: String
        get() {
            return "$origin\n-\n$destination"
        }

    fun getShortTitle(carrierName: String): String {
        // flightNumber is not trimmed here, and a null value prints "null".
        return "$carrierName ($marketingCarrier${flightInfo.flightNumber})"
    }

    /**
     * Only emptiness is checked, so blank or unparseable times still count as valid.
     */
    fun validSegment(): Boolean {
        return arrival.isNotEmpty() && departure.isNotEmpty()
    }
}
