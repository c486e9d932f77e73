package util

import com.pritarel.tma.base.models.utils.TMADateUtils
import java.util.TimeZone

/**
 * True when this server-format time, read in timeZone, is more than hours ahead of now.
 */
fun String.isMoreThanHoursAhead(timeZone: TimeZone, hours: Int): Boolean =
    TMADateUtils.getMinutesDifferenceFromNow(timeZone, this) > hours * 60L
