package com.welrarex.android.ui.mmb.checkin

import res.R
import app.ui.binding.GridPanelBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.ProgressTabView

/**
 * Progress tab strip for check-in: passenger, add-ons, confirm payment and payment steps, each
 * shown by a selected slot and a visible divider.
 */
open class CheckinProgressView(context: Context, attrs: AttributeSet) : ProgressTabView(context, attrs), View.OnClickListener {

    private lateinit var mLayoutTabBinding: GridPanelBinding

    /**
     * Tabs are inflated during construction so the binding is set before any bindState call;
     * calling bind earlier would fail on the lateinit field.
     */
    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        inflateTabs(context)
    }

    /**
     * The state must be a BookingState; any other type, including null, throws ClassCastException.
     */
    override fun bindState(state: Any?) {
        updateTabs(state as BookingState)
    }

    override fun bindStateAnimated(state: Any?, animated: Boolean) {
        animateProgress(state as BookingState, animated)
    }

    /**
     * Each branch sets every slot and divider, so the result doesn't depend on the previous state.
     * States not listed leave the tabs as they were.
     */
    open fun updateTabs(state: BookingState) {
        when (state) {
            BookingState.PASSENGER -> {
                mLayoutTabBinding.slotSix.isSelected = false
                mLayoutTabBinding.slotOne.isSelected = false
                mLayoutTabBinding.slotThree.isSelected = false
                mLayoutTabBinding.topDivider.visibility = GONE
                mLayoutTabBinding.middleDivider.visibility = GONE
                mLayoutTabBinding.bottomDivider.visibility = GONE
            }
            BookingState.ADDONS -> {
                mLayoutTabBinding.slotOne.isSelected = true
                mLayoutTabBinding.slotThree.isSelected = false
                mLayoutTabBinding.slotSix.isSelected = false
                mLayoutTabBinding.topDivider.visibility = VISIBLE
                mLayoutTabBinding.middleDivider.visibility = GONE
                mLayoutTabBinding.bottomDivider.visibility = GONE
            }
            BookingState.CONFIRM_PAYMENT -> {
                mLayoutTabBinding.slotOne.isSelected = true
                mLayoutTabBinding.slotThree.isSelected = true
                mLayoutTabBinding.slotSix.isSelected = false
                mLayoutTabBinding.topDivider.visibility = VISIBLE
                mLayoutTabBinding.middleDivider.visibility = VISIBLE
                mLayoutTabBinding.bottomDivider.visibility = GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.slotOne.isSelected = true
                mLayoutTabBinding.slotThree.isSelected = true
                mLayoutTabBinding.slotSix.isSelected = true
                mLayoutTabBinding.topDivider.visibility = VISIBLE
                mLayoutTabBinding.middleDivider.visibility = VISIBLE
                mLayoutTabBinding.bottomDivider.visibility = VISIBLE
            }
            else -> {}
        }
    }

    open fun inflateTabs(context: Context) {
        // Inflated without a parent, so root layout params come from addView below.
        mLayoutTabBinding = GridPanelBinding.inflate(LayoutInflater.from(context))
        // INVISIBLE rather than GONE keeps slotFour's space in the layout.
        mLayoutTabBinding.slotFour.visibility = View.INVISIBLE
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Progress bar width is a share of the screen width for each step.
    protected open fun animateProgress(state: BookingState, animated: Boolean) {
        // Integer math multiplies before dividing, so on a 1080 px screen PASSENGER gives 1080 *
        // 24 / 100 = 259 px; dividing first would give 0.
        when (state) {
            BookingState.PASSENGER -> {
                var newSize = (getScreenWidth()) * 24/100
                // The state passed to animate differs from the branch state here and in
                // CONFIRM_PAYMENT; only the width follows the step.
                animate(BookingState.SELECT_FLIGHT, newSize, animated, 0)
            }
            BookingState.ADDONS -> {
                var newSize = (getScreenWidth()) * 48/100
                animate(BookingState.ADDONS, newSize, animated, 0)
            }
            BookingState.CONFIRM_PAYMENT -> {
                var newSize = (getScreenWidth()) * 72/100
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
     * Slot IDs map to booking states in step order, and back/forward go to navigation. Clicks on
     * other views are ignored, and nothing happens if no listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_tv_back -> {
                mOnProgressTabClickListener?.onNavigationClick(ProgressTabView.Direction.BACK)
            }
            R.id.slot_one -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.PASSENGER)
            }
            R.id.slot_three -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.ADDONS)
            }
            R.id.slot_six -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.CONFIRM_PAYMENT)
            }
            R.id.tab_pm_right -> {
                mOnProgressTabClickListener?.onTabClick(BookingState.PAYMENT)
            }
            R.id.tab_tv_forward -> {
                mOnProgressTabClickListener?.onNavigationClick(ProgressTabView.Direction.FORWARD)
            }
        }
    }
}
