/*
 * Callback contract that receives a calendar cell view together with the date it shows.
 */
package com.pritarel.tma.android.calendar

import java.util.Date

interface CalendarCellDecorator {
  fun decorate(cellView: CalendarCellView, date: Date)
}
