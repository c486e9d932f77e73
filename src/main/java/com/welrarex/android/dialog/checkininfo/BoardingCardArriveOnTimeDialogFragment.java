/*
 * Builds a dialog that lists the times to check in, be at the gate, start and finish boarding and
 * depart for one flight segment, each with a clock time and a sun, moon or mixed icon. show() puts
 * the segment in a static field and queues the fragment. onCreateView reads that field and calls
 * init, which first fills the static offsets and texts through setRelevantTimes and then adds each
 * offset to the departure time. All of this state is static, so every instance shares it, and any
 * newly created view shows the segment set by the latest show(). With no segment the dialog
 * dismisses itself.
 */
package com.welrarex.android.dialog.checkininfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.welrarex.android.R;
import com.welrarex.android.dao.BoardingInfoDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.BoardingPassEntry;
import com.welrarex.android.models.json.Station;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog shows recommended arrive-on-time hours
 */
public class BoardingCardArriveOnTimeDialogFragment extends BaseDialogFragmentFixedSize {
    public static final String TAG = "CheckinArriveOnTimeDialogFragment";

    /**
     * Written only by show() and read in onCreateView. It is null when nothing has been passed in
     * this process, which makes the dialog close.
     */
    private static BarCodedBoardingPassSegment mSegment;
    // Check-in time offset in minutes relative to departure
    private static int mCheckinMins;
    /**
     * Localized step label picked by language code in setRelevantTimes, like the other Text fields
     * below.
     */
    private static String mCheckinText;
    // Present-at-gate time offset in minutes relative to departure
    private static int mPresentAtGateMins;
    private static String mPresentAtGateText;
    private static String mBoardingBeginText;
    private static int mBoardingBeginMins;
    private static String mBoardingEndText;
    private static int mBoardingEndMins;
    /**
     * Whole hours inserted into the arrive-time sentence: "3" for international flights and "2"
     * for domestic ones.
     */
    private static String mArriveTime;

    @Override
    protected String getTitleText() {
        return getString(R.string.boarding_pass_itinerary_title);
    }

