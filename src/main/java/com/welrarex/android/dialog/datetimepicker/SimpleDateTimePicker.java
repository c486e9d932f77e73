package com.welrarex.android.dialog.datetimepicker;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * Builds a DateTimePicker from a title, the date and time it opens on, the listener to report to
 * and the fragment manager to show it in: make(...).show(requestCode, minDate).
 */
public class SimpleDateTimePicker {

    /**
     * Each show builds a fresh DateTimePicker from these fields, so one builder can show several
     * pickers in turn.
     */
    private final String mTitle;
    private final Date mInitialDate;
    private final DateTimePicker.OnDateTimeSetListener mListener;
    private final FragmentManager mFragmentManager;

    private SimpleDateTimePicker(String title, Date initialDate, DateTimePicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        mTitle = title;
        mInitialDate = initialDate;
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    /**
     * initialDate must not be null, because newInstance reads its time.
     */
    public static SimpleDateTimePicker make(String title, Date initialDate, DateTimePicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        return new SimpleDateTimePicker(title, initialDate, listener, fragmentManager);
    }

    /**
     * Shows the picker; the listener gets the chosen date with requestCode. Days before minDate
     * can't be chosen.
     */
    public void show(int requestCode, Date minDate) {
        // A null minDate leaves every day selectable.
        DateTimePicker picker = DateTimePicker.newInstance(mTitle, mInitialDate, minDate, requestCode);
        picker.setOnDateTimeSetListener(mListener);
        // The dialog carries DateTimePicker.TAG.
        picker.show(mFragmentManager, DateTimePicker.TAG);
    }
}
