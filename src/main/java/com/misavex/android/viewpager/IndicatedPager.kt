/*
 * Wraps a swipe-lockable ViewPager in a RelativeLayout and lays a row of bullet images over it to
 * mark the current page. init reads the layout attributes once, builds the pager and the indicator
 * bar, and adds both as children. setAdapter then gives the adapter to the pager and draws one
 * bullet per page. This view is registered as the pager's page-change listener, so each selection
 * repaints the bullets here before it is passed on to one optional outside listener.
 */
package com.misavex.android.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welrarex.android.R
import app.ui.swipe.SwipeLockViewPager

class IndicatedPager : RelativeLayout, ViewPager.OnPageChangeListener {

    /**
     * Drawable resource ids for the current bullet and the other bullets; each is 0 when its
     * attribute is absent.
     */
    private var selectedIndicatorRes = 0
    private var unselectedIndicatorRes = 0
    /**
     * Used for any side margin left at 0.
     */
    private var defaultMargin = 0
    private var topMargin = 0
    private var bottomMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    /**
     * When true and the adapter holds exactly one page, no bullets are drawn and selections are
     * only forwarded.
     */
    private var hideIfSingle = false
    private var swipeEnabled = true
    private var swipeLeftEnabled = true
    private var swipeRightEnabled = true
    private var centerHorizontal = true
    private var centerVertical = true
    /**
     * Padding on every side of each bullet, in pixels; a missing attribute gives a raw 3 pixels.
     */
    private var indicatorPadding = 3
    /**
     * Read as an int and passed straight to addRule, so the attribute value must be a
     * RelativeLayout rule verb; the default places the bar at the bottom.
     */
    private var indicatorRule = ALIGN_PARENT_BOTTOM

    lateinit var mPager: SwipeLockViewPager

    private lateinit var indicators: LinearLayout
    private lateinit var inflater: LayoutInflater
    private lateinit var pagerAdapter: FragmentStatePagerAdapter
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun init(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatedPager)
        try {
            swipeEnabled = ta.getBoolean(R.styleable.IndicatedPager_swipeEnabled, true)
            swipeLeftEnabled = ta.getBoolean(R.styleable.IndicatedPager_swipeLeftEnabled, true)
            swipeRightEnabled = ta.getBoolean(R.styleable.IndicatedPager_swipeRightEnabled, true)
            centerHorizontal = ta.getBoolean(R.styleable.IndicatedPager_centerHorizontal, true)
            // Vertical centering is read from its own attribute
            centerVertical = ta.getBoolean(R.styleable.IndicatedPager_centerVertical, false)
            hideIfSingle = ta.getBoolean(R.styleable.IndicatedPager_hideIfSingle, false)
            selectedIndicatorRes = ta.getResourceId(R.styleable.IndicatedPager_selectedIndicator, 0)
            unselectedIndicatorRes = ta.getResourceId(R.styleable.IndicatedPager_unselectedIndicator, 0)
            indicatorRule = ta.getInt(R.styleable.IndicatedPager_indicatorRule, ALIGN_PARENT_BOTTOM)
            indicatorPadding = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_indicatorPadding, 3)
            defaultMargin = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_defaultMargin, 0)
            topMargin = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_topMargin, 0)
            bottomMargin = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_bottomMargin, 0)
            leftMargin = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_leftMargin, 0)
            rightMargin = ta.getDimensionPixelOffset(R.styleable.IndicatedPager_rightMargin, 0)
        } finally {
            // Typed arrays are pooled, so recycle runs in finally even if one of the reads throws.
            ta.recycle()
        }

        inflater = LayoutInflater.from(context)

        mPager = SwipeLockViewPager(context).apply {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // FragmentStatePagerAdapter adds its fragments into the container by view id, so the
            // inner pager needs one.
            id = R.id.indicated_pager_inner
            layoutParams = params
            // Page events reach this view first so that the bullets are redrawn before the events
            // are forwarded.
            addOnPageChangeListener(this@IndicatedPager)
            setSwipeEnabled(swipeEnabled)
            setSwipeLeftEnable(swipeLeftEnabled)
            setSwipeRightEnable(swipeRightEnabled)
        }

        // Inflating with this view as parent, but not attached, gives RelativeLayout.LayoutParams
        // from the XML, which the cast on the next line relies on.
        indicators = (inflater.inflate(R.layout.indicator_bar, this, false) as LinearLayout).apply {
            val params = layoutParams as LayoutParams
            params.addRule(indicatorRule)
            val lM: Int
            val tM: Int
            val bM: Int
            val rM: Int
            // A side margin of 0 falls back to the default margin
            lM = if (leftMargin == 0) defaultMargin else leftMargin

            tM = if (topMargin == 0) defaultMargin else topMargin

            rM = if (rightMargin == 0) defaultMargin else rightMargin

            bM = if (bottomMargin == 0) defaultMargin else bottomMargin

            params.setMargins(lM, tM, rM, bM)

            if (this@IndicatedPager.centerHorizontal) params.addRule(CENTER_HORIZONTAL)

            if (this@IndicatedPager.centerVertical) params.addRule(CENTER_VERTICAL)

            layoutParams = params
        }

        // Children draw in the order they are added, so the bar is added last to sit above the
        // pages.
        addView(mPager)
        addView(indicators)
    }

    private fun updateIndicators() {
        // An empty adapter returns before the bar is cleared, so any earlier bullets stay in
        // place.
        if (pagerAdapter.count == 0) return
        indicators.removeAllViews()

        // The bar was already cleared above, so a hidden single page leaves it empty.
        if (pagerAdapter.count == 1 && hideIfSingle) return

        // The first bullet starts selected, matching a pager that opens on page 0; a count of 3
        // gives one selected bullet followed by two unselected ones.
        val bullet = (inflater.inflate(R.layout.indicator_image, indicators, false) as ImageView).apply {
            setImageResource(selectedIndicatorRes)
            setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
        }

        indicators.addView(bullet)
        for (i in 0 until pagerAdapter.count - 1) {
            val v = (inflater.inflate(R.layout.indicator_image, indicators, false) as ImageView).apply {
                setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
                setImageResource(unselectedIndicatorRes)
            }
            indicators.addView(v)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageChangeListener?.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        if (pagerAdapter.count == 1 && hideIfSingle) {
            pageChangeListener?.onPageSelected(position)
            return
        }

        // Every bullet is reset to unselected and then only the one at position is switched, so
        // exactly one shows as selected; getChildAt returns null past the last child, and the is
        // check skips it.
        for (i in 0 until pagerAdapter.count) {
            val v = indicators.getChildAt(i)

            if (v is ImageView) {
                v.apply {
                    setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
                    setImageResource(unselectedIndicatorRes)
                }

                if (i == position) {
                    v.setImageResource(selectedIndicatorRes)
                }
            }
        }

        pageChangeListener?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * Must run before the first page selection, because onPageSelected reads the lateinit adapter
     * field.
     */
    fun setAdapter(adapter: FragmentStatePagerAdapter) {
        pagerAdapter = adapter
        mPager.setAdapter(adapter)
        adapter.notifyDataSetChanged()

        updateIndicators()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Only the first listener is kept, and later calls are ignored rather than replacing it.
        if (pageChangeListener == null) {
            pageChangeListener = listener
        }
    }

    /**
     * The only constructor takes an AttributeSet, because init reads every setting from it.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

}
