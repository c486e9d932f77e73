/*
 * Drops any click arriving within 1200 ms of the previous one and passes the rest to
 * onSingleClick, timing with SystemClock.uptimeMillis.
 */
package com.pritarel.tma.base.widgets

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener: View.OnClickListener {
    private val MIN_CLICK_INTERVAL: Long = 1200
    private var mLastClickTime: Long = 0

    abstract fun onSingleClick(v: View?)

    override fun onClick(v: View?) {
        if (isMultipleClick()) return
        onSingleClick(v)
    }

    protected fun isMultipleClick(): Boolean {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The time is stored even for rejected clicks, so taps every 1000 ms keep being dropped
        // after the first.
        mLastClickTime = currentClickTime
        if (elapsedTime <= MIN_CLICK_INTERVAL) return true
        return false
    }
}
