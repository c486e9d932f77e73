package com.welrarex.android.utils

import com.pritarel.tma.base.models.utils.TMADateUtils
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * True when this server date-time (in timeZone) lies at least hours hours in the past. An empty or
 * unreadable date gives false.
 */
fun String.isBeforeXHoursFromNow(timeZone: TimeZone, hours: Int): Boolean {
    if (isEmpty()) return false
    val format = TMADateUtils.formatLongDate().apply { this.timeZone = timeZone }
    val time = runCatching { format.parse(this) }.getOrNull() ?: return false
    return Date().time - time.time >= TimeUnit.HOURS.toMillis(hours.toLong())
}
