package com.pritarel.tma.base.utils

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.pritarel.tma.base.widgets.OnSingleClickListener

/**
 * Call back will be called when view measured. In case, when view is hidden
 * call back will be called after the View is actually layed out on the screen.
 */
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removed before calling f so the callback runs once, on the first layout with a
                // non-zero size; a view that never gets a size never triggers it.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

/**
 * Converts dp to actual pixels
 */
fun dpToPx(context: Context, valueInDp: Float): Float {
    val metrics = context.resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics)
}

/**
 * Extension function to set view gone
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Extension function to set view invisible
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Extension function to set view visible
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Extension function to toggle view visibility
 */
fun View.toggleVisibleGone() {
    this.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}


fun View.setOnSingleClickListener(singleClickListener: (View) -> Unit) {
    this.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            // A null view is ignored and never records a click time.
            v?: return
            if (!isMultipleViewClick) singleClickListener(v)
        }
    })
}

val MIN_CLICK_INTERVAL : Long = 1200

/**
 * Shared across all views, so a click on any view blocks clicks on every other view for 1200 ms.
 */
var mLastClickTime : Long = 0

/**
 * This getter has a side effect: a call that returns false records the time, so reading it twice
 * in a row gives true the second time.
 */
val isMultipleViewClick : Boolean get() {
    // Uptime does not move with wall clock changes, so adjusting the device time cannot unblock or
    // lock clicks.
    val currentTime : Long = SystemClock.uptimeMillis()
    if (currentTime - mLastClickTime < MIN_CLICK_INTERVAL)
        return true
    mLastClickTime = currentTime
    return false
}
