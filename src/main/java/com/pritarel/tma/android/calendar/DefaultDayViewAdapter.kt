/*
 * Fills a calendar cell with one themed TextView and registers that view as the cell's
 * day-of-month text.
 */
package com.pritarel.tma.android.calendar

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView

/** Produces regular [TextView] with a number.  */
class DefaultDayViewAdapter : DayViewAdapter {
  override fun makeCellView(parent: CalendarCellView) {
    // Wrapping the parent's context applies the CalendarDate style to the TextView built from it.
    val context: Context = ContextThemeWrapper(parent.context, R.style.CalendarCell_CalendarDate)
    val textView = TextView(context)
    // Lets the text follow the cell's drawable states, such as pressed or selected.
    textView.isDuplicateParentStateEnabled = true
    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
      Gravity.CENTER_VERTICAL
    )
    parent.addView(textView, params)
    parent.setDayOfMonthTextView(textView)
  }
}
