package com.welrarex.android.dialog.datetimepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welrarex.android.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker above a time picker. OK reports the chosen date and time to the
 * listener with the request code it was opened with; Cancel closes it without reporting.
 * SimpleDateTimePicker builds and shows it.
 */
public class DateTimePicker extends DialogFragment implements View.OnClickListener {

    /**
     * SimpleDateTimePicker.show adds the dialog under this tag.
     */
    public static final String TAG = "DateTimePicker";

    /**
     * ARG_MIN_DATE is stored only when a minimum is given, so onCreateView checks for the key
     * instead of a sentinel value.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DATE = "date";
    private static final String ARG_MIN_DATE = "minDate";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * Receives the chosen date and time, with the request code given to show, so one listener can
     * tell several pickers apart.
     */
    public interface OnDateTimeSetListener {
        void DateTimeSet(Date date, int requestCode);
    }

    private OnDateTimeSetListener mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    /**
     * A null minimum date leaves the picker unbounded.
     */
    public static DateTimePicker newInstance(String title, Date date, Date minDate, int requestCode) {
        DateTimePicker picker = new DateTimePicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // A null date throws here, because getTime is called on it.
        args.putLong(ARG_DATE, date.getTime());
        if (minDate != null) {
            args.putLong(ARG_MIN_DATE, minDate.getTime());
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        picker.setArguments(args);
        return picker;
    }

    /**
     * The listener is not kept in the arguments, so a picker recreated by the system reports
     * nothing.
     */
    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_datetimepicker, container, false);
        Bundle args = getArguments();

        ((TextView) view.findViewById(R.id.datetimepicker_title)).setText(args.getString(ARG_TITLE));

        Calendar calendar = Calendar.getInstance();
        // The calendar uses the default time zone, so the pickers open on the local day and time
        // of the stored instant.
        calendar.setTimeInMillis(args.getLong(ARG_DATE));

        mDatePicker = (DatePicker) view.findViewById(R.id.datetimepicker_date);
        // No change listener is set: the values are read only when OK is pressed. Month is
        // zero-based in both Calendar and DatePicker.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (args.containsKey(ARG_MIN_DATE)) {
            mDatePicker.setMinDate(args.getLong(ARG_MIN_DATE));
        }

        mTimePicker = (TimePicker) view.findViewById(R.id.datetimepicker_time);
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));

        view.findViewById(R.id.datetimepicker_ok).setOnClickListener(this);
        view.findViewById(R.id.datetimepicker_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel, or OK with no listener set, reports nothing and only closes the dialog.
        if (v.getId() == R.id.datetimepicker_ok && mListener != null) {
            // Clearing focus makes the pickers commit any value still being typed before they are
            // read.
            mDatePicker.clearFocus();
            mTimePicker.clearFocus();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getArguments().getLong(ARG_DATE));
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                    mTimePicker.getHour(), mTimePicker.getMinute(), 0);
            // Seconds and milliseconds are zeroed, so a pick of 14:30 is reported as 14:30:00.000.
            calendar.set(Calendar.MILLISECOND, 0);
            mListener.DateTimeSet(calendar.getTime(), getArguments().getInt(ARG_REQUEST_CODE));
        }
        // Both buttons end here, so the dialog closes after any click.
        dismiss();
    }
}
