/*
 * Provides static helpers, also callable from Java through @JvmStatic. One picks a stops label
 * from a journey's leg count, and the other turns strike-through on or off in a TextView's paint
 * flags.
 */
package app.util

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.widget.TextView
import com.welrarex.android.R
import com.pritarel.Journey

abstract class JourneyUtils {
    companion object JourneyLabelsCompanion {
        @JvmStatic
        fun getJourneyLegText(context: Context, journey: Journey?): String {
            // A null journey counts as one leg and gets the direct label; 3 legs give
            // journey_stops with 2.
            return when (journey?.legCount() ?: 1) {
                1 -> context.getString(R.string.journey_direct)
                2 -> context.getString(R.string.journey_one_stop, 1)
                else -> context.getString(R.string.journey_stops, (journey?.legCount() ?: 1) - 1)
            }
        }

        @JvmStatic
        fun setStrikethrough(view: TextView, strike:Boolean) {
            // Only the strike-through bit changes; the view's other paint flags are kept.
            view.paintFlags = when (strike) {
                true -> view.paintFlags or STRIKE_THRU_TEXT_FLAG
                else -> view.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }
}
