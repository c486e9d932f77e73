/*
 * Adapts the booking flight-search form for changing an existing booking. It prefills origin,
 * destination and dates from the booking's journeys, hides the passenger picker, and hands the
 * validated form to SearchChangeFlightTask. onCreateView sets mInitiallyRoundTrip when the booking
 * already has two or more journeys, and updateRoundTripView reads that flag, so round-trip changes
 * are ignored only after onCreateView has run. The Previous button leaves the whole flow instead
 * of stepping back.
 */
package com.welrarex.android.fragments.flow.changeflight.searchflight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import com.pritarel.navitaire.booking.Journey;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.mmb.changeflight.SearchChangeFlightTask;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.calendarpicker.CalendarFragmentDialog;
import com.welrarex.android.dialog.stationpicker.StationDialogFragment;
import com.welrarex.android.fragments.flow.booking.searchflight.SearchFlightFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;
import com.welrarex.android.widgets.flow.BookingControls;

public class ChangeSearchFlightFragment extends SearchFlightFragment implements StationDialogFragment.OnStationSelectedListener,
        CalendarFragmentDialog.OnDateSelectedListener, NumberPicker.OnValueChangeListener,
        TMAExpandableLinearLayout.OnExpandAnimationEndListener {

    /**
     * Set once in onCreateView when the booking holds more than one journey; while true,
     * updateRoundTripView ignores every request, so the round-trip state cannot be changed.
     */
    private boolean mInitiallyRoundTrip = false;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.search_flight_search_flights);
    }

    @Override
    protected void fillTheForm() {
        // Prefilling happens only when the host is a ChangeFlightFragment and the booking has a
        // journey list; get(0) below also needs that list to hold at least one journey.
        if (getFlowFragment() instanceof ChangeFlightFragment && getBookingSession() != null && getBookingSession().getBooking() != null &&
                getBookingSession().getBooking().getJourneys() != null) {
            Journey journey = getBookingSession().getBooking().getJourneys().get(0);
            // Origin comes from the first segment and destination from the last, so a connecting
            // journey A to B to C prefills A and C.
            setDepartureStation(StationDAO.getStation(journey.Segments[0].DepartureStation));
            setArrivalStation(StationDAO.getStation(journey.Segments[journey.Segments.length - 1].ArrivalStation));
            setDepartureDate(journey.Segments[0].STD);

            // A second journey is treated as the return leg, and the scheduled departure of its
            // first segment becomes the return date.
            if (getBookingSession().getBooking().getJourneys().size() > 1) {
                Journey returnJourney = getBookingSession().getBooking().getJourneys().get(1);
                setRoundTripValue(true);
                setReturnDate(returnJourney.Segments[0].STD);
            } else {
                // For a one-way booking mInitiallyRoundTrip is false, so updateRoundTripView acts
                // on this request to uncheck round trip.
                updateRoundTripView(false);
            }
        }
    }

    @Override
    protected void initBookingControls(View rootView) {
        // Both buttons report their clicks to onSingleClick, which tells them apart by view id.
        mControls = (BookingControls) rootView.findViewById(R.id.booking_controls);

        mControls.setPrevText(R.string.select_flight_previous);
        mControls.setNextText(R.string.search_flight_search);

        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The superclass onCreateView is not called, so only the scroll view, the station and date
        // pickers and the controls set up below are initialised.
        View rootView = inflater.inflate(R.layout.booking_fragment_search_flight, container, false);


        mScrollView = (ScrollView) rootView.findViewById(R.id.searchFlight_scrollView);
        initStationPicker(rootView);
        initDatePicker(rootView);
        initBookingControls(rootView);

        View passengerPickerContainer = mScrollView.findViewById(R.id.passenger_amount_picker_container);//passenger amounts are not picked when changing a flight
        passengerPickerContainer.setVisibility(View.GONE);

        // The round-trip lock depends only on the journey count; it does not depend on
        // fillTheForm's check of the host fragment.
        if (getBookingSession() != null && getBookingSession().getBooking() != null &&
                getBookingSession().getBooking().getJourneys() != null && getBookingSession().getBooking().getJourneys().size() > 1) {
            mInitiallyRoundTrip = true;
        }

        return rootView;
    }

    @Override
    public void onSingleClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // A search starts only when validate() passes; validate shows its own error dialog
                // when it fails.
                if (validate()) {
                    searchFlights();
                }
                break;
            case R.id.btn_previous:
                // Going back from this first step restarts the flow rather than moving to an
                // earlier step.
                getFlowFragment().restartFlow();
                break;
            case R.id.btn_swap:
                // Swapping needs both stations. The button is disabled before the animation
                // begins, so a second tap cannot start another swap while it is disabled.
                if (mForm != null && mForm.depStation != null && mForm.arrStation != null) {
                    mSwapButton.setEnabled(false);
                    swapStationsAnimations();
                }
                break;
            case R.id.row_departure_station:
                Bundle stationPickerBundle = new Bundle();
                if (mForm.depStation != null) {
                    stationPickerBundle.putString("selectedStation", mForm.depStation);
                }
                WelrarexApplication app = (WelrarexApplication) getActivity().getApplicationContext();
                stationPickerBundle.putParcelable("location", app.getLocation());
                // Request codes 1001 to 1004 mark, in turn, the origin, destination, outbound-date
                // and return-date pickers opened from this method.
                StationDialogFragment.show(
                        stationPickerBundle,
                        getFragmentManager(),
                        this,
                        1001);
                break;
            case R.id.row_arrival_station:
                // The destination picker receives the chosen origin under fromStationCode, so it
                // cannot open before an origin exists.
                if (mForm.depStation == null) {
                    // Cannot select destination station without first selecting origin
                    // station
                    return;
                }

                Bundle stationPickerBundle2 = new Bundle();
                stationPickerBundle2.putString("fromStationCode", mForm.depStation);

                if (mForm.arrStation != null) {
                    stationPickerBundle2.putString("selectedStation", mForm.arrStation);
                }

                StationDialogFragment.show(
                        stationPickerBundle2,
                        getFragmentManager(),
                        this,
                        1002);
                break;
            case R.id.row_departure_date: {


                Bundle calendarPickerBundle = new Bundle();

                // A depDate of 0 means no date is chosen yet, so the calendar opens without a
                // preselected date.
                if (mForm.depDate != 0) {
                    calendarPickerBundle.putLong("calendarDate", mForm.depDate);
                }


                CalendarFragmentDialog.show(
                        getFragmentManager(),
                        this,
                        1003,
                        mForm.depStation,
                        mForm.arrStation,
                        true,
                        calendarPickerBundle);
            }
            break;
            case R.id.row_return_date:
                Bundle calendarPickerBundle = new Bundle();
                // With an outbound date, that date becomes the minimum, and the initial date falls
                // back to it when no return date exists; for example, a set depDate with
                // returnDate 0 opens on depDate. Without an outbound date, returnDate is passed as
                // it is, even when it is 0.
                if (mForm.depDate != 0) {
                    calendarPickerBundle.putLong("calendarMinDate", mForm.depDate);
                    if (mForm.returnDate != 0) {
                        calendarPickerBundle.putLong("calendarDate", mForm.returnDate);
                    } else {
                        calendarPickerBundle.putLong("calendarDate", mForm.depDate);
                    }
                } else {
                    calendarPickerBundle.putLong("calendarDate", mForm.returnDate);
                }

                // The stations are passed in reverse order because the return leg flies from the
                // destination back to the origin.
                CalendarFragmentDialog.show(
                        getFragmentManager(),
                        this,
                        1004,
                        mForm.arrStation,
                        mForm.depStation,
                        mForm.isRoundTrip,
                        calendarPickerBundle);

                // The calendar above has already received the old isRoundTrip value, which is
                // false in this branch.
                if (!mForm.isRoundTrip) {//clicked on return date while not round trip, then set it to true
                    setRoundTripValue(true);
                    mChbRoundTrip.toggle();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void setPassengersAmounts() {
        mForm.numAdults = mNumPickerAdults.getValue();
        mForm.numChildren = mNumPickerChildren.getValue();
        mForm.numInfants = mNumPickerInfants.getValue();
    }

    @Override
    protected void updateRoundTripView(boolean checked) {
        //IF initially it was round trip, don't allow changing of the value
        if (mInitiallyRoundTrip) {
            return;
        }

        // When the checkbox differs, it is changed and the form is updated through
        // setRoundTripValue; when it already matches, only the form flag is written.
        if (mChbRoundTrip.isChecked() != checked) {
            mChbRoundTrip.setChecked(checked);
            setRoundTripValue(mChbRoundTrip.isChecked());
        } else {
            mForm.isRoundTrip = checked;
        }
    }

    @Override
    protected boolean validate() {

        // Checks run in order and stop at the first failure, showing one dialog. A missing
        // currency code reports the same missing-origin message as a missing origin.
        if (mForm.depStation == null || mForm.currencyCode == null) {
            showErrorDialog(getString(R.string.validation_missing_origin_station));
            return false;
        }

        if (mForm.arrStation == null) {
            showErrorDialog(getString(R.string.validation_missing_destination_station));
            return false;
        }

        if (mForm.depDate == 0) {
            showErrorDialog(getString(R.string.validation_missing_outbound_date));
            return false;
        }

        if (mForm.isRoundTrip && mForm.returnDate == 0) {
            showErrorDialog(getString(R.string.validation_missing_return_date));
            return false;
        }

        return true;
    }

    @Override
    protected void searchFlights() {
        // The search runs as an async task that receives the flow fragment and the current form.
        new SearchChangeFlightTask(getFlowFragment(), mForm).execute();
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CHANGE_SEARCH_FLIGHT();
    }
}
