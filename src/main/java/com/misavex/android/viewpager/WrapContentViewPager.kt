/*
 * Makes the pager as tall as its tallest attached page: each child is measured with unconstrained
 * height, the largest result becomes an exact height spec, and normal ViewPager measuring then
 * runs with that spec.
 */
package com.misavex.android.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager : ViewPager {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mHeightMeasureSpec = heightMeasureSpec

        var height = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // Child heights of 120 and 300 give an exact 300, and no children gives 0.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            val h = child.measuredHeight

            if (h > height) height = h
        }

        mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

}
