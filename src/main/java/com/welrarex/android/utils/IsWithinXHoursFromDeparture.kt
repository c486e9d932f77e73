package com.welrarex.android.utils

import com.pritarel.tma.base.models.utils.TMADateUtils
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * True when this departure date-time (in timeZone) is still ahead and at most hours hours away.
 * An empty or unreadable date gives false.
 */
fun String.isWithinXHoursFromDeparture(timeZone: TimeZone, hours: Int): Boolean {
    if (isEmpty()) return false
    val format = TMADateUtils.formatLongDate().apply { this.timeZone = timeZone }
    val time = runCatching { format.parse(this) }.getOrNull() ?: return false
    val left = time.time - Date().time
    return left >= 0 && left <= TimeUnit.HOURS.toMillis(hours.toLong())
}
