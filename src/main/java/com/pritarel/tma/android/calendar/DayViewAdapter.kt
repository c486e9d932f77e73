/*
 * Contract for filling a given CalendarCellView with its content views.
 */
package com.pritarel.tma.android.calendar

interface DayViewAdapter {
  fun makeCellView(parent: CalendarCellView)
}
