/*
 * A vertical LinearLayout that puts a ViewPager2 above a row of dot indicators, and shows the
 * selected page's dot with the active drawable. The constructor's init block reads the two dot
 * drawables from styled attributes, then builds the pager and inflates the dot bar. setAdapter
 * gives the adapter to the pager and draws one dot per item. Each pager callback goes through the
 * do* methods to at most one ViewPager.OnPageChangeListener, and every page selection redraws all
 * the dots.
 */
package com.welrarex.android.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.welrarex.android.R

class IndicatedPager(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var inflater: LayoutInflater
    private var mPager: ViewPager2? = null
    private val mActiveIndicatorResId: Int
    private val mInactiveIndicatorResId: Int
    private var mPagerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var mListener: ViewPager.OnPageChangeListener? = null
    private var mIndicators: LinearLayout? = null
    fun init(context: Context?) {
        inflater = LayoutInflater.from(context)
        orientation = VERTICAL
        mPager = ViewPager2(context!!)
        // MarginPageTransformer and setPadding both take raw pixels, so the 40 pixel gap and side
        // padding do not scale with screen density.
        mPager?.setPageTransformer(MarginPageTransformer(40));
        mPager?.clipToPadding = false
        mPager?.setPadding(40, 0, 40, 0)
        overScrollMode = OVER_SCROLL_NEVER
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mPager!!.layoutParams = layoutParams
        mPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                doOnPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                doOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                doOnPageScrollStateChanged(state)
            }

        })
        // attachToRoot is false, so the bar is added by hand after the pager, which keeps the dots
        // below the pages in this vertical layout.
        mIndicators = inflater.inflate(R.layout.indicator_bar, this, false) as LinearLayout?
        gravity = Gravity.CENTER_HORIZONTAL
        addView(mPager)
        addView(mIndicators)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        mPagerAdapter = adapter
        mPager?.adapter = adapter
        adapter.notifyDataSetChanged()
        // The first dot is drawn as active even if the pager's current item is not 0.
        initIndicators()
    }

    fun pager(): ViewPager2? {
        return mPager
    }

    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?
        get() = if (mPager == null) {
            null
        } else mPager!!.adapter

    // Only the first listener set is kept.
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        // Passing null does not clear a listener that was already set, and it leaves the slot open
        // for a later call.
        if (mListener == null) {
            mListener = listener
        }
    }

    private fun initIndicators() {
        val numberOfCards = if (mPagerAdapter == null) 0 else mPagerAdapter!!.itemCount
        // With no adapter or zero items, this returns before removeAllViews, so any existing dots
        // stay as they are.
        if (numberOfCards == 0) {
            return
        }
        mIndicators!!.removeAllViews()
        var indicator = inflater.inflate(R.layout.indicator_image, mIndicators, false) as ImageView
        indicator.setImageResource(mActiveIndicatorResId)
        mIndicators!!.addView(indicator)
        // This loop runs itemCount minus one times. For example, 3 items give one active dot
        // followed by two inactive dots.
        for (i in 0 until mPagerAdapter!!.itemCount - 1) {
            indicator = inflater.inflate(R.layout.indicator_image, mIndicators, false) as ImageView
            indicator.setImageResource(mInactiveIndicatorResId)
            mIndicators!!.addView(indicator)
        }
    }

    fun doOnPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun doOnPageSelected(position: Int) {
        if (mIndicators != null) {
            mIndicators!!.removeAllViews()
        }
        // With no adapter, totalItems is 1, so a single dot is drawn, and it is active only when
        // position is 0.
        val totalItems = if (mPagerAdapter == null) 1 else mPagerAdapter!!.itemCount
        if (totalItems > 0) {
            for (n in 0 until totalItems) {
                val indicator = inflater.inflate(R.layout.indicator_image, mIndicators, false) as ImageView
                indicator.setImageResource(mInactiveIndicatorResId)
                // Every dot is first set to inactive, and only the dot at the selected index is
                // then switched to the active drawable.
                if (n == position) indicator.setImageResource(mActiveIndicatorResId)
                if (mIndicators != null) mIndicators!!.addView(indicator)
            }
        }
        // The outside listener is called only after the dots have been rebuilt for the new
        // position.
        mListener?.onPageSelected(position)
    }

    fun doOnPageScrollStateChanged(state: Int) {
        mListener?.onPageScrollStateChanged(state)
    }

    val currentPage: Int
        get() = if (mPager == null) 0 else mPager!!.currentItem

    fun setCurrentItem(item: Int) {
        if (mPager != null) mPager!!.currentItem = item
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.IndicatedPager)
        // Styleable indices 0 and 4 are read. If an attribute is missing, the bundled active or
        // inactive drawable is used.
        mActiveIndicatorResId = a.getResourceId(0, R.drawable.ic_pager_indicator_active)
        mInactiveIndicatorResId = a.getResourceId(4, R.drawable.ic_pager_indicator_inactive)
        a.recycle()
        // The pager and dot bar are built and added here, so they exist as soon as the constructor
        // returns. Calling init again would add a second pager and a second bar.
        init(context)
    }
}
