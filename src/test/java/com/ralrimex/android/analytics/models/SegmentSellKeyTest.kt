package com.ralrimex.android.analytics.models

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

/** The route keys that a check-in event carries for its segments. */
class SegmentSellKeyTest {

    private fun at(hour: Int, minute: Int) = Calendar.getInstance().apply {
        clear(); set(2026, Calendar.MARCH, 5, hour, minute, 0)
    }.time

    @Test
    fun segmentKeysJoinCarrierFlightStationsAndTimes() {
        val out = buildSegmentSellKey(" Y4", "1234 ", "MEX", at(9, 30), "CUN", at(21, 45))
        // Carrier and number are trimmed; the times use the 24-hour clock.
        assertEquals("\"Y4|1234|MEX|20260305-09:30:00|CUN|20260305-21:45:00\"", out)
        val back = buildSegmentSellKey("Y4", "1235", null, at(10, 0), null, at(12, 0))
        assertEquals("\"Y4|1235||20260305-10:00:00||20260305-12:00:00\"", back)
        assertEquals("[$out,$back]", buildSegmentReference(out, back))
        assertEquals("[]", buildSegmentReference())
    }
}
