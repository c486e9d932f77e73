/*
 * Text helpers: a data-binding strikethrough toggle and a stop-count label derived from a
 * journey's leg count.
 */
package com.welrarex.android.utils

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.pritarel.tma.base.models.shared.Journey
import com.welrarex.android.R
import kotlin.jvm.JvmStatic

class TextUtils {
    companion object {

        @JvmStatic
        @BindingAdapter("strikethrough")
        fun strikethrough(view: TextView, show: Boolean) {
            // Sets or clears only the strike-through bit and leaves other paint flags intact.
            view.paintFlags =
                if (show) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        @JvmStatic
        fun stopsText(context: Context, journey: Journey?) = when (journey?.legCount() ?: 1) {
            1 -> {
                context.getString(R.string.plural_stops_other)
            }
            2 -> {
                context.getString(R.string.plural_stops_one, 1)
            }
            else -> {
                context.getString(R.string.plural_stops_many, (journey?.legCount() ?: 1) - 1)
            }
        }
    }
}
