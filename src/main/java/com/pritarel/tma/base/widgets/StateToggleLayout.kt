/*
 * Abstract LinearLayout base for a tab-like toggle. Subclasses implement applyState to move their
 * indicator and may call animateWidth to resize animatedView. They receive onStateChanged once the
 * new state has landed. A listener registered through setOnBookingTabClickListener is held for
 * subclasses to report tab selections and switches.
 */
package com.pritarel.tma.base.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

abstract class StateToggleLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), View.OnClickListener {

    protected var screenWidth: Int = 0
    protected var mOnProgressTabClickListener: OnTabClickListener? = null
    protected var animatedView: View? = null
    private var state: Any? = null

    protected abstract fun onStateChanged(state: Any?)
    protected abstract fun applyState(state: Any?, animate: Boolean)

    /**
     * Reassigning layoutParams, rather than only mutating the width, is what requests a new layout
     * pass for the view.
     */
    private fun updateViewWidth(animatedView: View, valueAnimator: ValueAnimator) {
        // The cast holds because the animator is built with ValueAnimator.ofInt.
        val animatedValue = valueAnimator.animatedValue as Int
        val layoutParams = animatedView.layoutParams
        layoutParams.width = animatedValue
        animatedView.layoutParams = layoutParams
    }

    // duration is an integer resource id
    protected fun animateWidth(state: Any?, targetWidth: Int, animate: Boolean, duration: Int) {
        // When animating, the width runs from the current measured width to the target, for
        // example 120 to 300, and onStateChanged fires only at the end. Without animation the
        // width jumps and no callback fires here. If animatedView is null, neither path does
        // anything.
        if (animate) {
            animatedView?.let {
                val widthAnimator = ValueAnimator.ofInt(it.measuredWidth, targetWidth)
                widthAnimator.addUpdateListener { valueAnimator ->
                    updateViewWidth(
                        it,
                        valueAnimator
                    )
                }
                widthAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onStateChanged(state)
                    }
                })
                // duration must be an integer resource id resolved through getInteger, not a
                // millisecond count.
                widthAnimator.duration = resources.getInteger(duration).toLong()
                widthAnimator.start()
            }

        } else {
            animatedView?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = targetWidth
                it.layoutParams = layoutParams
            }
        }

    }

    fun setOnBookingTabClickListener(listener: OnTabClickListener) {
        this.mOnProgressTabClickListener = listener
    }

    /**
     * No animator end callback occurs on this path, so onStateChanged is invoked directly right
     * after the state is applied.
     */
    fun setStateWithoutAnimation(state: Any?) {
        this.state = state
        applyState(state, false)
        onStateChanged(state)
    }

    interface OnTabClickListener {
        fun onTabSelected(state: Any?)
        fun onTabSwitched(direction: Direction)
    }

    enum class Direction {
        BACK,
        FORWARD
    }

}
