/*
 * Shows a two-step extras flow, add-ons then payment, as tabs plus an indicator bar. The base
 * hooks highlight and moveIndicator delegate to the open methods updateTabs and animateProgress.
 * The tab binding is built once in the constructor, and tab taps are forwarded as a BookingState
 * or a Direction to the optional listener.
 */
package com.welrarex.android.ui.mmb.extras

import com.welrarex.android.R
import com.welrarex.android.databinding.FlowBarExtrasTabsBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView

open class ExtrasProgressView(context: Context, attrs: AttributeSet) : BaseProgressView<BookingState>(context, attrs), View.OnClickListener {

    /**
     * Set by inflateTabs during construction; updateTabs reads it, so it is only usable once the
     * init block has run.
     */
    private lateinit var mLayoutTabBinding: FlowBarExtrasTabsBinding

    /**
     * Runs inflateTabs before any highlight call can reach the lateinit binding.
     */
    init {
        initLayout(context)
    }

    override fun initLayout(context: Context) {
        inflateTabs(context)
    }

    override fun highlight(state: BookingState) {
        updateTabs(state)
    }

    override fun moveIndicator(state: BookingState, animated: Boolean) {
        animateProgress(state, animated)
    }

    /**
     * ADDONS selects only the add-ons tab and its separator; PAYMENT selects both tabs and both
     * separators. Other states make no change, so the tabs keep whatever they showed before.
     */
    open fun updateTabs(state: BookingState) {
        when (state) {
            BookingState.ADDONS -> {
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.separatorAddons.visibility = VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = true
                mLayoutTabBinding.separatorAddons.visibility = VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = VISIBLE
            }
            else -> {}
        }
    }

    open fun inflateTabs(context: Context) {
        mLayoutTabBinding = FlowBarExtrasTabsBinding.inflate(LayoutInflater.from(context))
        // tabForward is kept INVISIBLE so it still takes space, keeping the other frames where
        // they are.
        mLayoutTabBinding.tabForward.visibility = View.INVISIBLE
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Progress bar width is a share of the screen width for each step.
    protected open fun animateProgress(state: BookingState, animated: Boolean){
        // ADDONS fills half the width and PAYMENT all of it. With a width of 1000, that is 500 and
        // then 1000. Other states leave the indicator where it is.
        when (state) {
            BookingState.ADDONS -> {
                var newSize = (screenWidth) * 50/100
                setBookingIndicator(BookingState.ADDONS, newSize, animated, 0)
            }
            BookingState.PAYMENT -> {
                var newSize = (screenWidth)
                setBookingIndicator(BookingState.PAYMENT, newSize, animated, 0)
            }
            else -> {}
        }
    }

    /**
     * Unlisted ids are ignored, and a null listener drops the tap.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_back -> {
                mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.BACK)
            }
            R.id.tab_payment -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.PAYMENT)
            }
            R.id.tab_addons -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.ADDONS)
            }
            R.id.tab_forward -> {
                mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.FORWARD)
            }
        }
    }
}
