/*
 * A vertical layout that stacks a pager over a row of page dots and acts as the pager's
 * page-change listener. setAdapter installs the adapter and draws the dots with the first one
 * active. Each page selection rebuilds the row with the dot at the selected position active, then
 * forwards the event to an optional outside listener. The adapter must be set before anything that
 * reads the page count, such as onPageSelected or scrollToFirstCheckin.
 */
package com.welrarex.android.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;
import com.welrarex.android.fragments.myflights.adapters.ItineraryPagerAdapter;

public class IndicatedPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private LayoutInflater inflater;
    private ImageViewPager mPager;
    private LinearLayout mIndicators;
    private PagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mListener;
    private int mInactiveIndicator;
    private int mActiveIndicator;
    private boolean mGrayIndicators = false;

    public IndicatedPager(Context context) {
        super(context);
        init(context);
    }

    public IndicatedPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {

        inflater = LayoutInflater.from(context);
        // mGrayIndicators is still false during construction, so the light drawables are always
        // chosen here; setAdapter(adapter, true) switches to the dark ones.
        if( !mGrayIndicators ) {
            mActiveIndicator = R.drawable.ic_pager_indicator_active_light;
            mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_light;
        }else {
            mActiveIndicator = R.drawable.ic_pager_indicator_active_dark;
            mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_dark;
        }


        this.setOrientation(VERTICAL);
        mPager = new ImageViewPager(context);
        ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPager.setLayoutParams(params);
        // The layout registers itself, so the pager's callbacks reach the overridden methods below
        // before mListener.
        mPager.setOnPageChangeListener(this);
        mIndicators = (LinearLayout) inflater.inflate(R.layout.indicator_bar, this, false);
        this.addView(mPager);
        this.addView(mIndicators);
    }

    public int getCurrentPage() {
        return mPager.getCurrentItem();
    }

    private void initIndicators() {
        // With an empty adapter the method returns before removeAllViews, so dots drawn for a
        // previous adapter remain.
        if (mPagerAdapter.getCount() == 0) return;
        mIndicators.removeAllViews();

        //First indicator active, the rest inactive
        ImageView selectedImg = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);
        selectedImg.setImageResource(mActiveIndicator);
        mIndicators.addView(selectedImg);
        // Adds one inactive dot fewer than the page count after the active dot, so a three-page
        // adapter gets one active and two inactive dots.
        for (int i = 0; i < mPagerAdapter.getCount() - 1; i++) {
            ImageView indicator = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);

            indicator.setImageResource(mInactiveIndicator);
            mIndicators.addView(indicator);
        }
    }

    /**
     * Selects the first page for which the adapter's isCheckinAvailable is true, and the adapter
     * must be an ItineraryPagerAdapter or the cast throws. With fewer than two pages, page 0 is
     * marked selected first. An exception while moving is logged, using its cause when there is
     * one, and the loop moves on to the next page.
     */
    public void scrollToFirstCheckin() {
        if (mPagerAdapter.getCount() < 2)
            onPageSelected(0);

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (((ItineraryPagerAdapter) mPagerAdapter).isCheckinAvailable(i)) {
                try {
                    setCurrentItem(i);
                    onPageSelected(i);
                    break;
                } catch (Exception e) {
                    Throwable t = e.getCause() != null ? e.getCause() : e;
                    Log.e("IndicatedPager", String.valueOf(t.getMessage()));
                }
            }
        }
    }

    /**
     * The color choice is set before delegating because the one-argument setAdapter draws the dots
     * with whichever drawables are current.
     */
    public void setAdapter(PagerAdapter adapter, boolean grayIndicators ) {
        mGrayIndicators = grayIndicators;

        if( !mGrayIndicators ) {
            mActiveIndicator = R.drawable.ic_pager_indicator_active_light;
            mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_light;
        }else {
            mActiveIndicator = R.drawable.ic_pager_indicator_active_dark;
            mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_dark;
        }

        setAdapter(adapter);
    }

    public void setAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        mPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The dots are rebuilt from the adapter's count with the first dot active, whatever the
        // pager's current item is.
        initIndicators();
    }

    public void setCurrentItem(int index) {
        mPager.setCurrentItem(index);
    }

    /**
     * Only the first listener is kept; later calls are ignored, and it can never be cleared.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mListener == null)
            mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null)
            mListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null)
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is rebuilt rather than two images swapped, so the row also follows changes in
        // the adapter's count.
        mIndicators.removeAllViews();
        //Add an indicator for every page
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            ImageView indicator = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);
            indicator.setImageResource(mInactiveIndicator); //All inactive by default
            if (i == position) {
                indicator.setImageResource(mActiveIndicator); //Except for the indicator connected to the selected node.
            }

            mIndicators.addView(indicator);
        }
        if (mListener != null)
            mListener.onPageSelected(position);
    }
}
