package com.pritarel.tma.android.calendar

import android.content.Context
import android.util.AttributeSet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.squareup.timessquare.CalendarPickerView as SquareCalendarPickerView

/**
 * This package is a copy of Square's times-square calendar; its picker is the library's
 * CalendarPickerView (com.squareup:android-times-square) with the members the copy added:
 * bounds as Calendars in a time zone, the selected days as Calendars, clearing, and a list of
 * the only days that may be chosen.
 */
class CalendarPickerView(context: Context, attrs: AttributeSet?) : SquareCalendarPickerView(context, attrs) {

    enum class SelectionMode { SINGLE, MULTIPLE, RANGE }

    interface OnDateSelectedListener : SquareCalendarPickerView.OnDateSelectedListener

    inner class Initializer(private val initializer: FluentInitializer) {
        fun inMode(mode: SelectionMode): Initializer {
            selectionModeValue = mode
            initializer.inMode(SquareCalendarPickerView.SelectionMode.valueOf(mode.name))
            return this
        }
    }

    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var localeValue: Locale = Locale.getDefault()
    private var timeZoneValue: TimeZone = TimeZone.getDefault()
    private var selectionModeValue = SelectionMode.SINGLE
    private var validDates: Set<String>? = null

    /** Days are kept at noon in the given zone, so each falls on its own day whatever the device zone. */
    fun init(min: Calendar, max: Calendar, locale: Locale, timeZone: TimeZone = TimeZone.getDefault()): Initializer {
        minDate = min.time
        maxDate = max.time
        localeValue = locale
        timeZoneValue = timeZone
        setDateSelectableFilter { date -> validDates?.contains(dayKey(date)) ?: true }
        return Initializer(init(min.time, max.time, locale))
    }

    /** As times-square's own selectedCals: in a range, its first and last day only (selectedDates holds every day of it). */
    val selectedCals: List<Calendar>
        get() = selectedDates.let { if (selectionModeValue == SelectionMode.RANGE && it.size > 2) listOf(it.first(), it.last()) else it }
            .map { Calendar.getInstance(timeZoneValue).apply { time = it } }

    fun clearSelectedDates() {
        val min = minDate ?: return
        init(min, maxDate ?: return, localeValue).inMode(SquareCalendarPickerView.SelectionMode.valueOf(selectionModeValue.name))
    }

    /**
     * Dates come as "day-month-year" without zero padding (AvailableDatesResponse.getValidDates);
     * days not in the list can no longer be chosen. The chosen days are kept.
     */
    fun setValidDates(dates: List<String>) {
        validDates = dates.toSet()
        val selected = selectedDates
        clearSelectedDates()
        val kept = selected.filter { validDates?.contains(dayKey(it)) ?: true }
        (if (selectionModeValue == SelectionMode.RANGE && kept.size > 2) listOf(kept.first(), kept.last()) else kept).forEach { selectDate(it) }
    }

    /** In the device zone, where the library (1.6.5: its init takes no zone) builds its days. */
    private fun dayKey(date: Date): String =
        SimpleDateFormat("d-M-yyyy", Locale.US).format(date)
}
