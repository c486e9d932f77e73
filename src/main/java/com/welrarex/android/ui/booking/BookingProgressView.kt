package com.welrarex.android.ui.booking

import app.res.ResourceIds
import app.ui.binding.FrameGridBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView

/**
 * Progress footer for the booking flow; BaseProgressView drives it through onStateChanged and
 * onProgressChanged, and clicks on its tabs are passed to mOnProgressTabClickListener.
 */
open class BookingProgressView(context: Context, attrs: AttributeSet) : BaseProgressView(context, attrs),
    View.OnClickListener {
    private lateinit var mLayoutTabBinding: FrameGridBinding

    /**
     * Inflation runs from init, so the binding is set before any state callback can touch it.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflateTabLayout(context)
    }

    override fun onStateChanged(newState: Any) {
        // The cast throws if a state other than BookingState is sent to this view.
        updateTabs(newState as BookingState)
    }

    override fun onProgressChanged(state: Any, forward: Boolean) {
        updateProgress(state as BookingState, forward)
    }


    /**
     * Reflects the givens state in the footer
     * @param state state of the current steps
     */
    open fun updateTabs(state: BookingState) {
        // Each branch sets every frame and line view, so the result depends only on the state and
        // not on the previous one.
        when (state) {
            BookingState.SEARCH_FLIGHT -> {
                mLayoutTabBinding.frameSix.isSelected = false
                mLayoutTabBinding.frameFour.isSelected = false
                mLayoutTabBinding.frameOne.isSelected = false
                mLayoutTabBinding.viewFour.visibility = View.VISIBLE
                mLayoutTabBinding.viewTwo.visibility = View.GONE
                mLayoutTabBinding.viewOne.visibility = View.GONE
                mLayoutTabBinding.viewThree.visibility = View.GONE
            }
            BookingState.SELECT_FLIGHT -> {
                mLayoutTabBinding.frameSix.isSelected = true
                mLayoutTabBinding.frameFour.isSelected = false
                mLayoutTabBinding.frameOne.isSelected = false
                mLayoutTabBinding.viewFour.visibility = View.VISIBLE
                mLayoutTabBinding.viewTwo.visibility = View.VISIBLE
                mLayoutTabBinding.viewOne.visibility = View.GONE
                mLayoutTabBinding.viewThree.visibility = View.GONE
            }
            BookingState.ADDONS -> {
                mLayoutTabBinding.frameSix.isSelected = true
                mLayoutTabBinding.frameOne.isSelected = true
                mLayoutTabBinding.frameFour.isSelected = false
                mLayoutTabBinding.viewFour.visibility = View.VISIBLE
                mLayoutTabBinding.viewOne.visibility = View.VISIBLE
                mLayoutTabBinding.viewTwo.visibility = View.VISIBLE
                mLayoutTabBinding.viewThree.visibility = View.GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.frameSix.isSelected = true
                mLayoutTabBinding.frameOne.isSelected = true
                mLayoutTabBinding.frameFour.isSelected = true
                mLayoutTabBinding.viewFour.visibility = View.VISIBLE
                mLayoutTabBinding.viewOne.visibility = View.VISIBLE
                mLayoutTabBinding.viewTwo.visibility = View.VISIBLE
                mLayoutTabBinding.viewThree.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Inflates the tab layout and sets listener to a corresponding
     * views
     * @param context current context
     */
    open fun inflateTabLayout(context: Context) {
        mLayoutTabBinding = FrameGridBinding.inflate(LayoutInflater.from(context))
        // frameThree is hidden at start, though it still gets the click listener below.
        mLayoutTabBinding.frameThree.visibility = View.GONE
        mLayoutTabBinding.frameFive.setOnClickListener(this)
        mLayoutTabBinding.frameFour.setOnClickListener(this)
        mLayoutTabBinding.frameOne.setOnClickListener(this)
        mLayoutTabBinding.frameSix.setOnClickListener(this)
        mLayoutTabBinding.frameTwo.setOnClickListener(this)
        mLayoutTabBinding.frameThree.setOnClickListener(this)
        // The binding is inflated without a parent, so layout params are given here: full width,
        // height to fit content.
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * update progress line in footer
     * @param state state to be reached
     * @param forward is the state forwwad or backward
     */
    protected open fun updateProgress(state: BookingState, forward: Boolean) {
        when (state) {
            BookingState.SEARCH_FLIGHT -> {
                // Each step fills a quarter of the width less a small margin: with screenWidth
                // 1080, search ends at 259, select at 518, addons at 777, and payment at the full
                // 1080. Integer division rounds down.
                val endValue = (screenWidth * 24) / 100
                progress(BookingState.SEARCH_FLIGHT, endValue, forward, 0)
            }
            BookingState.SELECT_FLIGHT -> {
                val endValue = (screenWidth * 48) / 100
                progress(BookingState.SELECT_FLIGHT, endValue, forward, 0)
            }
            BookingState.ADDONS -> {
                val endValue = (screenWidth * 72) / 100
                progress(BookingState.ADDONS, endValue, forward, 0)
            }
            BookingState.PAYMENT -> {
                // Payment is the last step, so the bar runs the whole width.
                val endValue = screenWidth
                progress(BookingState.PAYMENT, endValue, forward, 0)
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        // Back and forward tabs call onNavigate; step tabs call onTabClicked with their state.
        // With no listener set, clicks do nothing.
        when (v.id) {
            ResourceIds.tabBack -> mOnProgressTabClickListener?.onNavigate(BaseProgressView.Direction.BACK)
            ResourceIds.tabSearch -> mOnProgressTabClickListener?.onTabClicked(BookingState.SEARCH_FLIGHT)
            ResourceIds.tabSelect -> mOnProgressTabClickListener?.onTabClicked(BookingState.SELECT_FLIGHT)
            ResourceIds.tabPayment -> mOnProgressTabClickListener?.onTabClicked(BookingState.PAYMENT)
            ResourceIds.tabAddons -> mOnProgressTabClickListener?.onTabClicked(BookingState.ADDONS)
            ResourceIds.tabForward -> mOnProgressTabClickListener?.onNavigate(BaseProgressView.Direction.FORWARD)
        }
    }
}
