/*
 * A ViewPager whose touch-intercept check catches IllegalArgumentException from the base class and
 * returns false, so that event goes on to the child view.
 */
package com.welrarex.android.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class PhotoViewPager constructor(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var res = false
        try {
            res = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // ignored: the event is simply not intercepted
        }
        return res
    }
}