    private void init(LayoutInflater inflater, View view, BarCodedBoardingPassSegment segment) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.info_dialog_container);
        // Inflated without attaching, so the finished block can be added to the root in one step
        // at the end of init.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.boarding_pass_arrive_on_time, root, false);

        Station departureStation = StationDAO.getStation(segment.inventoryLegKey.departureStation);
        // Either lookup may come back null, and the terminal text below then falls back to the
        // segment's own station fields.
        Station arrivalStation = StationDAO.getStation(segment.inventoryLegKey.arrivalStation);

        Date departTime = segment.departureTime;
        // Uses the device's default time zone, so the hour read for each icon is in that zone.
        Calendar originCal = Calendar.getInstance();
        originCal.setTime(departTime);
        Boolean international = segment.international;
        // A missing international flag counts as domestic, both here and for the label below.
        boolean isInternational = international != null ? international : false;

        // Initialize some of these static variables
        setRelevantTimes(isInternational);

        // Check-in and arrival terminals, falling back to the station codes
        if(departureStation == null || arrivalStation == null || departureStation.terminal == null || arrivalStation.terminal == null){
            TextView checkinArrivalText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_checkin_arrival);
            // Fallback when a station or its terminal map is missing: shows the segment's
            // departure and arrival station values.
            checkinArrivalText.setText(getString(R.string.boarding_pass_info_check_in_and_arrival, segment.departureStation, segment.arrivalStation));
        } else{
            TextView checkinArrivalText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_checkin_arrival);
            // Terminal maps are keyed by the current language code.
            checkinArrivalText.setText(getString(R.string.boarding_pass_info_check_in_and_arrival,
                    departureStation.terminal.get(Helpers.getLanguageCode()),
                    arrivalStation.terminal.get(Helpers.getLanguageCode())));
        }

        // Departure station
        TextView fromToText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_station);
        fromToText.setText(StationDAO.getName(departureStation));

        // Domestic / International
        TextView domInt = (TextView)container.findViewById(R.id.boarding_pass_flight_info_domestic_international);
        domInt.setText(getDomesticOrInternationalTxt(segment.international != null ? segment.international : false));

        TextView arriveTimeText = (TextView)container.findViewById(R.id.boarding_pass_info_arrive_time);
        // mArriveTime is only valid after setRelevantTimes has run above.
        arriveTimeText.setText(getString(R.string.boarding_pass_info_arrive_time, mArriveTime));

        // Check-in
        getRelativeDateToDeparture(mCheckinMins, originCal);
        TextView checkinHour = (TextView)container.findViewById(R.id.boarding_pass_flight_info_checkin_hour);
        // originCal now holds departure plus the check-in offset. With a 10:00 departure and an
        // offset of -90 it reads 08:30, so times before departure need negative offsets.
        checkinHour.setText(DateTimeHelper.dateTohhmm(originCal.getTime()));
        TextView checkinText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_checkin_time);
        checkinText.setText(mCheckinText);
        ImageView checkinIcon = (ImageView)container.findViewById(R.id.boarding_pass_flight_info_checkin_icon);
        // The icon follows the shifted time, not the departure time.
        int iconId = getRelevantSunMoonIcon(originCal);
        checkinIcon.setImageResource(iconId);

        // Present at gate
        originCal.setTime(departTime);
        // The reset just above matters because add() accumulates. Without it, this offset would be
        // added on top of the check-in one.
        getRelativeDateToDeparture(mPresentAtGateMins, originCal);
        TextView boardingGateHour = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_gate_hour);
        boardingGateHour.setText(DateTimeHelper.dateTohhmm(originCal.getTime()));
        TextView boardingGateText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_gate_time);
        boardingGateText.setText(mPresentAtGateText);
        ImageView boardingGateIcon = (ImageView)container.findViewById(R.id.boarding_pass_flight_info_boarding_gate_icon);
        iconId = getRelevantSunMoonIcon(originCal);
        boardingGateIcon.setImageResource(iconId);

        // Boarding begins
        originCal.setTime(departTime);
        // Same reset-then-shift pattern, here for the boarding start offset.
        getRelativeDateToDeparture(mBoardingBeginMins, originCal);
        TextView boardingBeginsHour = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_begins_hour);
        boardingBeginsHour.setText(DateTimeHelper.dateTohhmm(originCal.getTime()));
        TextView boardingBeginText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_begins_time);
        boardingBeginText.setText(mBoardingBeginText);
        ImageView boardingBeginsIcon = (ImageView)container.findViewById(R.id.boarding_pass_flight_info_boarding_begins_icon);
        iconId = getRelevantSunMoonIcon(originCal);
        boardingBeginsIcon.setImageResource(iconId);

        // Boarding ends
        originCal.setTime(departTime);
        getRelativeDateToDeparture(mBoardingEndMins, originCal);
        TextView boardingEndsHour = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_ends_hour);
        boardingEndsHour.setText(DateTimeHelper.dateTohhmm(originCal.getTime()));
        TextView boardingEndsText = (TextView)container.findViewById(R.id.boarding_pass_flight_info_boarding_ends_time);
        boardingEndsText.setText(mBoardingEndText);
        ImageView boardingEndsIcon = (ImageView)container.findViewById(R.id.boarding_pass_flight_info_boarding_ends_icon);
        iconId = getRelevantSunMoonIcon(originCal);
        boardingEndsIcon.setImageResource(iconId);

        // Flight departure
        originCal.setTime(departTime);
        TextView departureHour = (TextView)container.findViewById(R.id.boarding_pass_flight_info_flight_departure_hour);
        // Departure itself is printed from departTime directly; originCal was reset only so that
        // its icon uses the unshifted hour.
        departureHour.setText(DateTimeHelper.dateTohhmm(departTime));
        ImageView departureIcon = (ImageView)container.findViewById(R.id.boarding_pass_flight_info_flight_departure_icon);
        iconId = getRelevantSunMoonIcon(originCal);
        departureIcon.setImageResource(iconId);

        // Attaches the filled block into the dialog's info container.
        root.addView(container);
    }

    /**
     * Gets the proper icon based on the departure time
     */
    private int getRelevantSunMoonIcon(Calendar cal) {
        // Chooses sun, moon or mixed icon from the local hour of day; the
        // result stays within 0 to 23.
        int iconId = 0;

        // E.g. local hour 14 selects the sun icon.
        long departureDate = cal.get(Calendar.HOUR_OF_DAY);
        // Between them the three ranges cover every hour from 0 to 23, so iconId never stays 0.
        if (departureDate >= 7 && departureDate <= 18) {
            // 7am - 6pm
            iconId = R.drawable.img_boarding_pass_flight_info_sun;
        } else if (departureDate >= 20 || departureDate <= 5) {
            // 8pm - 5am
            iconId = R.drawable.img_boarding_pass_flight_info_moon;
        } else {
            // 6am and 7pm
            iconId = R.drawable.img_boarding_pass_flight_info_sunmoon;
        }

        return iconId;
    }

    /**
     * Given an input date (as a calendar) and a # of minutes, add that number of minutes to
     * the original date
     * @param minutes
     * @param originCal
     */
    private void getRelativeDateToDeparture(int minutes, Calendar originCal) {
        // Changes the given Calendar in place and returns nothing. Calendar.add rolls across
        // midnight, so 00:30 plus -60 minutes becomes 23:30 on the previous day.
        originCal.add(Calendar.MINUTE, minutes);
    }

    /**
     * Converts minutes to hours as a decimal string.
     * @param mins
     * @return
     */
    private String convertToHours(int mins) {
        // Divides as a double, so 90 gives "1.5" and 120 gives "2.0".
        return String.valueOf(Double.valueOf(mins) / 60);
    }

    /**
     * Sets Check-in, present-at-gate boarding begins and boarding ends times (offsets in minutes
     * relative to departure)
     * @param isInternational is this an international flight?
     */
    private void setRelevantTimes(boolean isInternational) {
        // Each step is looked up by name, then by flight type, yielding a text map keyed by
        // language code and an offset in minutes. The itinerary is fetched again for every single
        // value.
        if (isInternational) {
            // 3 hours in international
            mArriveTime = "3";

            mCheckinText =  BoardingInfoDAO.getBoardingPassItinerary("checkIn").get("international").text.get(Helpers.getLanguageCode());
            mCheckinMins = BoardingInfoDAO.getBoardingPassItinerary("checkIn").get("international").offset;

            mPresentAtGateText = BoardingInfoDAO.getBoardingPassItinerary("presentAtGate").get("international").text.get(Helpers.getLanguageCode());
            mPresentAtGateMins = BoardingInfoDAO.getBoardingPassItinerary("presentAtGate").get("international").offset;

            mBoardingBeginText = BoardingInfoDAO.getBoardingPassItinerary("boardingBegins").get("international").text.get(Helpers.getLanguageCode());
            mBoardingBeginMins = BoardingInfoDAO.getBoardingPassItinerary("boardingBegins").get("international").offset;

            mBoardingEndText = BoardingInfoDAO.getBoardingPassItinerary("boardingEnds").get("international").text.get(Helpers.getLanguageCode());
            mBoardingEndMins =  BoardingInfoDAO.getBoardingPassItinerary("boardingEnds").get("international").offset;
        } else {
            // The domestic branch mirrors the international one key for key.
            mArriveTime = "2";

            mCheckinText = BoardingInfoDAO.getBoardingPassItinerary("checkIn").get("domestic").text.get(Helpers.getLanguageCode());
            mCheckinMins = BoardingInfoDAO.getBoardingPassItinerary("checkIn").get("domestic").offset;

            mPresentAtGateText = BoardingInfoDAO.getBoardingPassItinerary("presentAtGate").get("domestic").text.get(Helpers.getLanguageCode());
            mPresentAtGateMins = BoardingInfoDAO.getBoardingPassItinerary("presentAtGate").get("domestic").offset;

            mBoardingBeginText = BoardingInfoDAO.getBoardingPassItinerary("boardingBegins").get("domestic").text.get(Helpers.getLanguageCode());
            mBoardingBeginMins = BoardingInfoDAO.getBoardingPassItinerary("boardingBegins").get("domestic").offset;

            mBoardingEndText = BoardingInfoDAO.getBoardingPassItinerary("boardingEnds").get("domestic").text.get(Helpers.getLanguageCode());
            mBoardingEndMins = BoardingInfoDAO.getBoardingPassItinerary("boardingEnds").get("domestic").offset;
        }
    }

    private String getDomesticOrInternationalTxt(boolean isInternational) {
        // The empty initial value is always overwritten by one of the two strings.
        String txt = "";

        if (isInternational) {
            txt = getString(R.string.boarding_pass_info_flight_type_international);
        } else {
            txt = getString(R.string.boarding_pass_info_flight_type_domestic);
        }

        return txt;
    }

    public static void show(FragmentManager fm, BarCodedBoardingPassSegment segment) {
        // Removing a dialog found under TAG and adding the new one share one transaction, so the
        // old dialog is replaced rather than stacked.
        FragmentTransaction ft = fm.beginTransaction();
        BoardingCardArriveOnTimeDialogFragment prev = (BoardingCardArriveOnTimeDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(new BoardingCardArriveOnTimeDialogFragment(), TAG);
        // Allows the commit after the host has saved its state, at the cost that this change may
        // be lost if state is restored.
        ft.commitAllowingStateLoss();

        // Assigned after the commit call. It still comes before onCreateView because the
        // transaction is executed later on the main thread rather than inside commit.
        mSegment = segment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain info_dialog_container, which init fills.
        View view = inflater.inflate(R.layout.dialog_info, container, false);

        // When no show() has set a segment, dismiss is posted so that it runs after this view has
        // been returned.
        if (mSegment != null) {
            init(inflater, view, mSegment);
        } else {
            // No segment to show, close the dialog
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        return view;
    }
}
