/*
 * Journey holds one itinerary from an origin to a destination, with the segments that make it up
 * (each with its legs) and the products offered on it. The price methods scan the products and
 * skip any with no available units. From each remaining product they take the first "ADT" pax
 * price and keep the smallest total, and some variants first filter products by booking class. The
 * timing methods parse the departure and arrival strings through TMADateUtils. Several methods
 * call first() or last() on segments or legs, which throws on an empty list; the default segments
 * list holds one empty Segment.
 */
package com.pritarel

import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class Journey(
        var origin: String = "",
        var destination: String = "",
        var departure: String = "",
        var arrival: String = "",
        var segments: List<Segment> = listOf(Segment()),
        var products: MutableList<Product> = mutableListOf(),
        var reference: String = ""
) {

    /**
     * Measures from the first segment's departure to the last segment's arrival, reading each time
     * in its own timezone, and labels the parts "d", "h" and "m".
     */
    fun getDuration(originTimezone: TimeZone, destinationTimezone: TimeZone): String {
        return TMADateUtils.getDisplayedDuration(
                originTimezone,
                destinationTimezone,
                segments.first().departure, segments.last().arrival,
                "d", "h", "m")
    }

    fun getDisplayName(): String {
        return "$origin - $destination"
    }

    /**
     * Compares only route, times and segment count, so products, reference and the segments'
     * contents do not matter here, unlike the data-class equals.
     */
    fun isSameJourney(journey: Journey): Boolean {
        return origin == journey.origin &&
                destination == journey.destination &&
                departure == journey.departure &&
                arrival == journey.arrival &&
                segments.size == journey.segments.size
    }

    /**
     * A product that has no "ADT" price contributes a fresh PaxPrice() as a candidate. Example:
     * available totals 120 and 80 plus a sold-out 50; while lowest is zero-valued, 120 replaces
     * it, then 80 < 120 replaces that, and 50 is skipped, giving 80. The == on BigDecimal is
     * equals, which also compares scale.
     */
    fun getLowestPrice(): String {
        var lowest = PaxPrice()

        products.forEach { product ->
            val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") } ?: PaxPrice()
            if (
                    product.availability.units > 0
                    && lowest.totalPrice == BigDecimal.ZERO
                    ||
                    product.availability.units > 0
                    && paxPrice.totalPrice < lowest.totalPrice
            )
                lowest = paxPrice
        }

        return lowest.totalPrice.displayPrice()
    }

    fun getLowestPriceRegular(): String {

        // club fares are the ones whose booking class has three characters
        var availabilities = products.filter { it.fares.firstOrNull()?.bookingClass?.length != 3 }
        // Unlike getLowestPrice, a product with no "ADT" price is skipped rather than given a
        // fresh PaxPrice(). A product with no fares counts as regular, since its null length is
        // not 3.
        var lowest = PaxPrice()

        availabilities.forEach { product ->
            val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") }
            if (paxPrice != null) {
                if (
                        product.availability.units > 0
                        && lowest.totalPrice == BigDecimal.ZERO
                        ||
                        product.availability.units > 0
                        && paxPrice.totalPrice < lowest.totalPrice
                )
                    lowest = paxPrice
            }
        }

        return lowest.totalPrice.displayPrice()
    }

    fun getLowestPriceClub(): String {

        // A product with no fares is left out here, because its null length never equals 3.
        var availabilities = products.filter { it.fares.firstOrNull()?.bookingClass?.length == 3 }
        var lowest = PaxPrice()

        availabilities.forEach { product ->
            val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") }
            if (paxPrice != null) {
                if (
                        product.availability.units > 0
                        && lowest.totalPrice == BigDecimal.ZERO
                        ||
                        product.availability.units > 0
                        && (paxPrice).totalPrice < lowest.totalPrice
                )
                    lowest = paxPrice
            }

        }

        return lowest.totalPrice.displayPrice()
    }

    /**
     * Uses the same selection as getLowestPrice but returns the raw BigDecimal instead of the
     * display string.
     */
    fun getLowestPriceNumerical(): BigDecimal {
        var lowest = PaxPrice()

        products.forEach { product ->
            val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") } ?: PaxPrice()
            if (
                    product.availability.units > 0
                    && lowest.totalPrice == BigDecimal.ZERO
                    ||
                    product.availability.units > 0
                    && paxPrice.totalPrice < lowest.totalPrice
            )
                lowest = paxPrice
        }

        return lowest.totalPrice
    }

    fun lowestPriceNumericalByBookingClass(bookingClass: String): BigDecimal {

        // Reads fares[0] directly, so a product with an empty fares list throws
        // IndexOutOfBoundsException; the booking class must match exactly.
        val availabilities = products.filter { it.fares[0].bookingClass == bookingClass }

        var lowest = PaxPrice()

        availabilities.forEach { product ->
            val paxPrice = product.paxPrices.firstOrNull { it.paxType.equals("ADT") } ?: PaxPrice()
            if (
                    product.availability.units > 0
                    && lowest.totalPrice == BigDecimal.ZERO
                    ||
                    product.availability.units > 0
                    && paxPrice.totalPrice < lowest.totalPrice
            )
                lowest = paxPrice
        }

        return lowest.totalPrice
    }

    /**
     * Returns true as soon as one product alone has at least pax units; units are not summed
     * across products.
     */
    fun isAvailable(pax: Int): Boolean {
        if (products.size == 0) return false
        products.forEach { product ->
            if (product.availability.units >= pax) {
                return true
            }
        }
        return false
    }

    fun departed(timeZoneDeparture: TimeZone): Boolean {

        // DST savings are added if the zone is in daylight time now, not at the departure date.
        var offset = (timeZoneDeparture.getRawOffset())
        if (timeZoneDeparture.inDaylightTime(Date())) {
            offset += timeZoneDeparture.getDSTSavings()
        }
        // appends a "+HH00" / "-HH00" offset built from the whole hours, the RFC 822 form that the
        // "Z" pattern of formatLongDateTimeZone parses
        val offsetHour = Math.abs(offset / 1000 / 60 / 60).toString()
        // Sign is taken from the truncated hour count, so an offset between -1h and 0 (e.g. -30
        // min) becomes "+0000"; minutes are always written as "00", so +5:30 (19800000 ms)
        // becomes "+0500".
        val offsetPlus = if (offset / 1000 / 60 / 60 < 0) '-' else '+'
        // A one-digit hour is zero-padded, so a 2 h offset gives "+0200" and a 10 h offset gives
        // "+1000".
        val offsetString = "$offsetPlus${if (offsetHour.length == 1) "0$offsetHour" else offsetHour}00"
        // The departure string is expected to carry no zone of its own, because the offset is
        // appended directly to it.
        return TMADateUtils.isBeforeNowWithTimeZone(departure + offsetString)
    }

    fun getDisplayedAircraftInfoShort(goOut: Boolean): String {
        var flightString = ""
        flightString += if (goOut) {
            segments.firstOrNull()?.flightInfo?.carrierCode?.trim()
        } else {
            segments.lastOrNull()?.flightInfo?.carrierCode?.trim()
        }
        flightString += " "
        flightString += if (goOut) {
            segments.firstOrNull()?.flightInfo?.flightNumber?.trim()
        } else {
            segments.lastOrNull()?.flightInfo?.flightNumber?.trim()
        }
        return flightString
    }

    @Throws(ParseException::class)
    fun getDisplayedDuration(formatDay: String, formatHour: String, formatMinutes: String): String {
        val dfFormat = TMADateUtils.formatLongDate()
        val date1 = dfFormat.parse(departure)
        val date2 = dfFormat.parse(arrival)

        // Uses the journey-level departure and arrival with no timezone adjustment. Example: 1 day
        // 2 h 5 m gives days=1, hours=26, minutes=1565; newMinutes=1565-1560=5 becomes "05", and
        // the result is "1d2h05m" with labels d, h, m.
        val duration = Date(date2.time - date1.time)
        val days = TimeUnit.MILLISECONDS.toDays(duration.time)
        val hours = TimeUnit.MILLISECONDS.toHours(duration.time)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration.time)

        var newMinutes = minutes - 60 * hours
        var newMinutesString = newMinutes.toString()
        if (newMinutesString.length == 1) {
            newMinutesString = "0$newMinutesString"
        }
        return if (days > 0) {
            "$days$formatDay${hours-days*24}$formatHour$newMinutesString$formatMinutes"
        } else if (hours > 0) {
            "$hours$formatHour$newMinutesString$formatMinutes"
        } else {
            "$newMinutesString$formatMinutes"
        }
    }

    /**
     * Returns the first segment's destination, and throws if segments is empty.
     */
    fun getLayoverStation(): String {
        return segments.first().destination
    }

    fun getFirstLayoverStation(): String {
        // With only one leg, this and getSecondLayoverStation return that leg's destination and
        // origin.
        return getAllLegs().first().destination
    }

    fun getSecondLayoverStation(): String {
        return getAllLegs().last().origin
    }

    fun isEmpty(): Boolean {
        // On a non-null String, isNullOrBlank behaves like isBlank.
        return origin.isNullOrBlank() && destination.isNullOrBlank()
    }

    /**
     * Counts every leg of every segment, duplicates included, whereas getAllLegs removes
     * duplicates.
     */
    fun legCount(): Int {
        var legCount = 0

        segments.forEach { segment ->
            legCount += segment.legs.count()
        }
        return legCount
    }

    /**
     * The first segment that shares either the origin or the destination wins. A new empty Segment
     * is returned when none does.
     */
    fun segmentFromLeg(leg: Leg): Segment =
            segments.firstOrNull { segment -> segment.origin == leg.origin || segment.destination == leg.destination }
                    ?: Segment()

    fun getCurrency(): String {
        for (product in products) {
            // Blankness is tested on the trimmed currency, but the value is returned untrimmed.
            if (product.displayPrice.currency.trim().isNotEmpty()) {
                return product.displayPrice.currency
            }
        }
        return ""
    }

    /**
     * The lists are new, but they hold the same Segment and Product instances, so changing one of
     * those objects shows in both journeys.
     */
    fun deepCopy(): Journey {
        return Journey(
                origin, destination, departure, arrival,
                mutableListOf<Segment>().apply { addAll(segments) },
                mutableListOf<Product>().apply { addAll(products) },
                reference
        )
    }

    /**
     * Checks only that both strings are non-empty, not that they parse.
     */
    fun isValidJourney(): Boolean {
        return departure.length > 0 && arrival.length > 0
    }

    /**
     * Legs are concatenated in segment order, and distinct() then drops repeats by Leg equality,
     * keeping the first occurrence.
     */
    fun getAllLegs(): List<Leg> =
            segments
                    .fold(mutableListOf<Leg>()) { acc, segment ->
                        acc.addAll(segment.legs)
                        acc
                    }
                    .distinct()

    /**
     * True if any one segment is flagged international.
     */
    fun isInternational(): Boolean = segments.any { segment -> segment.international }
}
