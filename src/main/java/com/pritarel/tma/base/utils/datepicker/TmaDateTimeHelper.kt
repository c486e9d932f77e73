package com.pritarel.tma.base.utils.datepicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats of the passenger and payment screens, and ages in whole years.
 */
object TmaDateTimeHelper {
    @JvmField
    val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /** Dates of birth and document dates as the middleware sends them: yyyy-MM-dd, in UTC. */
    @JvmField
    val formatDob = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TIMEZONE_UTC }

    @JvmField
    val formatFull = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    @JvmField
    val formatddMMMyyyy = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    @JvmField
    val formatyyyyMMMdd = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @JvmField
    val formatDisplay = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())

    fun getFormatDob(): SimpleDateFormat = formatDob

    /** Age in whole years today. */
    fun getAge(birthday: Date): Int = calculateAge(birthday, Date())

    /** Age in whole years on [departureDate]: a birthday on that day counts. */
    fun calculateAge(dateBirth: Date, departureDate: Date): Int {
        val birth = Calendar.getInstance().apply { time = dateBirth }
        val on = Calendar.getInstance().apply { time = departureDate }
        var age = on.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (on.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (on.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && on.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) age--
        return age
    }
}
