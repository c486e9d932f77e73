/*
 * Runs the flight search form: it finds the station, date, round-trip, passenger and
 * booking-control views, and routes every user choice through setter methods that write into the
 * shared SearchFlightForm mForm and redraw the matching text. onCreateView only wires views.
 * onViewCreated then creates mForm, applies the default promo code, and fills the form from the
 * fragment arguments or, without them, from saved preferences, so the init methods must not touch
 * mForm. The four passenger NumberPickers limit one another in onValueChange. A search runs
 * validate, then searchFlights, which may stop at a dialog or save the form, log analytics and
 * start SearchFlightTask.
 */
package com.welrarex.android.fragments.flow.booking.searchflight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrimex.android.analytics.b_2;
import com.ralrimex.android.analytics.c_2;
import com.ralrimex.android.analytics.d_2;
import com.ralrimex.android.analytics.f_2;
import com.ralrimex.android.analytics.k.a;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.async.booking.SearchFlightTask;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.dialog.calendarpicker.CalendarFragmentDialog;
import com.welrarex.android.dialog.inputdialog.InputDialogFragment;
import com.welrarex.android.dialog.stationpicker.StationDialogFragment;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.Boxever;
import com.welrarex.android.utils.fonts.TypefaceSpan;
import com.welrarex.android.widgets.expandablelayout.ExpandableLinearLayout;
import com.welrarex.android.widgets.flow.BookingControls;
import com.welrarex.android.widgets.imageview.CheckableImageView;

import java.util.Calendar;
import java.util.Date;

/**
 * Class for searching Flights based on given destination date and passenger details
 */
