/*
 * Before each measure pass, this layout picks fixed mode for a single tab and scrollable mode
 * otherwise. It also gives every tab view a minimum width equal to the screen width divided by the
 * tab count.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

class SeatPickerPassengerTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Skipping this step when there are no children or no tabs avoids dividing by zero below.
        if (childCount != 0 && this.tabCount != 0) {
            val layout = this.getChildAt(0) as ViewGroup
            tabMode = if (tabCount == 1) MODE_FIXED else MODE_SCROLLABLE
            // Integer division drops the remainder, so 1080 px across 3 tabs gives each tab 360
            // px.
            val width = context.resources.displayMetrics.widthPixels / tabCount
            val count = tabCount

            for (i: kotlin.Int in 0 until count) {
                val ll = layout.getChildAt(i)
                ll.minimumWidth = width
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private val TAG = SeatPickerPassengerTabLayout::class.java.simpleName
    }
}
