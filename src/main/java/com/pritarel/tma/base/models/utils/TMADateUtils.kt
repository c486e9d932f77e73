/*
 * Converts server date-time strings and epoch milliseconds into display text, compares them with
 * the current moment, and measures spans between times kept in different time zones. Patterns
 * without an offset are read in the device zone or in a zone passed in, while the pattern with an
 * offset fixes the instant itself. Most methods build a new SimpleDateFormat per call through the
 * factory functions near the end, and the zone-aware span methods all go through
 * calculateDuration. That method returns the span as a Date wrapping a millisecond count, which
 * callers convert with TimeUnit. Some "from now" methods are positive for future times and others
 * for past ones, so check each sign before reusing a result.
 */
package com.pritarel.tma.base.models.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TMADateUtils {
    companion object {

        /**
         * The trailing Z takes an RFC 822 offset such as +0200, so strings in this pattern name an
         * absolute instant whatever the device zone is.
         */
        val SERVER_DATE_FORMAT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZ"
        /**
         * Without an offset, the instant a string in this pattern stands for depends on the time
         * zone set on the parser that reads it.
         */
        val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        val DATE_HOUR_MINUTES = "HH:mm"
        val DATE_FULL = "yyyy-MM-dd"

        /**
         * SimpleDateFormat keeps mutable state while parsing and formatting, so these shared
         * instances must not be used by several threads at once; the factory functions below
         * return a fresh instance on each call.
         */
        var formatLongDate = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault())
        var formatLongDateInUTC = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        var formatLongDateTimeZone = SimpleDateFormat(SERVER_DATE_FORMAT_TIMEZONE, Locale.getDefault())
        var formatCalendarDate = SimpleDateFormat("EE dd MMM", Locale.getDefault())
        var formatDisplayBirthday = SimpleDateFormat("EE dd MMM", Locale.getDefault())
        var formatBookingCard = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
        var longDateFormat = SimpleDateFormat("EE, MMM dd, yyyy", Locale.getDefault())

        var formatServerBirthday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var formatServerDepartureDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        fun getDaysDifferenceToNowWithFormat(format: SimpleDateFormat, time: String): Long {
            val parsedDate = format.parse(time)
            // Positive for a future time and negative for a past one; toDays truncates toward
            // zero, so 36 hours ahead gives 1 and 12 hours ago gives 0.
            val difference = if (parsedDate != null) parsedDate.time - Date().time else 0L
            return TimeUnit.MILLISECONDS.toDays(difference)
        }

        fun getDaysDifferenceToNowWithoutFormat(dateToCompare: Long): Long {
            // The argument is epoch milliseconds, so no zone is involved; a value 47 hours ahead
            // of now gives 1 day.
            val difference = dateToCompare - Date().time
            return TimeUnit.MILLISECONDS.toDays(difference)
        }


        fun formatTimeWithTimezone(date: String?, format: String): String {
            if (date == null || date.isBlank() || format.isBlank()) return ""
            // The input carries its own offset, and the output pattern formats in the device zone,
            // so "12:00+0000" on a UTC+2 device prints as 14:00.
            val oldFormat = formatLongDateTimeZone()
            val newDateFormat = SimpleDateFormat(format, Locale.getDefault())

            return oldFormat.parse(date).let {
                // If parsing yields null, the current moment is formatted instead.
                newDateFormat.format(it ?: Date())
            }
        }

        @JvmStatic
        fun formatTime(date: String?, format: String): String {
            if (date == null || date.isBlank() || format.isBlank()) return ""
            val newDateFormat = SimpleDateFormat(format, Locale.getDefault())
            // The string is read as device-local wall-clock time, so only the layout changes and
            // the clock values do not.
            return newDateFormat.format(formatLongDate().parse(date))
        }

        @JvmStatic
        fun formatTime(date: String?, format: String, timezone: TimeZone = TimeZone.getDefault()): String {
            if (date == null) return ""
            if (date.isBlank() || format.isBlank()) return ""
            val newDateFormat = SimpleDateFormat(format, Locale.getDefault())
            val longDateParser = formatLongDate()
            // The string is read as wall-clock time in the given zone, but the output is in the
            // device zone: "12:00" in UTC prints as "14:00" on a UTC+2 device.
            longDateParser.timeZone = timezone
            return newDateFormat.format(longDateParser.parse(date))
        }

        @JvmStatic
        fun formatTime(date: String?, oldFormat: String, newFormat: String, timezone: TimeZone = TimeZone.getDefault()): String {
            if (date == null) return ""
            if (date.isBlank() || newFormat.isBlank()) return ""
            val currentDateFormat = SimpleDateFormat(oldFormat, Locale.getDefault())
            val newDateFormat = SimpleDateFormat(newFormat, Locale.getDefault())
            // Only the input parser gets the zone, so the result is the same instant shown in
            // device-local time.
            currentDateFormat.timeZone = timezone
            return newDateFormat.format(currentDateFormat.parse(date))
        }

        fun parseTime(date: String?, format: String, timezone: TimeZone? = null): Date {
            // A null, blank or formatless input yields the current moment rather than an error.
            if (date == null || date.isBlank()) return Date()
            if (format.isBlank()) return Date()
            val df = SimpleDateFormat(format, Locale.getDefault())
            timezone?.let {
                df.timeZone = timezone
            }
            // With no zone given, the parser uses the device zone.
            return df.parse(date)!!
        }

        @JvmStatic
        fun formatTime(date: Long?, format: String): String {
            if (date == null) return ""
            if (format.isBlank()) return ""
            val oldFormat = SimpleDateFormat(format, Locale.getDefault())
            // Epoch milliseconds are shown in the device zone.
            return oldFormat.format(Date(date))
        }

        fun over24HoursPassed(time: String): Boolean {
            val yesterday = Calendar.getInstance()
            // If parsing yields null, the calendar stays at now, so now plus 24 hours is never
            // passed and the result is false.
            formatLongDateTimeZone().parse(time)?.let {
                yesterday.time = it
            }
            yesterday.add(Calendar.HOUR_OF_DAY, 24) // 24 hours later
            return Date().after(yesterday.time)
        }

        fun isWithin24Hours(time: String): Boolean {
            val yesterday = Calendar.getInstance()
            formatLongDateTimeZone().parse(time)?.let {
                yesterday.time = it
                yesterday.add(Calendar.HOUR_OF_DAY, 24) // 24 hours later
                // True only for a time already past and less than 24 hours ago; a future time
                // gives false, and so does one 25 hours ago.
                return Date().after(it) && Date().before(yesterday.time) // Less than 24 hours have passed
            }
            return false
        }

        fun getDiffYears(last: Date): Int {
            val lastCalendar = Calendar.getInstance()
            val nowCalendar = Calendar.getInstance()
            lastCalendar.time = last
            // Whole years between the date and now: the raw year difference drops by one when this
            // year's anniversary has not yet arrived. A June date read in March with a year
            // difference of 24 gives 23.
            var diff = nowCalendar[Calendar.YEAR] - lastCalendar[Calendar.YEAR]
            if (lastCalendar[Calendar.MONTH] > nowCalendar[Calendar.MONTH] || lastCalendar[Calendar.MONTH] == nowCalendar[Calendar.MONTH] && lastCalendar[Calendar.DATE] > nowCalendar[Calendar.DATE]) {
                diff--
            }
            return diff
        }

        @JvmStatic
        fun getDaysDifferenceFromNow(timeZoneDeparture: TimeZone, time: String, format: SimpleDateFormat): Long {
            val zoneDefault = TimeZone.getDefault()
            val date = format.parse(time)
            // Departure is the parsed time and arrival is now, so the result is positive when the
            // time lies in the past.
            val duration = calculateDuration(timeZoneDeparture, zoneDefault, date, Date())
            return TimeUnit.MILLISECONDS.toDays(duration.time)
        }

        fun calculateDurationFromNow(timeZone: TimeZone, time: String): Date {
            // Get a Calendar instance for UTC.
            val timeInUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

            // formatLongDateInUTC() returns a parser in UTC, so the string is read as UTC
            // wall-clock time.
            val departureAirportDate = formatLongDateInUTC().parse(time)

            // Offset of the given time zone, including daylight saving time if it applies on that date.
            val offsetMillis = timeZone.getOffset(departureAirportDate.time)
            // Offset in whole minutes, so a +5:30 zone shifts by -5 hours 30 minutes.
            val offsetMinutes = -1 * (offsetMillis / 1000 / 60)

            // The calendar takes the device zone, but only its instant is used, so the zone does
            // not change the result.
            val departureCalendar = Calendar.getInstance().apply {
                this.time = departureAirportDate

                // Shift the parsed date back by the time zone offset.
                add(Calendar.MINUTE, offsetMinutes)
            }

            // The parsed moment minus now, so a future departure gives a positive span.
            val duration = departureCalendar.timeInMillis - timeInUtc.timeInMillis
            return Date(duration)
        }

        @JvmStatic
        fun getHoursAndMinutesDifferenceFromNow(inPrefix: String, timeZoneDeparture: TimeZone, time: String): String {
            val zoneDefault = TimeZone.getDefault()
            val date = Date()
            val departureFormatted = formatLongDate().parse(time)
            // Arguments run from now to departure, so a future departure gives a positive span;
            // abs below makes the text the same for past times.
            val duration = calculateDuration(zoneDefault, timeZoneDeparture, date, departureFormatted)
            val hours = abs(TimeUnit.MILLISECONDS.toHours(duration.time))
            // Only the part beyond whole hours: a 90-minute span gives 1 hour and 30 minutes,
            // printed as "prefix 1h 30m".
            val minutes = abs(TimeUnit.MILLISECONDS.toMinutes(duration.time)) % 60
            val days = abs(TimeUnit.MILLISECONDS.toDays(hours))

            // With a difference of more than one day, the date is displayed instead of hours and minutes.
            return if (hours > 24) {
                // The booking card pattern is reused to print the time string itself, read as
                // device-local time.
                val newFormat = formatBookingCard().toPattern()
                formatTime(time, newFormat)
            } else {
                "$inPrefix ${hours}h ${minutes}m"
            }
        }

        @JvmStatic
        fun getHoursDifferenceFromNow(timeZoneDeparture: TimeZone, time: String): Long {
            val zoneDefault = TimeZone.getDefault()
            val departureFormatted = formatLongDate().parse(time)
            // Arguments run from the departure to now, so the result grows positive once the
            // departure has passed; toHours truncates, so 90 minutes gives 1.
            val duration = calculateDuration(timeZoneDeparture, zoneDefault, departureFormatted, Date())
            return TimeUnit.MILLISECONDS.toHours(duration.time)
        }

        @JvmStatic
        fun getMinutesDifferenceFromNow(timeZoneDeparture: TimeZone, time: String): Long {
            val zoneDefault = TimeZone.getDefault()
            val departureFormatted = formatLongDate().parse(time)
            // Same direction as getHoursDifferenceFromNow, counted in whole minutes.
            val duration = calculateDuration(timeZoneDeparture, zoneDefault, departureFormatted, Date())
            return TimeUnit.MILLISECONDS.toMinutes(duration.time)
        }

        fun getMinuteDifferencToNowWithTimezone(timeZoneDeparture: TimeZone, time: String): Long {
            val formatDate = formatLongDateTimeZone().parse(time)
            // The string carries its own offset; the result is positive while the time is still
            // ahead.
            return TimeUnit.MILLISECONDS.toMinutes(if (formatDate != null) formatDate.time - Date().time else 0L)
        }

        fun getMinuteDifferenceFromNowWithTimezone(time: String): Long {
            val formatDate = formatLongDateTimeZone().parse(time)
            // Now minus the parsed instant, so a time in the past gives a positive count.
            return TimeUnit.MILLISECONDS.toMinutes(Date().time - (formatDate?.time ?: 0L))
        }

        @JvmStatic
        fun getDisplayedDuration(zoneDeparture: TimeZone?, zoneArrival: TimeZone?, departureDate: String?, arrivalDate: String?, formatDay: String, formatHour: String, formatMinutes: String): String {
            if (zoneDeparture == null || zoneArrival == null ||
                departureDate == null || departureDate.isBlank() ||
                arrivalDate == null || arrivalDate.isBlank()
            ) return ""

            // Both strings are parsed as device-local wall-clock time; calculateDuration then
            // measures the span between them as if each were in its own zone.
            val departure = formatLongDate().parse(departureDate)
            val arrival = formatLongDate().parse(arrivalDate)
            val duration = calculateDuration(zoneDeparture, zoneArrival, departure, arrival)
            // The days, total hours and remaining minutes are taken from the same span. For 26h 5m
            // this gives days 1, hoursDec 26 and minutesDec "05", printed as "1d 2h 05m" with
            // formatDay "d".
            val days = TimeUnit.MILLISECONDS.toDays(duration.time)
            val hoursDec = TimeUnit.MILLISECONDS.toHours(duration.time)
            var minutesDec = "${TimeUnit.MILLISECONDS.toMinutes(duration.time) - 60 * hoursDec}"
            // Pads single-digit minutes to two characters so that 5 shows as 05.
            if (minutesDec.length == 1) minutesDec = "0$minutesDec"
            if (days > 0)
                return "$days$formatDay ${hoursDec - 24 * days}$formatHour $minutesDec$formatMinutes"
            else if (hoursDec > 0) {
                return "$hoursDec$formatHour $minutesDec$formatMinutes"
            }
            else {
                // The minutes-only form puts a space before the unit, unlike the two forms above.
                return "$minutesDec $formatMinutes"
            }
        }

        /**
         * The returned Date is not a moment in time; callers read only its .time value, which is
         * negative when the arrival wall-clock time is earlier than the departure one.
         */
        fun calculateDuration(
            timeZoneDeparture: TimeZone,
            timeZoneArrival: TimeZone,
            timeDeparture: Date,
            timeArrival: Date): Date {
            // These calendars carry zones, but timeInMillis depends only on the instant set below,
            // so the zones take effect only through the getOffset calls.
            val depCal = GregorianCalendar(timeZoneDeparture)
            val arrCal = GregorianCalendar(timeZoneArrival)
            depCal.time = timeDeparture
            arrCal.time = timeArrival

            // Each side is shifted by the other zone's offset, so the result is arrival
            // wall-clock minus departure wall-clock. Example: departure 10:00 at UTC+1 and arrival
            // 12:00 at UTC+3, both parsed as device-local, give 2h. Each zone's offset uses
            // daylight time as of its own date.
            val durationMillis: Long = (arrCal.timeInMillis + timeZoneDeparture.getOffset(timeDeparture.time) -
                    (depCal.timeInMillis + timeZoneArrival.getOffset(timeArrival.time)))
            return Date(durationMillis)
        }

        fun isAfterNowWithTimeZone(time: String): Boolean {
            val dateFormatted = formatLongDateTimeZone().parse(time)
            // A null parse counts as not after now.
            return dateFormatted?.after(Date()) ?: false
        }

        fun isBeforeNow(time: String, timezone: TimeZone): Boolean {
            val newFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault())
            // The string is read as wall-clock time in the given zone before it is compared with
            // the current instant.
            newFormat.timeZone = timezone

            val dateFormatted = newFormat.parse(time)
            return dateFormatted?.before(Date()) ?: false
        }

        fun isBeforeNowWithTimeZone(time: String): Boolean {
            val dateFormatted = formatLongDateTimeZone().parse(time)
            return dateFormatted?.before(Date()) ?: false
        }

        fun isAfterNow(timeZoneDeparture: TimeZone, time: String): Boolean {
            // An empty string returns false instead of reaching the parser.
            if (time.isEmpty()) {
                return false
            }
            val departure = GregorianCalendar(timeZoneDeparture)
            // The string is parsed as device-local time.
            departure.time = formatLongDate().parse(time)
            val today = GregorianCalendar(TimeZone.getDefault())
            today.time = Date()
            return departure.after(today)
        }

        fun isBefore(timeZoneDeparture: TimeZone, time: String): Boolean {
            if (time.isEmpty()) {
                return false
            }
            val departure = GregorianCalendar(timeZoneDeparture)
            // If parsing yields null, the departure becomes the current moment, which in practice
            // is not before the later "today" moment, so the result is false.
            departure.time = formatLongDate().parse(time) ?: Date()
            val today = GregorianCalendar(TimeZone.getDefault())
            today.time = Date()
            return departure.before(today)
        }

        fun sitecoreDateFormatter(): SimpleDateFormat {
            // Minute precision with the US locale, so digits and symbols do not vary with the
            // device language.
            val sitecoreDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
            // Both the calendar and the zone are set to UTC, so parsing and formatting ignore the
            // device zone.
            sitecoreDateFormatter.calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            sitecoreDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
            return sitecoreDateFormatter
        }

        fun formatDisplayBirthday(): SimpleDateFormat {
            return SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        }

        fun formatBookingCard(): SimpleDateFormat {
            return SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault())
        }

        fun formatCreditCard(): SimpleDateFormat {
            return SimpleDateFormat("MMM yyyy", Locale.getDefault())
        }

        fun formatLongDate(): SimpleDateFormat {
            return SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault())
        }

        fun formatLongDateTimeZone(): SimpleDateFormat {
            return SimpleDateFormat(SERVER_DATE_FORMAT_TIMEZONE, Locale.getDefault())
        }

        fun formatCalendarDate(): SimpleDateFormat {
            return SimpleDateFormat("EE dd MMM", Locale.getDefault())
        }

        fun formatLongDateInUTC(): SimpleDateFormat {
            return SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }

        fun formatServerBirthday(): SimpleDateFormat {
            return SimpleDateFormat(DATE_FULL, Locale.getDefault())
        }

        fun formatServerDepartureDate(): SimpleDateFormat {
            return SimpleDateFormat(DATE_FULL, Locale.getDefault())
        }


        /**
         * Always counts from now to the parsed instant, so a future time gives a positive span
         * broken into days, hours and minutes.
         */
        fun calculateDifferenceFromNowIntHoursAndMinutes(time: String): String {
            val newCompareDate = formatLongDateTimeZone().parse(time)
            val diffInMillies = if (newCompareDate != null) newCompareDate.time - Date().time else 0L
            val days = TimeUnit.MILLISECONDS.toDays(diffInMillies)
            // Whole days are removed before counting hours, and whole hours are removed before
            // counting minutes, so each unit holds only its remainder.
            val millisWithoutDays = diffInMillies - TimeUnit.DAYS.toMillis(days)
            val hours = TimeUnit.MILLISECONDS.toHours(millisWithoutDays)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisWithoutDays - TimeUnit.HOURS.toMillis(hours))

            if (days > 0) {
                // Hours round up when more than 30 minutes remain, so 1d 5h 45m prints as "1d 6h";
                // minutes are shown only when there is no whole hour.
                return "$days" + "d " + (if (minutes > 30) (hours + 1) else hours) + "h"
            } else if (hours > 0) {
                // Because of this rounding, 23h 45m prints as "24h".
                return "${if (minutes > 30) (hours + 1) else hours}" + "h"
            } else {
                return "$minutes" + "m"
            }
        }

        /**
         * Parses the time in oldFormat and the given zone, moves it back by minutesBefore, and
         * formats the result in the device zone.
         */
        fun getTimeMinutesBefore(minutesBefore: Long, timeToConvert: String?,
                                 oldFormat: String, newFormat: String, timezone: TimeZone = TimeZone.getDefault()): String {

            var result = ""
            // A null or blank time, or a blank output pattern, gives an empty string.
            if (timeToConvert == null || timeToConvert.isBlank() || newFormat.isBlank()) return result
            val oldDateFormat = SimpleDateFormat(oldFormat, Locale.getDefault())
            val newDateFormat = SimpleDateFormat(newFormat, Locale.getDefault())
            oldDateFormat.timeZone = timezone

            val formattedData = oldDateFormat.parse(timeToConvert)

            // Subtract the given number of minutes from the parsed time
            val hours = TimeUnit.MINUTES.toMillis(minutesBefore)
            // The minute count is converted to milliseconds above before subtracting, so 45
            // minutes taken from 10:30 gives 09:45 when the input zone matches the device zone.
            val res = formattedData?.time?.minus(hours)
            res?.let {
                result = newDateFormat.format(Date(it))
            }
            return result
        }
    }
}
