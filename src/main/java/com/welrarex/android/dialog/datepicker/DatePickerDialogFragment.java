/*
 * Shows a date picker in a fixed-size dialog and hands the chosen date to a listener each time the
 * dialog stops. The static show methods replace any dialog already added under TAG, pack the start
 * date and layout flags into arguments, and commit. onCreate reads those arguments back, and
 * onCreateView picks one of three layouts, sets the start date and applies any bounds given
 * through the setters. The listener and a custom title are kept only in fields, so a recreated
 * fragment has no listener and uses the default title.
 */
package com.welrarex.android.dialog.datepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;

import java.util.Calendar;

public class DatePickerDialogFragment extends BaseDialogFragmentFixedSize implements DatePicker.OnDateChangedListener {

    public final static String TAG = "DatePickerDialogFragment";

    public final static String ARG_YEAR = "year";
    public final static String ARG_MONTH = "monthOfYear";
    public final static String ARG_DAY = "dayOfMonth";
    public final static String ARG_HIDEDAY = "hideDay";
    public final static String ARG_NUMERICMONTHS = "numericMonths";

    private OnDateSetListener mListener;
    private DatePicker mDatePicker;
    private int mYear, mMonthOfYear, mDayOfMonth;
    private boolean mHideDay, mNumericMonths;
    private String mTitle;
    private Long mMaxDate, mMinDate;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Uses the full day picker, text months and the default title.
     */
    public static DatePickerDialogFragment show(final FragmentManager manager, final int year, final int monthOfYear, final int dayOfMonth, final OnDateSetListener listener) {
        return show(manager, year, monthOfYear, dayOfMonth, false, false, "", listener);
    }

    /**
     * Same as above, but the caller can hide the day field.
     */
    public static DatePickerDialogFragment show(final FragmentManager manager, final int year, final int monthOfYear, final int dayOfMonth, final boolean hideDay, final OnDateSetListener listener) {
        return show(manager, year, monthOfYear, dayOfMonth, hideDay, false, "", listener);
    }

    /**
     * The old dialog is removed in the same transaction that adds the new one.
     * commitAllowingStateLoss lets this run after state is saved, at the risk of the transaction
     * being lost. title must not be null because equals is called on it, and an empty title leaves
     * mTitle null so that onCreate falls back to the default string.
     */
    public static DatePickerDialogFragment show(final FragmentManager manager, final int year, final int monthOfYear, final int dayOfMonth, final boolean hideDay, final boolean numericMonths, final String title, final OnDateSetListener listener) {
        final DatePickerDialogFragment fragment = (DatePickerDialogFragment) manager.findFragmentByTag(TAG);

        final FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) transaction.remove(fragment);

        final DatePickerDialogFragment result = new DatePickerDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(ARG_YEAR, year);
        bundle.putInt(ARG_MONTH, monthOfYear);
        bundle.putInt(ARG_DAY, dayOfMonth);
        bundle.putBoolean(ARG_HIDEDAY, hideDay);
        bundle.putBoolean(ARG_NUMERICMONTHS, numericMonths);

        result.setArguments(bundle);
        if (!title.equals("")) {
            result.mTitle = title;
        }
        result.setOnDateSetListener(listener);
        transaction.add(result, TAG);
        transaction.commitAllowingStateLoss();

