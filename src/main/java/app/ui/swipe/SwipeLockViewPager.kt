/*
 * A ViewPager that can refuse all paging or refuse drags by direction. onInterceptTouchEvent and
 * onTouchEvent share one gate, and when it fails they return false, so the pager neither
 * intercepts nor consumes the event. The direction flags start false, so by default moves that
 * change x are refused until the setters enable them.
 */
package app.ui.swipe

import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeLockViewPager(context: Context) : ViewPager(context) {
    private var swipeEnabled = true
    private var swipeLeftEnabled = false
    private var lastTouchX = 0f
    private var swipeRightEnabled = false

    /**
     * Action 0 stores the reference x and action 2 compares against it, so the difference is
     * measured from the gesture's start. For example, a start of 100 and a current x of 130 give
     * +30, which returns swipeLeftEnabled. A zero difference and any other action pass. With both
     * flags on, it returns before recording x.
     */
    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (this.swipeRightEnabled && this.swipeLeftEnabled) {
            return true
        }
        if (event.action == 0) {
            lastTouchX = event.x
            return true
        } else if (event.action == 2) {
            try {
                val diffX = event.x - lastTouchX
                if (diffX > 0.0f) {
                    return this.swipeLeftEnabled
                }
                if (diffX < 0.0f) {
                    return this.swipeRightEnabled
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // While swipe is disabled this reports false, so parents are not told this pager can scroll
        // sideways.
        return this.swipeEnabled && super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (this.swipeEnabled && isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.swipeEnabled && isSwipeAllowed(event)) {
            return super.onTouchEvent(event)
        }
        return false
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    fun setSwipeLeftEnable(swipeLeftEnabled: Boolean) {
        this.swipeLeftEnabled = swipeLeftEnabled
    }

    fun setSwipeRightEnable(swipeRightEnabled: Boolean) {
        this.swipeRightEnabled = swipeRightEnabled
    }
}
