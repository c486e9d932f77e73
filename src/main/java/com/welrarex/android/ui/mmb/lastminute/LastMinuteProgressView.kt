/*
 * Builds a two-step progress bar for the last-minute flow, with add-ons and payment tabs plus back
 * and forward arrows, and reports taps to the listener held by the base class. Each constructor
 * inflates the tab row once through init. That must happen before highlight or moveIndicator,
 * because both touch the lateinit tab fields. highlight marks steps cumulatively, so reaching
 * payment keeps add-ons selected, while moveIndicator puts the marker at a fraction of the screen
 * width for the chosen step.
 */
package com.welrarex.android.ui.mmb.lastminute

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView
import com.welrarex.android.R

open class LastMinuteProgressView : BaseProgressView<BookingState>, View.OnClickListener {
    private lateinit var mLayoutTab: LinearLayout
    private lateinit var mTabPayment: FrameLayout
    private lateinit var mTabAddons: FrameLayout
    private lateinit var mTabBack: FrameLayout
    private lateinit var mTabForward: FrameLayout

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        initLayout(context)
    }

    override fun initLayout(context: Context) {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Inflating with a null parent ignores any layout parameters on the XML root, so the row
        // takes its size from llParams when it is added below.
        mLayoutTab = layoutInflater.inflate(
            R.layout.flow_bar_extras_tabs,
            null
        ) as LinearLayout

        mTabPayment = mLayoutTab.findViewById(R.id.tab_payment)
        mTabPayment.setOnClickListener(this)

        mTabAddons = mLayoutTab.findViewById(R.id.tab_addons)
        mTabAddons.setOnClickListener(this)
        mTabBack = mLayoutTab.findViewById(R.id.tab_back)
        mTabBack.setOnClickListener(this)
        mTabForward = mLayoutTab.findViewById(R.id.tab_forward)
        mTabForward.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the forward arrow's space, so the other tabs do not
        // shift, and it keeps its click listener.
        mTabForward.visibility = FrameLayout.INVISIBLE

        val llParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        addView(mLayoutTab, llParams)
    }

    /**
     * The safe call means taps do nothing until a tab click listener is set. Step tabs report a
     * BookingState, while the arrows report a Direction value.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_payment -> {
                mOnProgressTabClickListener?.onTabClicked((BookingState.PAYMENT))
            }
            R.id.tab_addons -> {
                mOnProgressTabClickListener?.onTabClicked((BookingState.ADDONS))
            }
            R.id.tab_back -> {
                mOnProgressTabClickListener?.onTabClicked((Direction.BACK))
            }
            R.id.tab_forward -> {
                mOnProgressTabClickListener?.onTabClicked((Direction.FORWARD))
            }
        }
    }

    /**
     * Any state other than ADDONS or PAYMENT leaves the selection and separators as they were.
     */
    override fun highlight(section: BookingState) {
        when (section) {
            BookingState.ADDONS -> {
                mTabAddons.isSelected = true
                mTabPayment.isSelected = false
                // The separators are looked up through this view, which finds them inside the row
                // added in initLayout.
                findViewById<View>(R.id.separator_addons).visibility = View.VISIBLE
                findViewById<View>(R.id.separator_payment).visibility = View.GONE
            }
            BookingState.PAYMENT -> {
                mTabAddons.isSelected = true
                mTabPayment.isSelected = true
                findViewById<View>(R.id.separator_addons).visibility = View.VISIBLE
                findViewById<View>(R.id.separator_payment).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun moveIndicator(section: BookingState, isAnimate: Boolean) {
        when (section) {
            BookingState.ADDONS -> {
                // Multiplying before dividing keeps integer precision. A 1080 px screen puts the
                // add-ons marker at 540, and 1081 also gives 540 after truncation.
                val selectionMarkerLeft: Int = screenWidth * 50 / 100
                setBookingIndicator(BookingState.ADDONS, selectionMarkerLeft, isAnimate, 0)
            }
            BookingState.PAYMENT -> {
                val selectionMarkerLeft: Int = screenWidth
                setBookingIndicator(BookingState.PAYMENT, selectionMarkerLeft, isAnimate, 0)
            }
            else -> {}
        }
    }

}
