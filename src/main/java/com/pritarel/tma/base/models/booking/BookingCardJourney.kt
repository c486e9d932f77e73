/*
 * Booking-card view of one journey. fromJourney builds it from a Journey by converting every
 * segment with the same time-zone offset, and it leaves departureTerminal empty. departed compares
 * the first segment's departure with now, and getDuration spans from the first segment's departure
 * to the last segment's arrival.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName
import com.pritarel.Journey
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class BookingCardJourney(
  val departureTerminal: String,
  val reference: String,
  @SerializedName("segments")
  val segments: List<BookingCardSegment>,
  val outBound: Boolean = true,
  @SerializedName("iatcStatus")
  var iatcStatus: Boolean? = null
) {

  companion object {
    fun fromJourney(
      journey: Journey,
      timeZoneOffset: String,
      outBound: Boolean = true
    ): BookingCardJourney {
      return BookingCardJourney(
        reference = journey.reference,
        segments = journey.segments.map {
          BookingCardSegment.fromSegment(journey, it, timeZoneOffset)
        },
        departureTerminal = "",
        outBound = outBound
      )
    }
  }

  /**
   * Parses the first segment's std in the departure zone, moves it back by that zone's current
   * offset in whole hours, and reports whether the result is before now; e.g. +5:30 gives
   * 19,800,000 ms, which truncates to 5 hours, so hoursDif is -5.
   */
  fun departed(timeZoneDeparture: TimeZone): Boolean {
    val dateFormat: DateFormat = SimpleDateFormat(TMADateUtils.SERVER_DATE_FORMAT, Locale.getDefault())
    dateFormat.timeZone = timeZoneDeparture

    segments.firstOrNull()?.std?.let {
      val date = dateFormat.parse(it)
      val calendar1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
      val calendar2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
      calendar2.time = date
      var milliDif = timeZoneDeparture.rawOffset
      if (timeZoneDeparture.inDaylightTime(Date())) {
        milliDif += timeZoneDeparture.dstSavings
      }
      val hoursDif = milliDif / 1000 / 60 / 60 * -1
      calendar2.add(Calendar.HOUR_OF_DAY, hoursDif)

      return calendar2.time.before(calendar1.time)
    }
    // No segments, or a null std, counts as not departed.
    return false
  }

  fun getDisplayedTerminal(): String {
    return departureTerminal ?: "-"
  }

  /**
   * Throws NoSuchElementException if segments is empty.
   */
  fun getDuration(originTimezone: TimeZone, destinationTimezone: TimeZone): String {
    return TMADateUtils.getDisplayedDuration(
      originTimezone,
      destinationTimezone,
      segments.first().std,
      segments.last().sta,
      "d",
      "h",
      "m"
    )
  }
}
