/*
 * Draws the booking-flow footer: a row of tabs and separators that shows how far the booking has
 * gone, plus a progress indicator moved across the screen width. BaseProgressView calls highlight
 * and moveIndicator with a BookingState, which forward to updateTabs and updateProgress.
 * Construction runs initLayout, which inflates the tab row once and makes this view the click
 * listener of all six tabs. onClick turns the tapped tab's id into either a BookingState or a
 * back/forward Direction for mOnProgressTabClickListener.
 */
package com.welrarex.android.ui.booking

import com.welrarex.android.R
import com.welrarex.android.databinding.FlowBarBookingTabsBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView

/**
 * Progress footer for the booking flow; BaseProgressView drives it through highlight and
 * moveIndicator, and clicks on its tabs are passed to mOnProgressTabClickListener.
 */
open class BookingProgressView(context: Context, attrs: AttributeSet) : BaseProgressView<BookingState>(context, attrs),
    View.OnClickListener {
    /**
     * Assigned only in inflateTabLayout, which init reaches through initLayout; touching it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var mLayoutTabBinding: FlowBarBookingTabsBinding

    init {
        // initLayout is open, so an override in a subclass runs here, before that subclass's own
        // property initializers.
        initLayout(context)
    }

    override fun initLayout(context: Context) {
        inflateTabLayout(context)
    }

    override fun highlight(newState: BookingState) {
        updateTabs(newState)
    }

    override fun moveIndicator(state: BookingState, forward: Boolean) {
        updateProgress(state, forward)
    }


    /**
     * Reflects the givens state in the footer
     * @param state state of the current steps
     */
    open fun updateTabs(state: BookingState) {
        // Selection is cumulative: each step marks its own tab and every earlier tab, and shows
        // the separators up to it, e.g. ADDONS selects select-flight and addons and shows the
        // search, flight and addons separators. tabSearchFlight's selection is never changed here,
        // and any other state leaves the tabs as they were.
        when (state) {
            BookingState.SEARCH_FLIGHT -> {
                mLayoutTabBinding.tabSelectFlight.isSelected = false
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.tabAddons.isSelected = false
                mLayoutTabBinding.separatorSearch.visibility = View.VISIBLE
                mLayoutTabBinding.separatorFlight.visibility = View.GONE
                mLayoutTabBinding.separatorAddons.visibility = View.GONE
                mLayoutTabBinding.separatorPayment.visibility = View.GONE
            }
            BookingState.SELECT_FLIGHT -> {
                mLayoutTabBinding.tabSelectFlight.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.tabAddons.isSelected = false
                mLayoutTabBinding.separatorSearch.visibility = View.VISIBLE
                mLayoutTabBinding.separatorFlight.visibility = View.VISIBLE
                mLayoutTabBinding.separatorAddons.visibility = View.GONE
                mLayoutTabBinding.separatorPayment.visibility = View.GONE
            }
            BookingState.ADDONS -> {
                mLayoutTabBinding.tabSelectFlight.isSelected = true
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = false
                mLayoutTabBinding.separatorSearch.visibility = View.VISIBLE
                mLayoutTabBinding.separatorAddons.visibility = View.VISIBLE
                mLayoutTabBinding.separatorFlight.visibility = View.VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = View.GONE
            }
            BookingState.PAYMENT -> {
                mLayoutTabBinding.tabSelectFlight.isSelected = true
                mLayoutTabBinding.tabAddons.isSelected = true
                mLayoutTabBinding.tabPayment.isSelected = true
                mLayoutTabBinding.separatorSearch.visibility = View.VISIBLE
                mLayoutTabBinding.separatorAddons.visibility = View.VISIBLE
                mLayoutTabBinding.separatorFlight.visibility = View.VISIBLE
                mLayoutTabBinding.separatorPayment.visibility = View.VISIBLE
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
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // below supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        mLayoutTabBinding = FlowBarBookingTabsBinding.inflate(LayoutInflater.from(context))
        // tabForward is hidden at start, though it still gets the click listener below.
        mLayoutTabBinding.tabForward.visibility = View.GONE
        // Every tab shares this one listener; onClick tells them apart by view id.
        mLayoutTabBinding.tabBack.setOnClickListener(this)
        mLayoutTabBinding.tabPayment.setOnClickListener(this)
        mLayoutTabBinding.tabAddons.setOnClickListener(this)
        mLayoutTabBinding.tabSelectFlight.setOnClickListener(this)
        mLayoutTabBinding.tabSearchFlight.setOnClickListener(this)
        mLayoutTabBinding.tabForward.setOnClickListener(this)
        addView(mLayoutTabBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * update progress line in footer
     * @param state state to be reached
     * @param forward is the state forwwad or backward
     */
    protected open fun updateProgress(state: BookingState, forward: Boolean) {
        // The indicator's end point is a fixed share of screenWidth: 24%, 48%, 72% or 100%.
        // Multiplying before dividing keeps precision; with an integer width of 1080 the ends are
        // 259, 518, 777 and 1080. States outside these four do not move the indicator.
        when (state) {
            BookingState.SEARCH_FLIGHT -> {
                val endValue = (screenWidth * 24) / 100
                setBookingIndicator(BookingState.SEARCH_FLIGHT, endValue, forward, 0)
            }
            BookingState.SELECT_FLIGHT -> {
                val endValue = (screenWidth * 48) / 100
                setBookingIndicator(BookingState.SELECT_FLIGHT, endValue, forward, 0)
            }
            BookingState.ADDONS -> {
                val endValue = (screenWidth * 72) / 100
                setBookingIndicator(BookingState.ADDONS, endValue, forward, 0)
            }
            BookingState.PAYMENT -> {
                val endValue = screenWidth
                setBookingIndicator(BookingState.PAYMENT, endValue, forward, 0)
            }
            else -> {
            }
        }
    }

    /**
     * Back and forward tabs report a Direction and step tabs report their BookingState. With no
     * listener set, or an id not listed, the click does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_back -> mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.BACK)
            R.id.tab_search_flight -> mOnProgressTabClickListener?.onTabClicked(BookingState.SEARCH_FLIGHT)
            R.id.tab_select_flight -> mOnProgressTabClickListener?.onTabClicked(BookingState.SELECT_FLIGHT)
            R.id.tab_payment -> mOnProgressTabClickListener?.onTabClicked(BookingState.PAYMENT)
            R.id.tab_addons -> mOnProgressTabClickListener?.onTabClicked(BookingState.ADDONS)
            R.id.tab_forward -> mOnProgressTabClickListener?.onTabClicked(BaseProgressView.Direction.FORWARD)
        }
    }
}
