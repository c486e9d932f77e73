/*
 * Feeds a pager with one month calendar per page, page 0 being the current month in UTC and each
 * later page one month further, across 24 pages. Each page is a new CalendarView built from the
 * fetched dates for its month and configured with the shared selected date, minimum date, a
 * maximum date computed when the page is built, and the listener. setFetchedDates only swaps the
 * map, so it affects pages built after the call and not pages already in the container.
 */
package com.welrarex.android.dialog.calendarpicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.models.booking.calendar.CalDateDesignator;
import com.welrarex.android.models.booking.calendar.SelectableDate;
import com.welrarex.android.widgets.calendar.CalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private Calendar mSelectedDate;
    private Calendar mMinAllowedDate;
    private CalendarView.OnSelectedDateChangeListener mListener;

    /**
     * The outer key is the CalDateDesignator key of a month and year, and the inner map is passed
     * to that month's CalendarView unchanged.
     */
    private Map<String, Map<Integer, SelectableDate>> mFetchedDates;

    /**
     * Calendar month views
     */
    private Map<Integer, CalendarView> mViews;

    public CalendarViewPagerAdapter(Context context,
                                    Calendar selectedDate, Calendar minAllowedDate, CalendarView.OnSelectedDateChangeListener listener) {
        mContext = context;
        mSelectedDate = selectedDate;
        mMinAllowedDate = minAllowedDate;
        mListener = listener;
        mViews = new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Create a view
        CalendarView view;
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        cal.add(Calendar.MONTH, position);
        if (mFetchedDates != null) {
            // Get the calendar designator for this view (month/year)
            CalDateDesignator designator = new CalDateDesignator(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so the designator gets month plus one. A month with no
            // entry yields null, the same as having no fetched dates at all.
            view = new CalendarView(mFetchedDates.get(designator.getKey()), mContext);
        }
        else {
            view = new CalendarView(null, mContext);
        }

        // Configure
        view.setCalendarStartDate(Calendar.SUNDAY);

        if (mSelectedDate != null) {
            view.setSelectedDate(mSelectedDate);
        }

        if (mMinAllowedDate != null) {
            // These sets act on the Calendar passed to the constructor, so the caller's object is
            // changed each time a page is built.
            mMinAllowedDate.set(Calendar.SECOND, 0);
            mMinAllowedDate.set(Calendar.HOUR_OF_DAY, 0);
            mMinAllowedDate.set(Calendar.SECOND, 0);
            view.setMinAllowedDate(mMinAllowedDate);
        }

        Calendar maxDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        // The window ends the settings' number of days after the current UTC time, for example 30
        // days from now, and it is recomputed for every page.
        maxDate.add(Calendar.DAY_OF_MONTH, ArbitrarySettingsDAO.getAvailableDaysForSearch());
        maxDate.set(Calendar.SECOND, 0);
        maxDate.set(Calendar.MINUTE, 0);
        view.setMaxAllowedDate(maxDate);

        if (mListener != null) {
            view.setOnSelectedDateChangeListener(mListener);
        }

        // Initialize the view with the position
        view.initCalendarView(position);

        // Add the view to the view container
        container.addView(view, 0);
        mViews.put(position, view);
        return view;
    }

    public void setFetchedDates(Map<String, Map<Integer, SelectableDate>> fetchedDates) {
        mFetchedDates = fetchedDates;
    }

    @Override
    public int getCount() {
        return 24;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
