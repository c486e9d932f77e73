/*
 * Holds the data for one day cell of a month grid: its date, day number, display flags and range
 * position. Only isSelected and rangeState are mutable, so only they can change after the cell is
 * built.
 */
package app.calendar

import com.pritarel.tma.android.calendar.RangeState
import java.util.Date

/**
 * All fields come from the constructor; there are no defaults and no checks between them, such as
 * that value matches date.
 */
class MonthCellDescriptor(
                               val date: Date,
                               val isCurrentMonth: Boolean,
                               val isSelectable: Boolean,
                               var isSelected: Boolean,
                               val isToday: Boolean,
                               val isHighlighted: Boolean,
                               val value: Int,
                               var rangeState: RangeState) {


    /**
     * Lists every field except date first then value, for logging and debugging; date prints
     * through Date.toString.
     */
    override fun toString(): String {
        return "MonthCellDescriptor{" +
                "date=" + date +
                ", value=" + value +
                ", isCurrentMonth=" + isCurrentMonth +
                ", isSelected=" + isSelected +
                ", isToday=" + isToday +
                ", isSelectable=" + isSelectable +
                ", isHighlighted=" + isHighlighted +
                ", rangeState=" + rangeState +
                '}'
    }

}
