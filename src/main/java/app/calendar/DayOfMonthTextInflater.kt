package app.calendar

import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.FrameLayout.LayoutParams
import android.widget.TextView
import com.pritarel.tma.android.calendar.CalendarCellView
import java.util.WeakHashMap

/**
 * Builds the day-of-month label for a calendar cell the first time the cell reports a click, adding it
 * to the cell and registering it as the cell's day text view.
 */
class DayOfMonthTextInflater : CalendarCellListener {

    private val labels = WeakHashMap<CalendarCellView, TextView>()

    override fun onCellClicked(parent: CalendarCellView) {
        if (labels[parent]?.parent === parent) return
        val textView = TextView(ContextThemeWrapper(parent.context, StyleIds.styleDefault))
        // Lets the label take the cell's pressed and selected state, so state-based styling
        // follows the cell.
        textView.isDuplicateParentStateEnabled = true
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        parent.addView(textView, params)
        parent.setDayOfMonthTextView(textView)
        labels[parent] = textView
    }
}
