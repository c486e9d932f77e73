/*
 * Shows a gate-change card for one booking, found by its record locator (PNR). newInstance stores
 * the booking, email, PNR, flight reference and gate. Only the strings go into the arguments, so
 * they survive recreation and onCreate reads them back. Each onResume restarts a cursor loader
 * over the bookings table. onLoadFinished finds the matching row, parses its stored XML into
 * mBooking, and saves it with a gate status when hosted by MainActivity. refreshView then fills
 * the card or shows an error dialog. mBooking, mGate and mLastName are shared by these steps and
 * by onClick.
 */
package com.welrarex.android.fragments.flightstatus;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MyFlightStatusHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.json.BoardingPassEntry;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Element;

public class FlightStatusGateChangeFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "flightstatusgatechange";
    /**
     * Loader id that onResume passes to restartLoader, so every resume re-queries the bookings
     * table.
     */
    private static final int LOADER_ID_BOOKINGS = 9998;

    /**
     * Argument keys; newInstance writes the same four keys that onCreate reads back.
     */
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_PNR = "arg_pnr";
    private static final String ARG_FLIGHT_REFERENCE = "arg_flight_reference";
    private static final String ARG_GATE = "arg_gate";

    private ImageView loader;
    private View mRoot;

    /**
     * Set directly by newInstance and replaced on each load; it is not in the arguments, so after
     * recreation only onLoadFinished fills it.
     */
    private Booking mBooking;
    private String mEmail;
    private String mPNR;
    private String mFlightReference;
    private String mGate;
    /**
     * Set only in refreshView when a journey is found; onClick and the error dialog's dismiss
     * handler read it, and it stays null until then.
     */
    private String mLastName;


    /**
     * Keeps the journey whose departure is nearest to now in either direction, so a past journey
     * can win. For example, with now at 10:00 and journeys at 08:00 and 14:00, the differences are
     * 2h and 4h, so 08:00 is chosen. The -1 sentinel makes the first journey the initial pick,
     * ties keep the earlier entry, and an empty list returns null.
     */
    private Journey getUpcomingJourney(Date now) {
        Journey journey = null;
        long minStd = -1;

        long nowTime = now.getTime();

        for (Journey j : mBooking.getJourneys()) {
            long diff = Math.abs(nowTime - j.getJourneySTD().getTime());
            if (minStd == -1 || diff < minStd) {
                minStd = diff;
                journey = j;
            }
        }

        return journey;
    }

    /**
     * Sets the fields directly for immediate use and also into the arguments; the Booking object
     * is not put in the Bundle.
     */
    public static FlightStatusGateChangeFragment newInstance(Booking booking, String email, String pnr, String flightReference, String gate) {
        FlightStatusGateChangeFragment flightDataFragment = new FlightStatusGateChangeFragment();
        flightDataFragment.mBooking = booking;
        flightDataFragment.mEmail = email;
        flightDataFragment.mPNR = pnr;
        flightDataFragment.mFlightReference = flightReference;
        flightDataFragment.mGate = gate;
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PNR, pnr);
        args.putString(ARG_FLIGHT_REFERENCE, flightReference);
        args.putString(ARG_GATE, gate);
        flightDataFragment.setArguments(args);
        return flightDataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep whatever newInstance set.
        Bundle args = getArguments();
        if (args != null) {
            mEmail = args.getString(ARG_EMAIL);
            mPNR = args.getString(ARG_PNR);
            mFlightReference = args.getString(ARG_FLIGHT_REFERENCE);
            mGate = args.getString(ARG_GATE);
        }
    }

    /**
     * Opens the file in the app's private storage and parses it as XML. The first child of the
     * root element is treated as the booking element. Any exception (missing file, parse failure,
     * cast) is printed and null is returned; the stream is closed in finally either way.
     */
    private Booking parseBookingFromFile(String xmlFileName, Activity activity) {
        Booking b = null;
        InputStream in = null;
        try {
            in = activity.openFileInput(xmlFileName);
            b = Booking.loadFrom((Element) XmlDocumentBuilder.parseDocument(in).getDocumentElement().getFirstChild());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    private void refreshView() {
        // Requires both a booking and a journey list before a journey is picked; otherwise the
        // error branch below runs.
        Journey journey = mBooking != null && mBooking.getJourneys() != null
                ? getUpcomingJourney(new Date()) : null;
        if(journey != null){
            mLastName = mBooking.getBookingName().getLastName();
            int boardingBeginsDefault;

            // The boarding offset comes from the "boardingBegins" entry, keyed "international" or
            // "domestic" by the booking type.
            if(BookingHelper.isInternational(mBooking)){
                BoardingPassEntry boardingPassItinerary = ArbitraryValuesDAO.getBoardingPassItinerary("boardingBegins").get("international");
                boardingBeginsDefault= boardingPassItinerary.offset;
            }else {
                BoardingPassEntry boardingPassItinerary = ArbitraryValuesDAO.getBoardingPassItinerary("boardingBegins").get("domestic");
                boardingBeginsDefault = boardingPassItinerary.offset;
            }

            // Boarding time is the first segment's STD plus the offset in minutes converted to
            // milliseconds; an offset of 30 adds 30*60*1000 = 1,800,000 ms.
            long time = journey.Segments[0].STD.getTime();
            time = time+boardingBeginsDefault*60*1000;

            // The UTC calendar only carries the computed instant; DateTimeHelper does the
            // formatting.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(time);

            ((TextView) mRoot.findViewById(R.id.home_book_item_boarding_time)).setText(getString(R.string.flight_notifications_boarding_time,DateTimeHelper.dateToHHmm(c.getTime())));

            ((TextView)mRoot.findViewById(R.id.home_book_item_date)).setText(DateTimeHelper.dateToMMMddyyyy(journey.Segments[0].STD));
            ((TextView)mRoot.findViewById(R.id.home_book_item_depart_st)).setText(journey.Segments[0].DepartureStation);
            ((TextView)mRoot.findViewById(R.id.home_book_item_depart_station)).setText(StationDAO.getName(journey.Segments[0].DepartureStation));
            ((TextView)mRoot.findViewById(R.id.home_book_item_depart_time)).setText(DateTimeHelper.dateToHHmm(journey.Segments[0].STD));

            ((TextView)mRoot.findViewById(R.id.home_book_item_arrive_st)).setText(journey.Segments[journey.Segments.length-1].ArrivalStation);
            ((TextView)mRoot.findViewById(R.id.home_book_item_arrive_station)).setText(StationDAO.getName(journey.Segments[journey.Segments.length-1].ArrivalStation));
            ((TextView)mRoot.findViewById(R.id.home_book_item_arrive_time)).setText(DateTimeHelper.dateToHHmm(journey.Segments[journey.Segments.length-1].STA));

            ((TextView)mRoot.findViewById(R.id.home_book_item_newschedule)).setText(getString(R.string.new_schedule));
            ((TextView)mRoot.findViewById(R.id.booking_card_record_locator)).setText(mPNR);
            // A null gate is written back into the field as "N/A", so later reads of mGate see
            // that text.
            if(mGate == null){
                mGate = "N/A";
            }
            ((TextView)mRoot.findViewById(R.id.home_book_item_new_gate)).setText(getString(R.string.boarding_pass_gate) +" "+mGate);
            ((TextView)mRoot.findViewById(R.id.booking_card_gate)).setText(getString(R.string.flightstatus_gatechange_gate,mGate));

            // Joins carrier code and flight number of every segment with ", ", giving for example
            // "AB12, AB34" for two segments. Departure fields use the first segment and arrival
            // fields the last.
            String codes = "";
            for(Segment s : journey.Segments) {
                if (codes.equals(""))
                    codes = s.FlightDesignator_2.getCarrierCode() + s.FlightDesignator_2.getFlightNumber();
                else
                    codes += ", "+s.FlightDesignator_2.getCarrierCode() + s.FlightDesignator_2.getFlightNumber();
            }

            ((TextView) mRoot.findViewById(R.id.booking_card_flight_number)).setText(getActivity().getString(R.string.select_flight_flight_x, codes));

            // The card is shown only after all its fields are filled.
            mRoot.findViewById(R.id.card_container).setVisibility(View.VISIBLE);

        }else{

            // No booking or journey: after the dialog closes, MainActivity goes to the flight
            // overview with mPNR and mLastName (which may still be null); any other host goes
            // back.
            new WelrarexAlertDialog(getActivity(),
                    R.string.error_generic_title,
                    R.string.flight_status_unable_to_retrieve_booking, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).goToFlightOverview(mPNR, mLastName);
                    else
                        getActivity().onBackPressed();
                }
            }).show();
        }
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FLIGHT_NOTIFICATION_DETAILS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.flight_status_gate);
    }



    /**
     * Hosted by ManageMyBookingActivity, both check-in cases open the flight overview. Any other
     * host is cast to MainActivity and routed to the boarding pass or check-in by check-in state.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.booking_card_action_btn) {

            if(getActivity() instanceof ManageMyBookingActivity){
                if(CheckinGeneralHelper.isCheckedIn(mBooking))
                    ((ManageMyBookingActivity) getActivity()).goToFlightOverview();
                else
                    ((ManageMyBookingActivity) getActivity()).goToFlightOverview();
            } else {
                if (CheckinGeneralHelper.isCheckedIn(mBooking))
                    ((MainActivity) getActivity()).goToBoardingPass(mPNR, mLastName);
                else
                    ((MainActivity) getActivity()).goToCheckin(mPNR, mLastName);
            }
        }
    }

	@Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the whole bookings table with no projection, selection or sort; onLoadFinished
        // does the PNR match itself.
        return new CursorLoader(
                getActivity(),
                Tables.Bookings.CONTENT_URI,
                null,
                null,
                null,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRoot = inflater.inflate(R.layout.fragment_flight_status_gatechange,container,false);

        // Only the action button gets this listener, and onClick checks for its id.
        mRoot.findViewById(R.id.booking_card_action_btn).setOnClickListener(this);

        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader, so a returning user sees fresh booking rows.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Analytics: Page view event
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "FLIGHT_STATUS_GATECHANGE");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A closed cursor ends the callback early, so refreshView does not run.
        if(cursor.isClosed()){
            return;
        }

        TableBookingsHelper tbHelper = new TableBookingsHelper();
        cursor.moveToFirst();

        String status = "";

        // Every branch advances the cursor, which is what ends the loop. Rows match on record
        // locator ignoring case. Each match overwrites mBooking and status, so the last matching
        // row decides them.
        while (!cursor.isAfterLast() && !cursor.isClosed()) {

            TableBookingsHelper.BookingItem bItem;
            try {
                bItem = tbHelper.getModelFromCursor(cursor);
                if (bItem != null) {
                    if (bItem.recordLocator.equalsIgnoreCase(mPNR)) {

                        try{
                            mBooking = parseBookingFromFile(bItem.xmlFileName, getActivity());
                            status = bItem.flightStatus;
                        }catch(Exception e){
                            Log.e("GateChange booking","Failed to parse booking");
                        }

                        // A null booking or one without journeys moves on to the next row;
                        // mBooking keeps that null or empty value unless a later row replaces it.
                        if (mBooking == null || mBooking.getJourneys() == null) {
                            cursor.moveToNext();
                            continue;
                        }

                        // Guards the step after a successful parse so it never moves past the end
                        // or reads a closed cursor.
                        if (!cursor.isClosed() && !cursor.isAfterLast())
                            cursor.moveToNext();

                    } else
                        cursor.moveToNext();
                } else {
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                Log.e("GateChange", "Failed to parse flight status booking");
                cursor.moveToNext();
            }
        }

        try {
            // The cursor is closed here and any exception from closing is ignored.
            cursor.close();
        }catch(Exception ignored){
        }

        // Saves the booking with a status built from the row status, "gate" and mGate, but only
        // when a booking was parsed and the host is MainActivity.
        if(mBooking != null && getActivity() instanceof MainActivity)
            MyFlightsHelper.saveBooking(mBooking, null, MyFlightStatusHelper.newStatus(status, "gate",mGate));

        // Runs even when no booking was found, which leads to the error dialog.
        refreshView();
    }

    /**
     * No cursor reference is kept, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
