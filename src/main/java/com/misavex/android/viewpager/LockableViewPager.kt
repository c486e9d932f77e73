/*
 * A ViewPager whose paging can be switched off entirely or limited by drag direction. Both touch
 * overrides hand an event to ViewPager only when the master flag is on and the direction check
 * allows it; otherwise they return false. The check stores the x of each ACTION_DOWN, which later
 * ACTION_MOVE events are measured against.
 */
package com.misavex.android.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class LockableViewPager : ViewPager {

    private var enableSwipe = true
    private var swipeableRight = false //default value for swipeable right
    private var swipeableLeft = false  //default value for swipeable left
    /**
     * Set on each ACTION_DOWN; a move before any down is compared against 0.
     */
    private var initialXValue: Float = 0.toFloat()

    // On Touch Event Method
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.enableSwipe && IsSwipeAllowed(event)) {
            super.onTouchEvent(event)
        } else false

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        return if (this.enableSwipe && IsSwipeAllowed(event)) {
            super.onInterceptTouchEvent(event)
        } else false

    }

    /**
     * When swipe is off, no horizontal scroll is reported in either direction, whatever the
     * left/right flags say.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (this.enableSwipe) {
            super.canScrollHorizontally(direction)
        } else false

    }

    fun setSwipeEnabled(enabled: Boolean) {
        this.enableSwipe = enabled
    }

    fun setSwipeLeftEnable(enable:Boolean){
        swipeableLeft = enable

    }

    fun setSwipeRightEnable(enable:Boolean){
        swipeableRight = enable
    }

    // Private Helper Method
    private fun IsSwipeAllowed(event: MotionEvent): Boolean {
        if (this.swipeableRight && this.swipeableLeft)
            return true
        else if(event.action == MotionEvent.ACTION_DOWN) {
            initialXValue = event.x
            return true
        }
        else if(event.action == MotionEvent.ACTION_MOVE) {
            try {
                // Example: down at x=100, then a move to x=140, gives diffX=40, so the left flag
                // decides.
                val diffX = event.x - initialXValue
                if (diffX > 0) {
                    // swipe from left to right detected
                    return this.swipeableLeft
                }
                else if (diffX < 0) {
                    // swipe from right to left detected
                    return this.swipeableRight
                }
            } catch (exception:Exception){
                exception.printStackTrace();
            }
        }
        // Up, cancel and other actions pass, as do moves with diffX of 0.
        return true;
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

}
