/*
 * Shows check-in progress as a row of tabs plus an indicator bar, both driven by a BookingState.
 * The base class hooks highlight and moveIndicator pass straight to the open methods updateTabs
 * and animateProgress, so subclasses can change how each step looks without touching the hooks.
 * The tab binding is created once in the constructor, and every later call reads it. Taps on tabs
 * become either a BookingState or a back or forward Direction and go to the optional tab click
 * listener.
 */
package com.welrarex.android.ui.mmb.checkin

import com.welrarex.android.R
import com.welrarex.android.databinding.FlowBarCheckinTabsBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView

open class CheckinProgressView(context: Context, attrs: AttributeSet) : BaseProgressView<BookingState>(context, attrs), View.OnClickListener {

    /**
     * Holds the inflated tab row. Only inflateTabs assigns it, and it runs during construction;
     * updateTabs reads it.
     */
    private lateinit var mLayoutTabBinding: FlowBarCheckinTabsBinding

    /**
     * Tabs are inflated during construction so the binding is set before any highlight call;
     * calling bind earlier would fail on the lateinit field.
     */
    init {
        initLayout(context)
    }

    override fun initLayout(context: Context) {
        inflateTabs(context)
    }

    /**
     * Base hook that delegates, so subclasses override updateTabs rather than this method.
     */
    override fun highlight(state: BookingState) {
        updateTabs(state)
    }

    override fun moveIndicator(state: BookingState, animated: Boolean) {
        animateProgress(state, animated)
    }

    /**
     * Marks progress cumulatively: each tab up to and including the given step is selected and its
     * separator shown, and later ones are cleared, so PAYMENT lights all three. States other than
     * these four leave the tabs as they were. tabPassport is never changed here.
     */
    open fun updateTabs(state: BookingState) {
        when (state) {
            // First step: no tab past the passenger tab is selected, and all separators are
            // hidden.
            BookingState.PASSENGER -> {
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.tabAddons.isSelected = false
                mLayoutTabBinding.tabDisclaimer.isSelected = false
                mLayoutTabBinding.separatorAddons.visibility = GONE
                mLayoutTabBinding.separatorDisclaimer.visibility = GONE
                mLayoutTabBinding.separatorPayment.visibility = GONE
            }
            BookingState.ADDONS -> {
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabDisclaimer.isSelected = false
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.separatorAddons.visibility = VISIBLE
                mLayoutTabBinding.separatorDisclaimer.visibility = GONE
                mLayoutTabBinding.separatorPayment.visibility = GONE
            }
            BookingState.CONFIRM_PAYMENT -> {
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabDisclaimer.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.separatorAddons.visibility = VISIBLE
                mLayoutTabBinding.separatorDisclaimer.visibility = VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabDisclaimer.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = true
                mLayoutTabBinding.separatorAddons.visibility = VISIBLE
                mLayoutTabBinding.separatorDisclaimer.visibility = VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = VISIBLE
            }
            else -> {}
        }
    }

    /**
     * The binding is inflated without a parent, so the width and height given to addView below are
     * the ones that apply.
     */
    open fun inflateTabs(context: Context) {
        mLayoutTabBinding = FlowBarCheckinTabsBinding.inflate(LayoutInflater.from(context))
        // INVISIBLE rather than GONE keeps tabForward's space in the layout.
        mLayoutTabBinding.tabForward.visibility = View.INVISIBLE
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Progress bar width is a share of the screen width for each step.
    protected open fun animateProgress(state: BookingState, animated: Boolean) {
        // Widths go 24%, 48%, 72%, then the full width. With a screen width of 1000, the steps
        // give 240, 480, 720 and 1000. Each product is formed before the division. Other states
        // leave the indicator where it is.
        when (state) {
            BookingState.PASSENGER -> {
                var newSize = (screenWidth) * 24/100
                setBookingIndicator(BookingState.SELECT_FLIGHT, newSize, animated, 0)
            }
            BookingState.ADDONS -> {
                var newSize = (screenWidth) * 48/100
                setBookingIndicator(BookingState.ADDONS, newSize, animated, 0)
            }
            BookingState.CONFIRM_PAYMENT -> {
                var newSize = (screenWidth) * 72/100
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
     * Maps the tapped view's id to a target: the back and forward tabs send a Direction, and the
     * step tabs send their BookingState. Unlisted ids are ignored, and nothing happens while no
     * listener is set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_back -> {
                mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.BACK)
            }
            R.id.tab_passport -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.PASSENGER)
            }
            R.id.tab_addons -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.ADDONS)
            }
            R.id.tab_disclaimer -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.CONFIRM_PAYMENT)
            }
            R.id.tab_payment -> {
                mOnProgressTabClickListener?.onTabClicked(BookingState.PAYMENT)
            }
            R.id.tab_forward -> {
                mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.FORWARD)
            }
        }
    }
}
