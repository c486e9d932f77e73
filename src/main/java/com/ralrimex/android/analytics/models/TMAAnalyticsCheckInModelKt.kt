@file:JvmName("TMAAnalyticsCheckInModelKt")

package com.ralrimex.android.analytics.models

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Joins keys as "[a,b]"; no keys gives "[]". A key equal to the empty string still leaves
 * reference at "[", so the next key gets no comma before it.
 */
fun buildSegmentReference(vararg segmentSellKey: String): String {
    var reference = "["
    segmentSellKey.forEach { segmentKey ->
        if (reference != "[") {
            reference += ","
        }
        reference += segmentKey
    }
    return "$reference]"
}

fun buildSegmentSellKey(
    carrierCode: String?,
    flightNumber: String?,
    depStation: String?,
    departureTime: Date?,
    arrStation: String?,
    arrivalTime: Date?
): String {
    // Output is wrapped in double quotes, fields split by "|". A null carrier or flight number
    // becomes the text "null" because of string concatenation, while null stations become empty.
    var selKey = "\""
    selKey += carrierCode?.trim() + "|"
    selKey += flightNumber?.trim() + "|"
    selKey += (depStation ?: "") + "|"
    // "HH" is the 24-hour clock, so 13:05 and 01:05 format differently. A null time
    // falls back to the current moment, in the default time zone.
    selKey += SimpleDateFormat(
        "yyyyMMdd-HH:mm:ss",
    ).format(departureTime ?: Date()) + "|"
    selKey += (arrStation ?: "") + "|"
    selKey += SimpleDateFormat(
        "yyyyMMdd-HH:mm:ss",
    ).format(arrivalTime ?: Date())
    return "$selKey\""
}
