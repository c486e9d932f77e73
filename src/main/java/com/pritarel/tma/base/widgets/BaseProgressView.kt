/*
 * Base for a horizontal progress indicator whose states are values of type T. A subclass builds
 * its views in initLayout and calls initLine to append a resizable line and a thin bottom border.
 * animateToState and setStateWithoutAnimation record the state, have the subclass move the
 * indicator, then highlight it. Line width changes go through setBookingIndicator, and tab clicks
 * go to a registered OnProgressTabClickListener, either by state or by direction.
 */
package com.pritarel.tma.base.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

abstract class BaseProgressView<T>: LinearLayout, View.OnClickListener {
    enum class Direction {
        BACK, FORWARD
    }

    private var mState: T? = null

    private var mLineView: View? = null
    private var mBottomBorder: View? = null

    protected var screenWidth: Int = 0

    protected var mOnProgressTabClickListener: OnProgressTabClickListener<T>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected abstract fun initLayout(context: Context)

    protected abstract fun moveIndicator(state: T, isAnimate: Boolean)

    abstract fun highlight(state: T)

    /**
     * Must run before setBookingIndicator, which does nothing while mLineView is null. Heights are
     * dp converted to pixels and truncated: at density 3 the line is 15 px and the border 1 px
     * (1.5 truncated), at density 1 the border is 0 px.
     */
    fun initLine(context: Context, bookingProgressLine: Int, layoutDividerHorizontal: Int) {
        mLineView = LayoutInflater.from(context).inflate(bookingProgressLine, null)
        val metrics = context.resources.displayMetrics
        addView(mLineView, LayoutParams(LayoutParams.MATCH_PARENT, (5 * metrics.density).toInt()))

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // screenWidth is the default display width in pixels, read once here; it stays 0 until
        // initLine runs.
        screenWidth = size.x

        mBottomBorder = LayoutInflater.from(context).inflate(layoutDividerHorizontal, null)
        addView(mBottomBorder, LayoutParams(LayoutParams.MATCH_PARENT, (0.5 * metrics.density).toInt()))
    }

    /**
     * animDuration is an integer resource id read through resources.getInteger, not a count of
     * milliseconds.
     */
    protected fun setBookingIndicator(state: T, toWidth: Int, isAnimate: Boolean, animDuration: Int) {
        if (isAnimate) {
            mLineView?.let { lineView ->
                val animator = ValueAnimator.ofInt(lineView.measuredWidth, toWidth)
                animator.addUpdateListener { valueAnimator ->
                    val layoutParams = lineView.layoutParams
                    layoutParams.width = valueAnimator.animatedValue as Int
                    lineView.layoutParams = layoutParams
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // When called from animateToState, highlight runs once immediately and
                        // again here when the animation ends.
                        highlight(state)
                    }
                })
                animator.duration = resources.getInteger(animDuration).toLong()
                animator.start()
            }
        } else {
            // The non-animated path sets the width in one step and does not call highlight; the
            // public state setters do that.
            if (mLineView != null) {
                val layoutParams = mLineView!!.layoutParams
                layoutParams.width = toWidth
                mLineView!!.layoutParams = layoutParams
            }
        }
    }

    fun animateToState(state: T) {
        mState = state
        moveIndicator(state, true)
        highlight(state)
    }

    fun setStateWithoutAnimation(state: T) {
        mState = state
        moveIndicator(state, false)
        highlight(state)
    }

    fun setOnBookingTabClickListener(listener: OnProgressTabClickListener<T>) {
        mOnProgressTabClickListener = listener
    }

    interface OnProgressTabClickListener<T> {
        fun onTabClicked(state: T)
        fun onTabClicked(direction: Direction)
    }
}
