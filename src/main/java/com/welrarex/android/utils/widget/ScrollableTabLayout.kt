/*
 * Picks the tab mode from the tab count on each measure pass and gives each tab a minimum width
 * before the normal TabLayout measurement runs.
 */
package com.welrarex.android.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class ScrollableTabLayout constructor(context: Context, attrs: AttributeSet?)
    : TabLayout(context, attrs) {

    companion object {
        private val TAG: String = ScrollableTabLayout::class.java.simpleName
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no children or no tabs there is nothing to size, so measuring is left to the base
        // class.
        if (childCount == 0 || tabCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The first child is taken as the strip holding the tab views, with strip child i
            // sized for tab i.
            val tabStrip = getChildAt(0) as ViewGroup
            if (tabCount == 1) {
                tabMode = MODE_FIXED
            } else {
                tabMode = MODE_SCROLLABLE
            }
            // each tab gets at least an equal share of the screen width
            val tabMinWidth = context.resources.displayMetrics.widthPixels / tabCount

            // For example, a 1080 px wide display with 4 tabs gives 270 px each; integer division
            // drops any remainder.
            for (i in 0..(tabCount - 1))
                tabStrip.getChildAt(i).minimumWidth = tabMinWidth

            // The minimum widths are set before calling super so that this measure pass already
            // uses them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
