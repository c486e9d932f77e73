package com.welrarex.android.ui.mmb.extras

import res.R
import app.ui.binding.FrameGridBinding2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.ProgressTabView

/**
 * Progress tab strip for extras with two steps, add-ons and payment.
 */
open class ExtrasProgressView(context: Context, attrs: AttributeSet) : ProgressTabView(context, attrs), View.OnClickListener {

    private lateinit var mLayoutTabBinding: FrameGridBinding2

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        inflateTabs(context)
    }

    override fun bindState(state: Any?) {
        updateTabs(state as BookingState)
    }

    /**
     * The state must be a BookingState; any other type, including null, throws ClassCastException.
     */
    override fun bindStateAnimated(state: Any?, animated: Boolean) {
        animateProgress(state as BookingState, animated)
    }

    /**
     * Only ADDONS and PAYMENT change the view; other states keep the current selection and
     * dividers.
     */
    open fun updateTabs(state: BookingState) {
        when (state) {
            BookingState.ADDONS -> {
                mLayoutTabBinding.leftFrame.isSelected = true
                mLayoutTabBinding.extraFrame.isSelected = false
                mLayoutTabBinding.topDivider.visibility = VISIBLE
                mLayoutTabBinding.bottomDivider.visibility = GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.leftFrame.isSelected = true
                mLayoutTabBinding.extraFrame.isSelected = true
                mLayoutTabBinding.topDivider.visibility = VISIBLE
                mLayoutTabBinding.bottomDivider.visibility = VISIBLE
            }
            else -> {}
        }
    }

    open fun inflateTabs(context: Context) {
        mLayoutTabBinding = FrameGridBinding2.inflate(LayoutInflater.from(context))
        // rightFrame is kept INVISIBLE so it still takes space, keeping the other frames where
        // they are.
        mLayoutTabBinding.rightFrame.visibility = View.INVISIBLE
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Progress bar width is a share of the screen width for each step.
    protected open fun animateProgress(state: BookingState, animated: Boolean){
        when (state) {
            BookingState.ADDONS -> {
                // Add-ons fills half the width: on 1080 px, 1080 * 50 / 100 = 540 px. Payment uses
                // the full width.
                var newSize = (getScreenWidth()) * 50/100
                animate(BookingState.ADDONS, newSize, animated, 0)
            }
            BookingState.PAYMENT -> {
                var newSize = (getScreenWidth())
                animate(BookingState.PAYMENT, newSize, animated, 0)
            }
            else -> {}
        }
    }

    /**
     * Only back, forward and the two step IDs respond, and only when a listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_tv_back -> {
                mOnProgressTabClickListener?.onNavigationClick(ProgressTabView.Direction.BACK)
            }
            R.id.tab_pm_right -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.PAYMENT)
            }
            R.id.slot_three -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.ADDONS)
            }
            R.id.tab_tv_forward -> {
                mOnProgressTabClickListener?.onNavigationClick(ProgressTabView.Direction.FORWARD)
            }
        }
    }
}