        return result;
    }

    /**
     * Focus is cleared first so that an edit still in progress in a picker field is applied before
     * year, month and day are read. Nothing happens without a listener.
     */
    private void tryNotifyDateSet() {
        if (mListener != null) {
            mDatePicker.clearFocus();
            mListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show with a non-empty title sets mTitle before this point.
        if (mTitle == null) {
            mTitle = getString(R.string.date_of_birth_picker_select_date_of_birth);
        }
        // Without arguments the date fields stay zero, which triggers the fallback date in
        // onCreateView.
        final Bundle args = getArguments();
        if (args != null) {
            mYear = args.getInt(ARG_YEAR);
            mMonthOfYear = args.getInt(ARG_MONTH);
            mDayOfMonth = args.getInt(ARG_DAY);
            mHideDay = args.getBoolean(ARG_HIDEDAY);
            mNumericMonths = args.getBoolean(ARG_NUMERICMONTHS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View result;

        // hideDay decides the layout first, so numericMonths alone falls through to the standard
        // layout.
        if (mHideDay && mNumericMonths) {
            result = inflater.inflate(R.layout.dialog_datepicker_noday_numericmonths, container, false);
        } else if (mHideDay) {
            result = inflater.inflate(R.layout.dialog_datepicker_noday, container, false);
        } else {
            result = inflater.inflate(R.layout.dialog_datepicker, container, false);
        }

        // Month is zero-based (January is 0), so only year and day mark a missing date
        if (mYear == 0 || mDayOfMonth == 0) {
            // Fall back to a fixed default date when none is given
            mYear = 1987;
            mMonthOfYear = 0;
            mDayOfMonth = 1;
        }

        mDatePicker = result.findViewById(R.id.datePicker);
        mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth, this);

        // Bounds stored before the view existed are applied here, and both -1 and 0 count as no
        // bound. The max is moved to 23:59 of its day so that the whole last day stays selectable,
        // and the min is moved to 00:00. Seconds and milliseconds keep their original values.
        if (mMaxDate != null && mMaxDate != -1 && mMaxDate != 0) {
            final Calendar maxDate = Calendar.getInstance();
            maxDate.setTimeInMillis(mMaxDate);
            maxDate.set(Calendar.HOUR_OF_DAY, 23);
            maxDate.set(Calendar.MINUTE, 59);

            mDatePicker.setMaxDate(maxDate.getTimeInMillis());
        }

        if (mMinDate != null && mMinDate != -1 && mMinDate != 0) {
            final Calendar minDate = Calendar.getInstance();
            minDate.setTimeInMillis(mMinDate);
            minDate.set(Calendar.HOUR_OF_DAY, 0);
            minDate.set(Calendar.MINUTE, 0);

            mDatePicker.setMinDate(minDate.getTimeInMillis());
        }

        // Calls enableVClub only when the host is MainActivity and VClubHelper reports a login.
        if (getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(result);
        }

        return result;
    }

    @Override
    public void onDateChanged(DatePicker view, final int year, final int month, final int day) {
        // Calls init again with the new date and this same listener.
        mDatePicker.init(year, month, day, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Reads the live picker, so onCreateView must already have run.
        outState.putInt(ARG_YEAR, mDatePicker.getYear());
        outState.putInt(ARG_MONTH, mDatePicker.getMonth());
        outState.putInt(ARG_DAY, mDatePicker.getDayOfMonth());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Fires on every stop, including dismissal or the app going to the background, so the
        // listener can be called more than once for a single dialog.
        tryNotifyDateSet();
        super.onStop();
    }

    /**
     * A null value is ignored and any earlier bound is kept. If the view already exists, the value
     * is passed straight to the picker without the 23:59 adjustment that onCreateView makes.
     */
    public void setMaxDate(final Long maxDate) {
        if (maxDate != null) {
            mMaxDate = maxDate;

            if (mDatePicker != null) {
                mDatePicker.setMaxDate(maxDate);
            }
        }
    }

    /**
     * A null value is ignored. If the view already exists, the value is applied directly without
     * the 00:00 adjustment.
     */
    public void setMinDate(final Long minDate) {
        if (minDate != null) {
            mMinDate = minDate;

            if (mDatePicker != null) {
                mDatePicker.setMinDate(minDate);
            }
        }
    }

    /**
     * The listener can be replaced at any time, because it is only read when the date is reported.
     */
    public void setOnDateSetListener(final OnDateSetListener listener) {
        mListener = listener;
    }
}