public class SearchFlightFragment extends BaseFlowFragment implements StationDialogFragment.OnStationSelectedListener,
        CalendarFragmentDialog.OnDateSelectedListener, NumberPicker.OnValueChangeListener,
        ExpandableLinearLayout.OnExpandAnimationEndListener {

    /**
     * Request codes handed to the station and calendar dialogs and returned with their results;
     * onStationSelected and onDateSelected route each result by these values, so the four codes
     * must stay distinct.
     */
    public static final int                   REQ_ARR_DATE                     = 1004;
    public static final int                   REQ_DEP_DATE                     = 1003;
    public static final int                   REQ_ARR_STATION                  = 1002;
    public static final int                   REQ_DEP_STATION                  = 1001;

    public static final String                TAG                              = "SearchFlightFragment";

    /**
     * Picker limits used by initPassengerPickers and fillFromSavedData; onValueChange uses its own
     * local limits of 10 and 6, so changing these constants does not change the limits applied
     * while the user edits.
     */
    protected static final int                MAX_INF_AMOUNT                   = 6;
    protected static final int                MAX_ADT_AMOUNT                   = 10;
    protected static final int                MAX_CHD_AMOUNT                   = 10;
    protected static final int                MAX_TOTAL_AMOUNT                 = 10;

    /**
     * Holds every current selection; created in onViewCreated, read by validate, searchFlights and
     * the analytics calls, and written to preferences by saveCurrentSelections.
     */
    protected SearchFlightForm                mForm;
    /**
     * Last search task started; kept so onPause can cancel it while it is still pending or
     * running.
     */
    protected SearchFlightTask                mTask;
    protected BookingControls                 mControls;
    /**
     * Replaced by a new animator each time the passenger picker layout finishes expanding.
     */
    protected ObjectAnimator                  mScrollToBottomAnimator;
    protected ScrollView                      mScrollView;
    protected CheckableImageView              mChbRoundTrip;
    protected View                            mSwapButton;
    protected TextView                        mTxtDepartureStation;
    protected TextView                        mTxtArrivalStation;
    protected TextView                        mTxtDepartureDate;
    protected TextView                        mTxtReturnDate;
    protected NumberPicker                    mNumPickerAdults;
    protected NumberPicker                    mNumPickerChildren;
    protected NumberPicker                    mNumPickerInfants;
    /**
     * Count of adults and children counted by this picker; setPassengersAmounts and
     * validateDNRApplicable set noOfDNR to adults plus children minus this value.
     */
    protected NumberPicker                    mNumberpickerPassports;
    protected TextView                        mTxtAdultsAmount;
    protected TextView                        mTxtChildrenAmount;
    protected TextView                        mTxtInfantsAmount;
    protected TextView                        mTxtPassportsAmount;
    /**
     * Expandable block holding the number pickers; the passengerAmountLayout row expands or
     * collapses it, and it is given the scroll view in initPassengerPickers.
     */
    protected ExpandableLinearLayout          mNumberPickerLayout;
    protected LinearLayout                    passengerAmountLayout;
    protected LinearLayout                    mRowRetDate;
    /**
     * Both containers are shown or hidden together by validateDNRApplicable when it is called with
     * showControls true.
     */
    protected View                            mPassPickerContainer;
    protected View                            mPassNumPickerContainer;

    /**
     * Widens the touch area of btn by 60 px above and below, 20 px left and 25 px right, using a
     * TouchDelegate on its parent. For example, a hit rect of (100, 50, 140, 90) becomes (80, -10,
     * 165, 150). A parent holds only one TouchDelegate, so using this on a second child of the
     * same parent replaces the first.
     */
    protected void enlargeHitArea(final View btn) {
        final View parent = (View) btn.getParent();

        // Posted so that it runs after layout, when getHitRect returns the button's real bounds
        // rather than an empty rect.
        parent.post(new Runnable() {

            @Override
            public void run() {
                final Rect rect = new Rect();
                btn.getHitRect(rect);
                rect.top -= 60;
                rect.left -= 20;
                rect.bottom += 60;
                rect.right += 25;
                parent.setTouchDelegate(new TouchDelegate(rect, btn));

            }
        });
    }

    /**
     * Restores the last saved search. Each field is applied only when it was set (a non-empty
     * code, a non-zero date, a positive count), and it goes through the setters so that mForm and
     * the views stay in step. A missing saved form only turns round trip on.
     */
    protected void fillFromSavedData() {
        // Recover from saved preferences
        SearchFlightForm form = SearchFlightForm.readFromPreferences();
        if (form != null) {
            if (!TextUtils.isEmpty(form.depStation)) {
                // The station setters treat a null Station as no selection, so a stored code that
                // is no longer found leaves the field empty.
                setDepartureStation(StationDAO.getStation(form.depStation));
            }
            if (!TextUtils.isEmpty(form.arrStation)) {
                setArrivalStation(StationDAO.getStation(form.arrStation));
            }
            // Departure is applied before return because setDepartureDate may put a return date
            // three days later; the saved return date set next then overrides it.
            if (form.depDate != 0) {
                setDepartureDate(new Date(form.depDate));
            }
            if (form.returnDate != 0) {
                setReturnDate(new Date(form.returnDate));
            }
            // Applied after the dates; if the saved search was one-way, this clears the return
            // date just set.
            updateRoundTripView(form.isRoundTrip);
            // Reapplies the departure date now held in mForm, so the past-date clamp and the
            // return-date rule run again with the final round-trip flag.
            if (mForm.depDate != 0) {
                setDepartureDate(new Date(mForm.depDate));
            }

            // NumberPicker.setValue does not fire onValueChange, so the labels and cross-limits
            // that the listener would set are set here by hand. A zero count keeps the default
            // from initPassengerPickers, for example 1 adult.
            if (form.numAdults > 0) {
                mNumPickerAdults.setValue(form.numAdults);
                mTxtAdultsAmount.setText("x " + form.numAdults);
                mTxtAdultsAmount.setSelected(true);
            }
            if (form.numChildren > 0) {
                mNumPickerChildren.setValue(form.numChildren);
                mTxtChildrenAmount.setText("x " + form.numChildren);
                mTxtChildrenAmount.setSelected(true);
            }
            if (form.numInfants > 0) {
                // Infants are capped at min(adults, 6) before the value is set, and the picker
                // clamps to that cap. For example, 2 saved adults and 3 infants give a maximum of
                // 2 and a value of 2.
                mNumPickerInfants.setMaxValue(Math.min(form.numAdults, MAX_INF_AMOUNT));
                mNumPickerInfants.setValue(form.numInfants);
                mTxtInfantsAmount.setText("x " + form.numInfants);
                mTxtInfantsAmount.setSelected(true);
            }
            // The passport picker is restored at its maximum, adults plus children, so a saved
            // noOfDNR is not carried over. For example, 2 adults and 1 child give "x 3".
            mNumberpickerPassports.setMaxValue(form.numAdults + form.numChildren);
            mNumberpickerPassports.setValue(form.numAdults + form.numChildren);
            mTxtPassportsAmount.setText("x " + (form.numAdults + form.numChildren));
            mTxtPassportsAmount.setSelected(true);

            // Shows or hides the passport pickers for the restored route; setPassengersAmounts
            // then copies the picker values into mForm, which gives noOfDNR 0 here.
            validateDNRApplicable(true);
            setPassengersAmounts();
        }
        else {
            // With nothing saved, the form starts as a round trip.
            updateRoundTripView(true);
        }
    }

    /**
     * Arguments take priority over saved preferences, but only when they carry "depstation". Each
     * present key goes through the same setters that user choices use.
     */
    protected void fillTheForm() {
        // Prefill from the fragment arguments when they are present
        Bundle arguments = this.getArguments();
        if ((arguments != null) && arguments.containsKey("depstation")) {
            if (arguments.containsKey("depstation")) {
                setDepartureStation(StationDAO.getStation(arguments.getString("depstation")));
            }
            if (arguments.containsKey("arrstation")) {
                setArrivalStation(StationDAO.getStation(arguments.getString("arrstation")));
            }
            if (arguments.containsKey("depdate")) {
                long date = arguments.getLong("depdate");
                setDepartureDate(new Date(date));
            }
            if (arguments.containsKey("returndate")) {
                long date = arguments.getLong("returndate");
                setReturnDate(new Date(date));
            }
            if (arguments.containsKey("promocode")) {
                // Runs after onViewCreated has applied the default promo code, so a promo code in
                // the arguments replaces it.
                setPromoCode(arguments.getString("promocode"));
            } 
            // Round trip is forced on whether or not a return date was passed in.
            updateRoundTripView(true);
            // Clearing the arguments makes a later call find no "depstation" key and read saved
            // preferences instead of reapplying the same prefill.
            getArguments().clear();
        }
        else {
            fillFromSavedData();
        }
    }
    
    @Override
    public String getTMAAnalyticsPageName() {
        return f_2.M.G();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.search_flight_search_flights);
    }

    /**
     * The previous button is reused to open promo code entry and the next button to start the
     * search; onSingleClick handles their btn_previous and btn_next ids.
     */
    protected void initBookingControls(final View view) {
        mControls = (BookingControls) view.findViewById(R.id.booking_controls);
        mControls.setPrevText(R.string.search_flight_promo_code);
        mControls.setNextText(R.string.search_flight_search);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }

    protected void initDatePicker(final View layout) {
        LinearLayout row;
        row = (LinearLayout) layout.findViewById(R.id.row_departure_date);
        mRowRetDate = (LinearLayout) layout.findViewById(R.id.row_return_date);

        row.setOnClickListener(this);
        mRowRetDate.setOnClickListener(this);

        mTxtDepartureDate = (TextView) layout.findViewById(R.id.txt_departure_date);
        mTxtReturnDate = (TextView) layout.findViewById(R.id.txt_return_date);

        // Round trip checkbox
        mChbRoundTrip = (CheckableImageView) layout.findViewById(R.id.chb_roundtrip);
        // mForm does not exist yet when this runs, so the form's round-trip flag is synced later
        // through updateRoundTripView.
        mChbRoundTrip.setChecked(true); // True by default

        // Round trip interface logic
        View roundtripBox = layout.findViewById(R.id.chb_roundtripbox);
        // The whole box toggles the checkbox. isChecked is read after the toggle so that the form
        // matches what is shown, and DNR applicability is checked again because it depends on
        // isRoundTrip for departures from "MX".
        roundtripBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChbRoundTrip.toggle();
                setRoundTripValue(mChbRoundTrip.isChecked());
                logSearchFlightEvent(mChbRoundTrip.isChecked() ? c_2.R.M() : c_2.R.K());
                validateDNRApplicable(true);
            }
        });

        // The checkbox is small, so its touch area is widened inside its parent.
        enlargeHitArea(mChbRoundTrip);

    }

    protected void initPassengerPickers(View layout) {

        passengerAmountLayout = (LinearLayout) layout.findViewById(R.id.passengerAmountLayout);
        passengerAmountLayout.setOnClickListener(this);
        mNumberPickerLayout = (ExpandableLinearLayout) layout.findViewById(R.id.numberPickerLayout);
        mNumberPickerLayout.setOnExpandAnimationEndListener(this);
        mNumberPickerLayout.setScrollView(mScrollView);

        mTxtAdultsAmount = (TextView) layout.findViewById(R.id.adultsAmount);
        mTxtChildrenAmount = (TextView) layout.findViewById(R.id.childrenAmount);
        mTxtInfantsAmount = (TextView) layout.findViewById(R.id.infantsAmount);

        mTxtPassportsAmount = (TextView) layout.findViewById(R.id.passportsAmount);
        mTxtAdultsAmount.setSelected(true);

        mNumPickerAdults = (NumberPicker) layout.findViewById(R.id.numberPickerAdults);
        mNumPickerAdults.setMinValue(0);
        mNumPickerAdults.setMaxValue(MAX_ADT_AMOUNT);

        // Eleven labels for the values 0 to 10, the last shown as "10+"; a displayed-values array
        // must have one entry for each value from min to max.
        String[] values = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+" };
        mNumPickerAdults.setDisplayedValues(values);

        mNumPickerAdults.setWrapSelectorWheel(false);
        mNumPickerAdults.setOnValueChangedListener(this);
        // Starts with one adult so that the default search has a passenger; setValue does not call
        // onValueChange.
        mNumPickerAdults.setValue(1);
      
        mNumPickerChildren = (NumberPicker) layout.findViewById(R.id.numberPickerChildren);
        mNumPickerChildren.setMinValue(0);
        mNumPickerChildren.setMaxValue(MAX_CHD_AMOUNT);
        mNumPickerChildren.setDisplayedValues(values);
        mNumPickerChildren.setWrapSelectorWheel(false);
        mNumPickerChildren.setOnValueChangedListener(this);

        mNumPickerInfants = (NumberPicker) layout.findViewById(R.id.numberPickerInfants);
        mNumPickerInfants.setMinValue(0);
        // The infant maximum of 1 matches the single default adult; onValueChange moves it with
        // the adult count.
        mNumPickerInfants.setMaxValue(1);
        mNumPickerInfants.setWrapSelectorWheel(false);
        mNumPickerInfants.setOnValueChangedListener(this);

        mNumberpickerPassports = (NumberPicker) layout.findViewById(R.id.numberPickerPassports);
        mNumberpickerPassports.setMinValue(0);
        // The passport picker starts at 1, matching the default total of one adult, so noOfDNR
        // starts at 0.
        mNumberpickerPassports.setMaxValue(1);
        mNumberpickerPassports.setValue(1);
        mNumberpickerPassports.setWrapSelectorWheel(false);
        mNumberpickerPassports.setOnValueChangedListener(this);
        mTxtPassportsAmount.setSelected(true);
        mTxtPassportsAmount.setText("x 1");
        
        mPassPickerContainer = layout.findViewById(R.id.passport_picker_container);
        mPassNumPickerContainer = layout.findViewById(R.id.passport_numberpicker_container);
      
    }

    /**
     * The departure and arrival rows open station dialogs through onSingleClick; the swap button
     * stays visible only while an arrival station is set (see setArrivalStation).
     */
    protected void initStationPicker(final View layout) {
        RelativeLayout row;

        row = (RelativeLayout) layout.findViewById(R.id.row_departure_station);
        RelativeLayout rowArrivalStation = (RelativeLayout) layout.findViewById(R.id.row_arrival_station);

        row.setOnClickListener(this);
        rowArrivalStation.setOnClickListener(this);
        // Assign them station text views
        mTxtDepartureStation = (TextView) layout.findViewById(R.id.txt_departure_airport);
        mTxtArrivalStation = (TextView) layout.findViewById(R.id.txt_arrival_airport);

        mSwapButton = layout.findViewById(R.id.btn_swap);
        mSwapButton.setOnClickListener(this);
    }

    /**
     * Only inflates and wires views. mScrollView must be found before initPassengerPickers, which
     * passes it to the expandable layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.booking_fragment_search_flight, container, false);

        mScrollView = (ScrollView) view.findViewById(R.id.searchFlight_scrollView);

        if (VClubHelper.isVClubLoggedIn()) {
            ((ImageView) view.findViewById(R.id.swap_selector_imageview)).setImageResource(R.drawable.ic_swap_blue_selector);
        }

        initStationPicker(view);
        initDatePicker(view);
        initPassengerPickers(view);
        initBookingControls(view);
        return view;
    }

    @Override
    public void onDateSelected(Date date, int requestCode) {
        // Call method in this class
        switch (requestCode) {
            case REQ_DEP_DATE:
                setDepartureDate(date);
                logSearchFlightEvent(c_2.R.H());
                break;
            case REQ_ARR_DATE:
                setReturnDate(date);
                logSearchFlightEvent(c_2.R.D());
            default:
                break;
        }
    }

    @Override
    public void onExpandAnimationEnd() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollToBottomAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY",
                        mScrollView.getBottom());
                mScrollToBottomAnimator.setDuration(600);
                AnimatorListenerAdapter lis = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mScrollView.setVerticalScrollBarEnabled(true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                };

                mScrollToBottomAnimator.addListener(lis);
                mScrollToBottomAnimator.start();
            }
        });
    }

    /**
     * Cancels a search that has not finished, with interruption allowed, so it does not go on
     * after the fragment is paused.
     */
    @Override
    public void onPause() {
        // If the task is running, cancel it
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            mTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSingleClick(final View v) {
        // Handle inside fragment
        switch (v.getId()) {
            case R.id.row_departure_station:
                logSearchFlightEvent(c_2.R.I());
                Bundle args = new Bundle();
                // Preselects the current departure, and passes the application's location to the
                // station dialog.
                if (mForm.depStation != null) {
                    args.putString("selectedStation", mForm.depStation);
                }
                args.putParcelable("location",
                        ((WelrarexApplication) getActivity().getApplicationContext()).getLocation());
                StationDialogFragment.show(args, getFragmentManager(), SearchFlightFragment.this,
                        REQ_DEP_STATION);
                break;

            case R.id.row_arrival_station:
                // The arrival picker needs a departure first; without one the click does nothing
                // and logs nothing.
                if (mForm.depStation == null)
                    return;
                logSearchFlightEvent(c_2.R.E());
                Bundle args2 = new Bundle();
                // The departure code goes with the request so that the dialog knows the origin of
                // the route.
                args2.putString("fromStationCode", mForm.depStation);
                if (mForm.arrStation != null) {
                    args2.putString("selectedStation", mForm.arrStation);
                }
                StationDialogFragment.show(args2, getFragmentManager(), SearchFlightFragment.this,
                        REQ_ARR_STATION);
                break;

            case R.id.row_departure_date:
                logSearchFlightEvent(c_2.R.G());

                Bundle args3 = new Bundle();
                if (mForm.depDate != 0) {
                    args3.putLong("calendarDate", mForm.depDate);
                }
                // The calendar gets both stations in route order along with the current departure
                // date, when one is set.
                CalendarFragmentDialog.show(getFragmentManager(), SearchFlightFragment.this,
                        REQ_DEP_DATE, mForm.depStation, mForm.arrStation, true, args3);
                break;

            case R.id.row_return_date:
                logSearchFlightEvent(c_2.R.C());

                Bundle args4 = new Bundle();
                // With a departure date set, it becomes the earliest selectable return date, and
                // the dialog preselects the return date or, failing that, the departure date. For
                // example, departure set and return 0 means the departure date is preselected.
                if (mForm.depDate != 0) {
                    // The departure date is the earliest selectable return date
                    args4.putLong("calendarMinDate", mForm.depDate);
                    // Preselect the return date, or the departure date when none is set
                    if (mForm.returnDate != 0)
                        args4.putLong("calendarDate", mForm.returnDate);
                    else
                        args4.putLong("calendarDate", mForm.depDate);
                }
                else {
                    // Without a departure date, the current return date is passed as is, which may
                    // be 0.
                    args4.putLong("calendarDate", mForm.returnDate);
                }
                CalendarFragmentDialog.show(getFragmentManager(), SearchFlightFragment.this,
                        REQ_ARR_DATE, mForm.arrStation, mForm.depStation, mForm.isRoundTrip, args4);
                // Opening the return date while the trip is one-way switches it back to round
                // trip: the form flag is set, the checkbox is toggled to match, and DNR
                // applicability is checked again. The dialog has already been shown with the old
                // false flag.
                if (!mForm.isRoundTrip) {
                    setRoundTripValue(true);
                    mChbRoundTrip.toggle();
                    validateDNRApplicable(true);
                }
                break;

            case R.id.btn_swap:

                // A swap needs both stations. The button stays disabled until the second arrival
                // animation ends and re-enables it, so a second tap cannot start an overlapping
                // swap.
                if (mForm != null && mForm.depStation != null && mForm.arrStation != null) {
                    mSwapButton.setEnabled(false);
                    swapStationsAnimations();
                }
                break;

            case R.id.passengerAmountLayout:
                // Expands when the picker block is GONE and collapses it otherwise; a finished
                // expansion then triggers onExpandAnimationEnd.
                if (mNumberPickerLayout.getVisibility() == View.GONE) {
                    mNumberPickerLayout.expand();
                }
                else {
                    mNumberPickerLayout.collapse();
                }

                break;

            case R.id.btn_next:
                // If validation is successful, call search flights method in this class
                if (validate()) {
                    searchFlights();
                }
                break;

            case R.id.btn_previous:
                // open Dialog with Edit Text to enter promo code value

                InputDialogFragment.newInstance(getFragmentManager(),
                        getString(R.string.search_flight_promo_code),
                        "",
                        getString(R.string.search_flight_promo_code),
                        mForm.promoCode, new InputDialogFragment.InputDialogResultListener() {

                            @Override
                            public void onDialogResult(String input) {
                                setPromoCode(input);
                                logSearchFlightEvent(c_2.R.B());
                            }
                        });
                break;
        }
    }

    @Override
    public void onStationSelected(final Station station, final int requestCode) {
        switch (requestCode) {
            case REQ_DEP_STATION:
                // Call method in this class
                setDepartureStation(station);
                logSearchFlightEvent(c_2.R.J());
                break;

            case REQ_ARR_STATION:
                // Call method in this class
                setArrivalStation(station);
                logSearchFlightEvent(c_2.R.F());
            default:
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        final int childrenLimit;
        final int adultsLimit = 10;
        final int infantsLimit = 6;

        switch (picker.getId()) {
            
            case R.id.numberPickerPassports:
                mTxtPassportsAmount.setText("x " + newVal);
                break;
                
            case R.id.numberPickerAdults:
                // For example, 7 adults and 3 children make 10, which is more than 9, so the label
                // reads "x 7+".
                boolean plus = (mNumPickerAdults.getValue() + mNumPickerChildren.getValue() > 9);
                mTxtAdultsAmount.setText("x " + newVal + (plus ? "+" : ""));
                mTxtAdultsAmount.setSelected(newVal > 0);
                // Limit children based on number of adults, up to 10
                childrenLimit = adultsLimit - newVal;
                // The old label array is cleared before the maximum changes so it cannot conflict
                // with the new range; fresh labels are set at the end of this case.
                mNumPickerChildren.setDisplayedValues(null);
                mNumPickerChildren.setMaxValue((childrenLimit <= 10 ? childrenLimit : 10));
                // If picker value exceeds limit, set picker value to limit
                if (mNumPickerChildren.getValue() > (childrenLimit <= 10 ? childrenLimit : 10)) {
                    mNumPickerChildren.setValue(childrenLimit);
                }
                else if (newVal == 0 && mNumPickerChildren.getValue() == 0) {
                    // If adults is 0, enforce at least 1 child
                    mNumPickerChildren.setValue(1);
                    mTxtChildrenAmount.setText("x 1");
                    mTxtChildrenAmount.setSelected(true);
                }

                mNumPickerChildren.setWrapSelectorWheel(false);
                // The children label gets the "+" suffix added or stripped so that both labels
                // agree with the combined total.
                if (plus)
                    mTxtChildrenAmount.setText(mTxtChildrenAmount.getText().toString() + "+");
                else
                    mTxtChildrenAmount.setText(mTxtChildrenAmount.getText().toString()
                            .replace("+", ""));

                // Set maximum allowed infants to adults amount, up to 6
                mNumPickerInfants.setMaxValue((newVal <= infantsLimit ? newVal : infantsLimit));
                // If picker value exceeds limit, set picker value to limit
                if (mNumPickerInfants.getValue() > (newVal <= infantsLimit ? newVal : infantsLimit)) {
                    // This branch runs only when newVal is below the current infant count and
                    // therefore at most 6, so newVal equals the clamped value shown.
                    mNumPickerInfants.setValue((newVal <= infantsLimit ? newVal : infantsLimit));
                    mTxtInfantsAmount.setText("x " + newVal);
                    mTxtInfantsAmount.setSelected(newVal > 0);
                }
                mNumPickerInfants.setWrapSelectorWheel(false);
                
                // Lowering the passport maximum below the current value clamps the value first.
                // The lines after this then set the value to the full total anyway, so noOfDNR
                // returns to 0.
                int numberPassportsMax = mNumPickerAdults.getValue()+mNumPickerChildren.getValue();
                
                if (mNumberpickerPassports.getValue() > numberPassportsMax){
                    mNumberpickerPassports.setValue(numberPassportsMax);
                    mTxtPassportsAmount.setText("x " + numberPassportsMax);
                    mNumberpickerPassports.setMaxValue(numberPassportsMax);    
                }else{
                    mNumberpickerPassports.setMaxValue(numberPassportsMax);
                }
                
                // For example, 3 adults and 1 child set the passport picker to 4 and its label to
                // "x 4".
                mNumberpickerPassports.setValue(mNumPickerAdults.getValue()
                        + mNumPickerChildren.getValue());
                mTxtPassportsAmount.setText("x "
                        + (mNumPickerAdults.getValue() + mNumPickerChildren.getValue()));
                mTxtPassportsAmount.setSelected(true);
                mNumberpickerPassports.setWrapSelectorWheel(false);

                // Labels are rebuilt to cover max - min + 1 values. For example, an adult maximum
                // of 10 gives "0" to "10", or "10+" for the last entry when plus is set.
                mNumPickerAdults.setDisplayedValues(getDisplayValuesForMaxVal(
                        mNumPickerAdults.getMaxValue() + mNumPickerAdults.getMinValue() + 1, plus));
                mNumPickerChildren.setDisplayedValues(getDisplayValuesForMaxVal(
                        mNumPickerChildren.getMaxValue() + mNumPickerChildren.getMinValue() + 1,
                        plus));
                break;

            // Mirror of the adult case: the adult maximum becomes 10 minus the children count (10
            // when there are no children), and adults are clamped to it.
            case R.id.numberPickerChildren:
                plus = (mNumPickerAdults.getValue() + mNumPickerChildren.getValue() > 9);
                mTxtChildrenAmount.setText("x " + newVal + (plus ? "+" : ""));
                mTxtChildrenAmount.setSelected(newVal > 0);
                int newAdultsLimit = 10 - newVal; // Limit adults based on number of children
                newAdultsLimit = (newVal == 0 ? 10 : newAdultsLimit); // If number of children is
                // 0, then set limit to 10
                mNumPickerAdults.setDisplayedValues(null);
                mNumPickerAdults.setMaxValue(newAdultsLimit); // Set maximum adults allowed to
                // adults limit
                if (mNumPickerAdults.getValue() > newAdultsLimit) { // If picker value exceeds
                    // limit, set picker value to limit
                    mNumPickerAdults.setValue(newAdultsLimit);
                }
                else if (newVal == 0 && mNumPickerAdults.getValue() == 0) { // If children is
                    // 0, enforce at least 1 adult
                    mNumPickerAdults.setValue(1);
                    mTxtAdultsAmount.setText("x 1");
                    mTxtAdultsAmount.setSelected(true);
                    mNumPickerInfants.setMaxValue(1);
                }

               
                mNumPickerAdults.setWrapSelectorWheel(false);
                if (plus)
                    mTxtAdultsAmount.setText(mTxtAdultsAmount.getText().toString() + "+");
                else
                    mTxtAdultsAmount.setText(mTxtAdultsAmount.getText().toString()
                            .replace("+", ""));
                
                // As for adults, the passport picker ends at the full adult-plus-children total.
                numberPassportsMax = mNumPickerAdults.getValue()+mNumPickerChildren.getValue();
                
                if (mNumberpickerPassports.getValue() > numberPassportsMax){
                    mNumberpickerPassports.setValue(numberPassportsMax);
                    mTxtPassportsAmount.setText("x " + numberPassportsMax);
                    mNumberpickerPassports.setMaxValue(numberPassportsMax);    
                }else{
                    mNumberpickerPassports.setMaxValue(numberPassportsMax);
                }
                
                mNumberpickerPassports.setValue(mNumPickerAdults.getValue()
                        + mNumPickerChildren.getValue());
                mTxtPassportsAmount.setText("x "
                        + (mNumPickerAdults.getValue() + mNumPickerChildren.getValue()));
                mTxtPassportsAmount.setSelected(true);
                mNumberpickerPassports.setWrapSelectorWheel(false);


                mNumPickerAdults.setDisplayedValues(getDisplayValuesForMaxVal(
                        mNumPickerAdults.getMaxValue() + mNumPickerAdults.getMinValue() + 1, plus));
                mNumPickerChildren.setDisplayedValues(getDisplayValuesForMaxVal(
                        mNumPickerChildren.getMaxValue() + mNumPickerChildren.getMinValue() + 1,
                        plus));
               
                break;
            // Infants change only their own label; their limit is set from the adult case.
            case R.id.numberPickerInfants:
                mTxtInfantsAmount.setText("x " + newVal);
                mTxtInfantsAmount.setSelected(newVal > 0);
                break;

        }
        // Runs after every branch, so mForm always matches the pickers; noOfDNR is recomputed from
        // the passport picker.
        setPassengersAmounts();
        logSearchFlightEvent(c_2.R.L());
    }

    /**
     * Builds the labels "0" to maxValue - 1, so the argument is a count of labels rather than a
     * maximum. For example, 7 with plus false gives "0".."6", and with plus true the last becomes
     * "6+". Callers pass max + min + 1, which is at least 1, so the last index always exists.
     */
    private String[] getDisplayValuesForMaxVal(final int maxValue, boolean plus) {
        String[] pickerValues = new String[maxValue];
        for (int i = 0; i < maxValue; i++) {
            pickerValues[i] = String.valueOf(i);
        }
        if (plus)
            pickerValues[pickerValues.length - 1] += "+";
        return pickerValues;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mForm = new SearchFlightForm();
        // The default promo code is cut to the length in max_length_promotionCode; for example, a
        // limit of 10 and a 14-character default keep the first 10 characters. The code must be
        // non-null because its length is read. It is applied before fillTheForm so that a promo
        // code in the arguments can override it.
        String defPromoCode = ArbitrarySettingsDAO.getDefaultPromoCode();
        setPromoCode((defPromoCode.length() > getResources()
                .getInteger(R.integer.max_length_promotionCode)) ? ArbitrarySettingsDAO
                .getDefaultPromoCode().substring(0,
                        getResources().getInteger(R.integer.max_length_promotionCode))
                : defPromoCode);

        fillTheForm();
        // The welcome banner appears only in the booking flow, for a logged-in member whom the
        // application has not yet marked as notified.
        if (getFlowFragment() instanceof BookingFragment
                && (VClubHelper.isVClubLoggedIn())
                && !((WelrarexApplication) getActivity().getApplication())
                        .hasNotifiedVClubUser()) {
            VClubHelper.showWelcomeBanner(getActivity(),
                    getString(R.string.banner_x_logged_in_as_vclub_user,
                            VClubHelper.getUserShortName()));
        }


    }

    /**
     * Persists mForm so that fillFromSavedData can restore it when the form is next opened without
     * arguments.
     */
    protected void saveCurrentSelections() {
        mForm.saveToPreferences();
    }

    /**
     * Runs only after validate has passed. Two cases stop the search: a children-only booking
     * touching station "TJX" shows a dialog, and 10 or more adults plus children offers the group
     * page. Otherwise it recomputes noOfDNR, saves, logs and starts the task.
     */
    protected void searchFlights() {

        // Check for unaccompanied minor

        if (mForm.numAdults == 0 && mForm.numChildren > 0) {
            // validate has already guaranteed that both stations are non-null, so equals can be
            // called on them.
            if (mForm.depStation.equals("TJX") || mForm.arrStation.equals("TJX")) {
                WelrarexAlertDialog alertDialog = new WelrarexAlertDialog(getContext(),
                        R.string.cbx_unaccompanied_minor,
                        R.string.cbx_umnr_search_flight,
                        null);
                alertDialog.show();
                return;
            }
        }
        // Check for numpassengers > 9
        if ((mForm.numAdults + mForm.numChildren) >= 10) {
            WelrarexDualButtonDialog gsDialog = new WelrarexDualButtonDialog(
                    getActivity(),
                    getString(R.string.search_flight_group_services_title),
                    getString(R.string.search_flight_group_services_text),
                    getString(R.string.search_flight_group_services_continue),
                    getString(R.string.search_flight_group_services_cancel),
                    null);
            gsDialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {

                @Override
                public void onOkClicked() {
                    // Continuing opens DetailsActivity with type 0 and a group page chosen by
                    // whether the selected language name is "ES", ignoring case.
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("type", 0);
                    String url = WelrarexApplication.getSelectedLang().name()
                            .equalsIgnoreCase("ES")? 
                            "http://classic.airline.example/es/group-travel/group-form"
                            : "http://classic.airline.example/group-services";
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                @Override
                public void onCancelClicked() {
                }
            });

            gsDialog.show();
            return;
        }

        // Passing false recomputes noOfDNR without showing or hiding any views.
        validateDNRApplicable(false);
        saveCurrentSelections();

        // Log the search flight event with related data
        WelrarexAnalytics.getInstance().logSearchFlight(mForm.depStation,
                mForm.arrStation,
                mForm.depDate,
                mForm.returnDate,
                mForm.numAdults,
                mForm.numChildren,
                mForm.numInfants,
                mForm.isRoundTrip,
                mForm.promoCode);

        logSearchFlightEvent(c_2.R.A());
        
        // A failure to build or log the CLEAR_CART event is only logged, so the search still runs.
        try {
			Boxever.getInstance().logEvent("CLEAR_CART",
					WelrarexAnalyticsBoxeverMapping.generateClearCartRequest(WelrarexAnalyticsPage.SEARCH_FLIGHT.name()));
		} catch (Exception e) {
			Log.e("Boxever", "Failed to create clear cart event");
			e.printStackTrace();
		}

        // Execute search flight task
        mTask = new SearchFlightTask(getFlowFragment(), mForm);
        mTask.execute();

    }
    
    /**
     * Sends one analytics event: the route, round-trip flag, promo code, dates, total passengers
     * including infants, and an extra "number_of_mexican_residents" equal to adults plus children
     * minus noOfDNR. For example, 3 adults, 1 child and noOfDNR 1 give a total of 4 and an extra
     * of 3.
     */
    private void logSearchFlightEvent(String actionId) {
        b_2.c.a()
                .a(d_2.e.a(),
                        actionId,
                        new com.ralrimex.android.analytics.j.d_2(mForm.depStation, mForm.arrStation,
                                mForm.isRoundTrip, mForm.promoCode, mForm.depDate, mForm.returnDate,
                                mForm.numAdults + mForm.numChildren + mForm.numInfants)

                        ,
                        getDefaultAnalyticsExtras(new a(
                                "number_of_mexican_residents", String.valueOf(mForm.numAdults + mForm.numChildren
                                        - mForm.noOfDNR))));
    }

    /**
     * A null station clears the code and the text and hides the swap button, since a swap needs
     * both stations. DNR applicability is then checked again.
     */
    protected void setArrivalStation(Station station) {

        if (station != null) {
            mForm.arrStation = station.code;
            mSwapButton.setVisibility(View.VISIBLE);
        }
        else {
            mForm.arrStation = null;
            mSwapButton.setVisibility(View.GONE);
        }

        if (mForm.arrStation != null) {
            updateStationText(mForm.arrStation, mTxtArrivalStation);
        }
        else {
            mTxtArrivalStation.setText("");
        }
        validateDNRApplicable(true);
    }

    /**
     * Resident country comes from the departure station's country code, and the currency from the
     * application's selected currency. When the station or its country code is missing, the
     * earlier values stay; a null currencyCode fails validate as a missing origin.
     */
    protected void setCurrencyAndResidentCountry(String station) {
        if (station != null) {
            Station newStation = StationDAO.getStation(station);
            if (newStation != null && newStation.countryCode != null) {
                CountryDAO.getCountry(newStation.countryCode);
                mForm.residentCountry = newStation.countryCode;
                mForm.currencyCode = WelrarexApplication.getSelectedCurrency().name();
            }
        }
    }

    /**
     * A null or past date becomes the current UTC time. If the return date is earlier than the
     * departure date (including an unset 0), a round trip gets a return three days later, for
     * example a departure on the 10th gives a return on the 13th, and a one-way trip gets 0.
     */
    protected void setDepartureDate(Date date) {
        Date now = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime();

        if (date == null || date.before(now)) { // If selected date is before today date
            date = now; // Set date to today date
        }

        mForm.depDate = date.getTime();
        updateDateText(date, mTxtDepartureDate);

        if (mForm.depDate != 0 && mForm.returnDate < mForm.depDate) {
            if (mForm.isRoundTrip) {
                Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                cal.setTime(date);
                // Set return date to 3 days from departure date, if return date is invalid
                cal.add(Calendar.DATE, 3);
                setReturnDate(cal.getTime());
            }
            else {
                mForm.returnDate = 0;
            }
        }
    }

    /**
     * A null station changes nothing except the DNR check. Picking a departure different from the
     * current one clears the arrival station, while picking the same one keeps it.
     */
    protected void setDepartureStation(final Station station) {
        if (station != null) {
            // If the old station and new station are different we have to clear the arrival station
            if (mForm.depStation != null && !mForm.depStation.equals(station.code)) {
                setArrivalStation(null);
            }
            mForm.depStation = station.code;
            setCurrencyAndResidentCountry(mForm.depStation);

            if (mForm.depStation != null) {
                updateStationText(mForm.depStation, mTxtDepartureStation);
            }
            else {
                mTxtDepartureStation.setText("");
            }
        }
        validateDNRApplicable(true);
    }

    /**
     * Copies the picker values into mForm. For example, 2 adults, 1 child and 2 passports give a
     * noOfDNR of 1.
     */
    protected void setPassengersAmounts() {
        mForm.numAdults = mNumPickerAdults.getValue();
        mForm.numChildren = mNumPickerChildren.getValue();
        mForm.numInfants = mNumPickerInfants.getValue();
        mForm.noOfDNR = mForm.numAdults+mForm.numChildren - mNumberpickerPassports.getValue();
    }

    /**
     * Stores the code even when it is empty or null; the button then shows the code, or the
     * default promo label.
     */
    protected void setPromoCode(String promoCode) {
        if (!TextUtils.isEmpty(promoCode)) {
            mForm.promoCode = promoCode;
            mControls.setPrevText(promoCode);
        }
        else {
            mForm.promoCode = promoCode;
            mControls.setPrevText(R.string.search_flight_promo_code);
        }

    }

    /**
     * A null date stores 0 and clears the text. The order against the departure date is not
     * checked here; the calendar's minimum date covers that in the UI.
     */
    protected void setReturnDate(Date date) {

        if (date != null) {
            mForm.returnDate = date.getTime();
        }
        else {
            mForm.returnDate = 0;
        }
        updateDateText(date, mTxtReturnDate);
    }

    /**
     * Turning round trip off clears the return date and dims its row to half opacity. The row
     * stays clickable, and onSingleClick turns round trip back on when it is tapped. Turning it on
     * restores full opacity but sets no date.
     */
    protected void setRoundTripValue(boolean enabled) {
        mForm.isRoundTrip = enabled;
        if (!enabled) { // If roundtrip is disabled, clear return date
            mForm.returnDate = 0;
            mTxtReturnDate.setText("");
            mRowRetDate.setAlpha((float) 0.5);
        }
        else {
            mRowRetDate.setAlpha(1);
        }
    }

    protected void showErrorDialog(final String message) {
        WelrarexAlertDialog alertDialog = new WelrarexAlertDialog(getActivity(),
                getString(R.string.validation_input_invalid),
                message,
                null);
        alertDialog.show();
    }

    /**
     * Swaps the two labels visually. Each label moves halfway along x over 300 ms, arching 12 px
     * (arrival down, departure up), then moves the rest of the way back to its row over another
     * 300 ms. For example, labels at x 40 and 240 give a diff of 200: departure moves 0→100→200,
     * arrival 0→-100→-200. The form data swaps only when the second arrival step ends.
     */
    protected void swapStationsAnimations() {
        // Animate station names
        int[] mark = new int[2];
        mTxtDepartureStation.getLocationOnScreen(mark);
        int curr = mark[0];

        mTxtArrivalStation.getLocationOnScreen(mark);
        int dest = mark[0];

        final int diff = dest - curr;

        final TranslateAnimation arrivalAnimation = new TranslateAnimation(0, -diff / 2, 0, 12);
        arrivalAnimation.setInterpolator(new LinearInterpolator());
        arrivalAnimation.setDuration(300);

        final TranslateAnimation arrivalAnimation2 = new TranslateAnimation(-diff / 2, -diff, 12, 0);
        arrivalAnimation2.setInterpolator(new LinearInterpolator());
        arrivalAnimation2.setDuration(300);

        arrivalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTxtArrivalStation.startAnimation(arrivalAnimation2);
            }
        });

        arrivalAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the labels snap back once the animation ends, so
                // switchStations rewrites both texts to make the swap look permanent, and the swap
                // button is then re-enabled.
                switchStations();
                mSwapButton.setEnabled(true);
            }
        });

        final TranslateAnimation departureAnimation = new TranslateAnimation(0, diff / 2, 0, -12);
        departureAnimation.setInterpolator(new LinearInterpolator());
        departureAnimation.setDuration(300);

        final TranslateAnimation departureAnimation2 = new TranslateAnimation(diff / 2, diff, -12,
                0);
        departureAnimation2.setInterpolator(new LinearInterpolator());
        departureAnimation2.setDuration(300);

        departureAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTxtDepartureStation.startAnimation(departureAnimation2);
            }
        });

        mTxtArrivalStation.startAnimation(arrivalAnimation);
        mTxtDepartureStation.startAnimation(departureAnimation);

    }

    /**
     * Swaps the codes, recomputes country and currency from the new departure, redraws both labels
     * and checks DNR applicability again; the callers have ensured that both codes are non-null.
     */
    protected void switchStations() {
        String tmpStation = mForm.depStation;
        mForm.depStation = mForm.arrStation;
        mForm.arrStation = tmpStation;
        setCurrencyAndResidentCountry(mForm.depStation);

        updateStationText(tmpStation, mTxtArrivalStation);
        updateStationText(mForm.depStation, mTxtDepartureStation);
        validateDNRApplicable(true);
    }

    /**
     * Formats the date with DateTimeHelper and colours the whole string and sets its font; a null
     * date clears the text.
     */
    protected void updateDateText(final Date date, final TextView dateText) {
        if (date != null) {
            String str = DateTimeHelper.dateToEEEddMMMyyyy(date);
            SpannableString string = new SpannableString(str);
            string.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.text_default)), 0, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            string.setSpan(
                    new TypefaceSpan(getActivity(), "avenir_medium.ttf"),
                    0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            dateText.setText(string);

        }
        else {
            dateText.setText("");
        }
    }

    /**
     * Syncs the checkbox and the form. Only when the checkbox differs does setRoundTripValue run,
     * which clears the return date and dims the row when enabled is false. For example, the
     * default checked box with a saved one-way trip becomes unchecked and the return date is
     * cleared. When they already match, only the flag is set.
     */
    protected void updateRoundTripView(final boolean enabled) {
        if (mChbRoundTrip.isChecked() != enabled) {
            mChbRoundTrip.setChecked(enabled);
            setRoundTripValue(mChbRoundTrip.isChecked());
        }
        else {
            mForm.isRoundTrip = enabled;
        }
    }

    /**
     * Writes two lines: the code at 1.5× size in the heavy font, then the station name from
     * StationDAO at 0.8× size in the book font. Both the code and the name must be non-null
     * because their lengths are read.
     */
    protected void updateStationText(final String stationCode, final TextView stationText) {
        SpannableString string;
        String str;
        str = stationCode;
        string = new SpannableString(str);
        string.setSpan(new RelativeSizeSpan(1.5f), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.text_default)), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        string.setSpan(new TypefaceSpan(getActivity(), "avenir_heavy.ttf"),
                0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stationText.setText(string);
        stationText.append("\n");

        str = StationDAO.getName(stationCode);
        string = new SpannableString(str);
        string.setSpan(new RelativeSizeSpan(0.8f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new TypefaceSpan(getActivity(), "avenir_book.ttf"), 0,
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stationText.append(string);
    }

    /**
     * Checks in a fixed order and shows the message for the first failure: origin (including a
     * null currencyCode), destination, departure date, return date on a round trip, then at least
     * one adult or child. The order of the two dates is not checked.
     */
    protected boolean validate() {
        if ((mForm.depStation == null) || (mForm.currencyCode == null)) {
            showErrorDialog(getString(R.string.validation_missing_origin_station));
            return false;
        }
        else if (mForm.arrStation == null) {
            showErrorDialog(getString(R.string.validation_missing_destination_station));
            return false;
        }
        else if (mForm.depDate == 0) {
            showErrorDialog(getString(R.string.validation_missing_outbound_date));
            return false;
        }
        else if (mForm.isRoundTrip && mForm.returnDate == 0) {
            showErrorDialog(getString(R.string.validation_missing_return_date));
            return false;
        }
        else if (mForm.numAdults == 0 && mForm.numChildren == 0) {
            showErrorDialog(getString(R.string.validation_input_invalid));
            return false;
        }
        return true;

    }

    /**
     * DNR applies when both stations are found and either the arrival is in "MX" and the departure
     * is not, or a round trip leaves "MX" for another country. For example, a one-way trip out of
     * "MX" does not apply, so noOfDNR becomes 0 and the passport containers are hidden. When it
     * applies, noOfDNR is recomputed from the passport picker. showControls false updates only the
     * count.
     */
    public boolean validateDNRApplicable(final boolean showControls) {
        boolean isApplicable = true;

        Station depSation = StationDAO.getStation(mForm.depStation);
        Station arrStation = StationDAO.getStation(mForm.arrStation);
        if ((depSation == null || arrStation == null)) {
            isApplicable = false;
        }
        else if ((!depSation.countryCode.equals("MX") && arrStation.countryCode.equals("MX"))
                || (depSation.countryCode.equals("MX") && !arrStation.countryCode.equals("MX") && mForm.isRoundTrip)) {
            mForm.noOfDNR = mForm.numAdults+mForm.numChildren - mNumberpickerPassports.getValue();
        }
        else {
            isApplicable = false;
        }

        if (!isApplicable) {
            mForm.noOfDNR = 0;
        }

        if (showControls) {
            if (isApplicable) {
                mPassPickerContainer.setVisibility(View.VISIBLE);
                mPassNumPickerContainer.setVisibility(View.VISIBLE);
            }
            else {
                mPassPickerContainer.setVisibility(View.GONE);
                mPassNumPickerContainer.setVisibility(View.GONE);
            }
        }
        
        return false;
    }

}
