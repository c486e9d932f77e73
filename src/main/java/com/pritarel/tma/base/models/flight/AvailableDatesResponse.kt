/*
 * Wraps a success result and an optional nested year, month and day calendar, and flattens that
 * calendar into a list of day-month-year strings.
 */
package com.pritarel.tma.base.models.flight

data class AvailableDatesResponse(
    val result: AvailableDatesResult = AvailableDatesResult(),
    val calender: List<AvailableDatesCalendar>? = null
) {
    /**
     * Returns an empty list unless the result succeeded and a calendar is present; otherwise it
     * emits one string per day, in year, then month, then day order as given.
     */
    fun getValidDates(): List<String> {
        return if (result.isSuccess && calender != null) {
            val calendarDates = ArrayList<String>()
            for (year in 0..(calender.size - 1)) {
                val yearItem = calender[year]
                for (month in 0..(yearItem.month.size - 1)) {
                    val monthItem = yearItem.month[month]
                    // Each string is day-month-year with no zero padding, so day 5 of month 3
                    // becomes "5-3-" followed by the year.
                    monthItem.days.forEach { day ->
                        calendarDates.add("$day-${monthItem.month}-${yearItem.year}") }
                }
            }
            calendarDates
        } else {
            ArrayList()
        }
    }
}
