/*
 * Month-paging date picker dialog in which each ViewPager page is one month, counted from the
 * current UTC month. A tapped date goes to the target fragment through OnDateSelectedListener
 * before the dialog closes. onCreate fixes today at UTC midnight and reads the preselected date
 * and lower bound from the arguments; the preselected date decides the starting page. When both
 * depart and arrive are set and the settings allow it, low-fare prices are fetched per month with
 * GetCalendarPricesTask: first for the current month, then for each newly shown month, with
 * mDateFetchedMap preventing repeat requests. Each result is stored in mDatesPerMonth and the
 * pager adapter is rebuilt so the prices appear.
 */
package com.welrarex.android.dialog.calendarpicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.booking.GetCalendarPricesTask;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.models.booking.calendar.CalDateDesignator;
import com.welrarex.android.models.booking.calendar.SelectableDate;
import com.welrarex.android.widgets.calendar.CalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarFragmentDialog extends BaseDialogFragment implements CalendarView.OnSelectedDateChangeListener, View.OnClickListener, GetCalendarPricesTask.OnDaysRetrievedListener {

    public static final String TAG = "CalendarFragmentDialog";
    public static final String ARG_DATA = "calendarDate";
    public static final String ARG_MIN_DATA = "calendarMinDate";

    /**
     * Today at UTC midnight, set once in onCreate. mTodayCalendar is a scratch calendar that is
     * reset to this value before each use.
     */
    private Date mTodayDate;
    private Calendar mTodayCalendar;

    /**
     * The preselected date from ARG_DATA, or null when none was passed.
     */
    private Calendar mSelectedDate;

    private ViewPager mCalendarViewPager;

    private CalendarViewPagerAdapter mPagerAdapter;

    private String mDepart;
    private String mArrive;

    private boolean mIsDepart;

    //the number of month difference from today
    private int mDiffMonth;

    private View mLeftArrow;
    private View mRightArrow;

    private TextView mTxtTitle;

    /**
     * The lower bound from ARG_MIN_DATA, or null; it is handed to each pager adapter.
     */
    private Calendar mMinAllowedDate;

    /**
     * Fetched prices per month, keyed by CalDateDesignator.getKey() and handed whole to each
     * rebuilt pager adapter.
     */
    private Map<String, Map<Integer, SelectableDate>> mDatesPerMonth;

    // keyed by year * 100 + month
    private Map<Integer, Boolean> mDateFetchedMap;

    @Override
    protected String getTitleText() {
        return "";
    }


    /**
     * Arguments are attached only when data is non-null. Depart, arrive and direction are plain
     * fields, so they are empty after recreation and no prices are fetched then. The target
     * fragment receives the chosen date, so it must implement OnDateSelectedListener.
     */
    public static void show(FragmentManager fragmentManager, Fragment targetFragment, int requestCode, String depart, String arrive, boolean isDepart, Bundle data) {
        CalendarFragmentDialog dialogFragment = (CalendarFragmentDialog) fragmentManager.findFragmentByTag(TAG);

        final FragmentTransaction ft = fragmentManager.beginTransaction();

        if (dialogFragment != null) {
            ft.remove(dialogFragment);
        }

        dialogFragment = new CalendarFragmentDialog();

        if (data != null) {
            dialogFragment.setArguments(data);
        }

        dialogFragment.mDepart = depart;
        dialogFragment.mArrive = arrive;
        dialogFragment.mIsDepart = isDepart;

        dialogFragment.setTargetFragment(targetFragment, requestCode);

        // Add the fragment to the 'fragments' transaction.
        ft.add(dialogFragment, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Resets the scratch calendar to today and adds diff months. Diff 0 is today's month, and diff
     * 2 from month index 10 gives month index 0 of the next year. The long month name plus year
     * gets an upper-cased first letter. The left arrow is disabled on page 0 and the right arrow
     * on the last page.
     */
    private void updateTitle(int diff) {
        mTodayCalendar.setTime(mTodayDate);

        mTodayCalendar.add(Calendar.MONTH, diff);

        String firstLetterCapitalizedMonth = DateUtils.getMonthString(mTodayCalendar.get(Calendar.MONTH), DateUtils.LENGTH_LONG) + " " + mTodayCalendar.get(Calendar.YEAR);

        if (firstLetterCapitalizedMonth != null && firstLetterCapitalizedMonth.length() > 1) {
            firstLetterCapitalizedMonth = Character.toUpperCase(firstLetterCapitalizedMonth.charAt(0)) + (firstLetterCapitalizedMonth.length() > 1 ? firstLetterCapitalizedMonth.substring(1) : "");

            mTxtTitle.setText(firstLetterCapitalizedMonth);
        }
        else {
            mTxtTitle.setText("");
        }

        mLeftArrow.setEnabled(diff != 0);
        mRightArrow.setEnabled(!(diff >= mPagerAdapter.getCount() - 1));
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prices are fetched only when both depart and arrive are set. The month is made 1-based
        // for the task and for the fetched-map key, so month 3 of year Y gives key Y*100+3.
        if (!TextUtils.isEmpty(mDepart) && !TextUtils.isEmpty(mArrive)) {
            Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            int currentMonth = calendar.get(Calendar.MONTH) + 1; //add 1 since it starts at 0 ...
            int currentYear = calendar.get(Calendar.YEAR);

            if(!ArbitrarySettingsDAO.isCalendarLowfareAvailabilityDisabled()) {
                GetCalendarPricesTask task = new GetCalendarPricesTask(mDepart, mArrive, currentMonth, currentYear, mIsDepart, WelrarexApplication.getSelectedCurrency().name(), this);
                task.execute();
                // The month is marked only when a request was actually sent.
                mDateFetchedMap.put(currentYear * 100 + currentMonth, true);
            }
        }
        // Title and arrows for page 0 are set here because onPageSelected fires only on a page
        // change. A non-zero mDiffMonth then moves the pager to the preselected month, which runs
        // onPageSelected for that page.
        updateTitle(0);
        if (mDiffMonth != 0) {
            mCalendarViewPager.setCurrentItem(mDiffMonth);
        }
    }

    /**
     * Results arrive asynchronously in onDaysRetrieved. Nothing is sent when low-fare availability
     * is disabled in the settings.
     */
    public void fetchDatesForMonth(int month, int year) {

        if(!ArbitrarySettingsDAO.isCalendarLowfareAvailabilityDisabled()) {
            GetCalendarPricesTask task = new GetCalendarPricesTask(mDepart, mArrive, month, year, mIsDepart, WelrarexApplication.getSelectedCurrency().name(), this);
            task.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // The arrows step one page at a time, and the left one stops at page 0.
        int currentItem = mCalendarViewPager.getCurrentItem();
        switch(v.getId()) {
            case R.id.calendar_month_left:
                if (currentItem > 0) {
                    mCalendarViewPager.setCurrentItem(currentItem -1);
                }
                break;
            case R.id.calendar_month_right:
                if (currentItem < mPagerAdapter.getCount()) {
                    mCalendarViewPager.setCurrentItem(currentItem + 1);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hour, minute, second and millisecond are zeroed so that today is UTC midnight, the base
        // every page offset is added to.
        mTodayCalendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        mTodayCalendar.set(Calendar.MILLISECOND, 0);
        mTodayCalendar.set(Calendar.SECOND, 0);
        mTodayCalendar.set(Calendar.MINUTE, 0);
        mTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mTodayDate = mTodayCalendar.getTime();

        mDatesPerMonth = new HashMap<>();
        mDateFetchedMap = new HashMap<>();

        Bundle data = getArguments();

        if (data != null) {

            // A value of 0 means no preselected date, so the epoch itself can't be passed as one.
            long dateToShow = data.getLong(ARG_DATA, 0);
            if (dateToShow != 0) {
                mSelectedDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                mSelectedDate.setTimeInMillis(dateToShow);
                mTodayCalendar.setTime(mTodayDate);

                //calc diff
                mDiffMonth = (mSelectedDate.get(Calendar.YEAR) - mTodayCalendar.get(Calendar.YEAR)) * 12 + mSelectedDate.get(Calendar.MONTH) - mTodayCalendar.get(Calendar.MONTH);
            }

            long minDate = data.getLong(ARG_MIN_DATA, 0);
            if (minDate != 0) {
                mMinAllowedDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                mMinAllowedDate.setTimeInMillis(minDate);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_calendar, container, false);

        // The base dialog's title bar is hidden; this layout's month text and arrows sit above the
        // pager.
        rootView.findViewById(R.id.dialog_titlebar).setVisibility(View.GONE);

        mLeftArrow = rootView.findViewById(R.id.calendar_month_left);
        mLeftArrow.setOnClickListener(this);
        mRightArrow = rootView.findViewById(R.id.calendar_month_right);
        mRightArrow.setOnClickListener(this);

        mTxtTitle = (TextView) rootView.findViewById(R.id.calendar_month_txt);

        mCalendarViewPager = (ViewPager) rootView.findViewById(R.id.calendar_viewpager);

        mPagerAdapter = new CalendarViewPagerAdapter(getActivity(), mSelectedDate, mMinAllowedDate, this);
        mCalendarViewPager.setAdapter(mPagerAdapter);

        mCalendarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);

                // Maps the page to a 1-based month and year the same way updateTitle does,
                // counting from today.
                Calendar pageCal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                pageCal.setTime(mTodayDate);
                pageCal.add(Calendar.MONTH, position);
                final int month = pageCal.get(Calendar.MONTH) + 1; //add 1 since it is 0 indexed ...
                final int year = pageCal.get(Calendar.YEAR);

                if (!TextUtils.isEmpty(mDepart) && !TextUtils.isEmpty(mArrive)) {
                    // A request is made only when the month is neither marked as fetched nor
                    // already stored. The mark is set even when fetchDatesForMonth skips the
                    // request because of the settings, so each month is tried at most once per
                    // dialog.
                    if (mDateFetchedMap.get(year * 100 + month) == null || !mDateFetchedMap.get(year * 100 + month)) {
                        CalDateDesignator designator = new CalDateDesignator(month, year);
                        if (mDatesPerMonth.get(designator.getKey()) == null) {
                            fetchDatesForMonth(month, year);
                            mDateFetchedMap.put(year * 100 + month, true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onDaysRetrieved(Map<Integer, SelectableDate> monthPrices, int month, int year) {
        // A null result is ignored, which leaves that month marked as fetched but with no stored
        // prices.
        if(monthPrices == null) {
            return;
        }

        CalDateDesignator designator = new CalDateDesignator(month, year);
        mDatesPerMonth.put(designator.getKey(), monthPrices);

        // The adapter is rebuilt with every stored month. The current page is saved first and set
        // again after the new adapter is attached, so the user stays on the same month.
        int currentItem = mCalendarViewPager.getCurrentItem();
        mPagerAdapter = new CalendarViewPagerAdapter(getActivity(), mSelectedDate, mMinAllowedDate, this);
        mPagerAdapter.setFetchedDates(mDatesPerMonth);
        mCalendarViewPager.setAdapter(mPagerAdapter);
        mCalendarViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onSelectedDateChanged(Date date) {
        // The target fragment is cast without a check, so it must implement
        // OnDateSelectedListener. It receives the date and request code before the dialog closes,
        // and any exception from dismiss is ignored.
        OnDateSelectedListener listener = (OnDateSelectedListener) getTargetFragment();
        listener.onDateSelected(date, getTargetRequestCode());
        try {
            dismiss();
        }
        catch(Exception ignore) {

        }
    }



    /**
     * Callback that the target fragment passed to show must implement.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date, int requestCode);
    }

}
