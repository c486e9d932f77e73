package com.pritarel.tma.base.utils.datepicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats of the passenger, profile and payment forms. Dates of birth and document dates
 * travel as yyyy-MM-dd (TMADateUtils.formatServerBirthday) and are read and written in UTC, so a
 * date never shifts by a day with the device's zone.
 */
object TmaDateTimeHelper {
    val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

    private fun utc(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TIMEZONE_UTC }

    @get:JvmName("formatDobValue")
    val formatDob: SimpleDateFormat
        get() = utc("yyyy-MM-dd")

    fun getFormatDob(): SimpleDateFormat = formatDob

    val formatddMMMyyyy: SimpleDateFormat
        get() = utc("dd MMM yyyy")

    /** Document expiry dates as the middleware sends them. */
    val formatyyyyMMMdd: SimpleDateFormat
        get() = utc("yyyy-MM-dd")

    val formatDisplay: SimpleDateFormat
        get() = utc("dd MMM yyyy")

    val formatFull: SimpleDateFormat
        get() = utc("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Age on the departure date as (days, months, years): whole years in third, then the months
     * and days left over.
     */
    fun calculateAge(dateBirth: Date, departureDate: Date): Triple<Int, Int, Int> {
        val birth = Calendar.getInstance(TIMEZONE_UTC).apply { time = dateBirth }
        val on = Calendar.getInstance(TIMEZONE_UTC).apply { time = departureDate }
        var age = on.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (on.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (on.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                    on.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) {
            age--
        }
        var months = on.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        var days = on.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH)
        if (days < 0) {
            months--
            days += (on.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        if (months < 0) months += 12
        return Triple(days, months, age)
    }

    /** Whole years from the date of birth to today. */
    fun getAge(birthday: Date): Int = calculateAge(birthday, Date()).third
}
