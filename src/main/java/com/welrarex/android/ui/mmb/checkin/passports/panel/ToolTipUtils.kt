package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.content.Context
import android.view.View
import it.sephiroth.android.library.xtooltip.Tooltip

/** A text tooltip over a view, on the xtooltip library the app uses (utils/Helpers.kt setUpTooltip). */
class ToolTipUtils private constructor(private val tooltip: Tooltip, private val anchor: View) {

    fun show() = tooltip.show(anchor, Tooltip.Gravity.TOP, true)

    companion object {
        // context!! throws NullPointerException when the context is null, so callers must pass an
        // attached one.
        fun getToolTipForView(context: Context?, anchor: View, text: String) = ToolTipUtils(
            Tooltip.Builder(context!!).anchor(anchor, 0, 0, false).text(text).arrow(true).create(), anchor)
    }
}
