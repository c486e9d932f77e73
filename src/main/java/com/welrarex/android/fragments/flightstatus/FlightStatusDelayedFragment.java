/*
 * Shows a delayed-flight card for the booking whose record locator is mPNR. Each onResume restarts
 * a cursor loader over the bookings table. onLoadFinished parses the XML of each matching row into
 * mBooking, closes the cursor, records a "delayed" status when MainActivity hosts the fragment,
 * and then calls refreshView. refreshView fills the card from the journey nearest to now or shows
 * an error dialog. Both the card's action button and the dialog's dismiss lead back to the
 * booking: onBackPressed in ManageMyBookingActivity, otherwise the flight overview in MainActivity
 * with mPNR and mLastName.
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
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MyFlightStatusHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FlightStatusDelayedFragment extends BaseFragment
        implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "flightstatusdelayed";

    /**
     * Loader id for this fragment's LoaderManager; the cancelled-status fragment uses 9996.
     */
    private static final int LOADER_ID_BOOKINGS = 9997;

    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_PNR = "arg_pnr";

    private View mRoot;

    private TextView mFlightStatusText;

    private String mEmail, mPNR, mLastName;
    /**
     * Set by newInstance, then overwritten on each load by the last matching row, possibly with
     * null.
     */
    private Booking mBooking;
    private ImageView loader;

    public FlightStatusDelayedFragment() {
    }

    /**
     * The booking is set directly; the e-mail and PNR also go into the arguments, so a fragment
     * that the system recreates finds its row again.
     */
    public static FlightStatusDelayedFragment newInstance(Booking b, String email, String pnr) {
        FlightStatusDelayedFragment frag = new FlightStatusDelayedFragment();
        frag.mBooking = b;
        frag.mEmail = email;
        frag.mPNR = pnr;
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PNR, pnr);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEmail = args.getString(ARG_EMAIL);
            mPNR = args.getString(ARG_PNR);
        }
    }

    /**
     * Parses an app-private XML file, taking the root's first child as the booking element. Every
     * exception is printed and null is returned, so callers see failure only as null. The stream
     * is closed in the finally block.
     */
    private Booking parseBookingFromFile(String xmlFileName,
                                         Activity context) {
        InputStream inputStream = null;
        Booking b = null;
        try {
            inputStream = context.openFileInput(xmlFileName);
            Document doc = XmlDocumentBuilder.parseDocument(inputStream);
            Element bookingElement = (Element) doc.getDocumentElement().getFirstChild();

            // XML2Booking
            b = Booking.loadFrom(bookingElement);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /**
     * Returns the journey with the smallest absolute gap between its STD and now, past or future.
     * Example: at 10:00, journeys at 09:30 and 11:00 give the 09:30 one (30 min against 60). The
     * first journey is taken through the -1 sentinel, ties keep the earlier journey, and an empty
     * list yields null.
     */
    private Journey getUpcomingJourney(Date now) {
        Journey upcoming = null;
        long t = -1;
        for (Journey j : mBooking.getJourneys()) {
            long dt = now.getTime();
            long jt = j.getJourneySTD().getTime();
            long dif = Math.abs(dt - jt);

            if ((t == -1 || dif < t)) {
                upcoming = j;
                t = dif;
            }
        }
        return upcoming;
    }

    /**
     * Headline, date and departure come from the first segment; arrival station and time come from
     * the last one. Each setText looks its view up in mRoot, so onCreateView must have run.
     */
    private void refreshView() {
        Journey upcomingJourney = mBooking != null && mBooking.getJourneys() != null
                ? getUpcomingJourney(new Date()) : null;
        if (upcomingJourney != null) {

            mLastName = mBooking.getBookingName().getLastName();

            mFlightStatusText.setText(getString(R.string.flight_status_text_delayed,
                    upcomingJourney.Segments[0].FlightDesignator_2.getFlightNumber(),
                    StationDAO.getName(upcomingJourney.Segments[0].ArrivalStation)));

            ((TextView) mRoot.findViewById(R.id.home_book_item_date)).setText(
                    DateTimeHelper.dateToMMMddyyyy(upcomingJourney.Segments[0].STD));
            ((TextView) mRoot.findViewById(R.id.home_book_item_depart_st)).setText(
                    upcomingJourney.Segments[0].DepartureStation);
            ((TextView) mRoot.findViewById(R.id.home_book_item_depart_station)).setText(
                    StationDAO.getName(upcomingJourney.Segments[0].DepartureStation));
            ((TextView) mRoot.findViewById(R.id.home_book_item_depart_time)).setText(
                    DateTimeHelper.dateToHHmm(upcomingJourney.Segments[0].STD));
            ((TextView) mRoot.findViewById(R.id.home_book_item_arrive_st)).setText(
                    upcomingJourney.Segments[upcomingJourney.Segments.length - 1].ArrivalStation);
            ((TextView) mRoot.findViewById(R.id.home_book_item_arrive_station)).setText(
                    StationDAO.getName(
                            upcomingJourney.Segments[upcomingJourney.Segments.length - 1]
                                    .ArrivalStation));
            ((TextView) mRoot.findViewById(R.id.home_book_item_arrive_time)).setText(
                    DateTimeHelper.dateToHHmm(
                            upcomingJourney.Segments[upcomingJourney.Segments.length - 1].STA));
            ((TextView) mRoot.findViewById(R.id.home_book_item_recordlocator)).setText(mPNR);
            ((TextView) mRoot.findViewById(R.id.home_book_item_newschedule)).setText(
                    getString(R.string.new_schedule));
            // Builds a comma-separated list of carrier plus flight number for all segments.
            // Example: "AB12" then "AB34" gives "AB12, AB34".
            String flightArr = "";
            for (Segment segment : upcomingJourney.Segments) {
                if (flightArr.equals("")) {
                    flightArr += segment.FlightDesignator_2.getCarrierCode() + segment.FlightDesignator_2.getFlightNumber();
                }
                else {
                    flightArr += ", " + segment.FlightDesignator_2.getCarrierCode() + segment.FlightDesignator_2.getFlightNumber();
                }
            }

            ((TextView)mRoot.findViewById(R.id.home_book_item_flight_number)).setText(getActivity().getString(R.string.select_flight_flight_x, flightArr));

            // The card container is shown only when a journey was found.
            mRoot.findViewById(R.id.card_container).setVisibility(View.VISIBLE);
        } else {
            // The dismiss handler goes back inside ManageMyBookingActivity and otherwise casts to
            // MainActivity. mLastName is only set by an earlier successful refresh.
            new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.flight_status_unable_to_retrieve_booking, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() instanceof ManageMyBookingActivity) {
                        getActivity().onBackPressed();
                    } else {
                        ((MainActivity) getActivity()).goToFlightOverview(mPNR, mLastName);
                    }
                }
            }).show();
        }
    }

    @Override
    public String getTMAAnalyticsPageName() {
        // Shares its analytics page name with the cancelled-status fragment.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FLIGHT_NOTIFICATION_DETAILS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.flight_status_delayed);
    }

    @Override
    public void onClick(View v) {
        // The back navigation passes mLastName, which is null until a refresh succeeds. A host
        // other than ManageMyBookingActivity is cast to MainActivity.
        if (v.getId() == R.id.booking_card_action_btn) {
            if (getActivity() instanceof ManageMyBookingActivity) {
                getActivity().onBackPressed();
            } else {
                ((MainActivity) getActivity()).goToFlightOverview(mPNR, mLastName);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads all rows and columns of the bookings table; the PNR filter is applied while
        // scanning in onLoadFinished.
        return new CursorLoader(getActivity(), Tables.Bookings.CONTENT_URI, null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_flight_status_delayed, container, false);
        mFlightStatusText = (TextView) mRoot.findViewById(R.id.flight_status_text_delayed);

        mRoot.findViewById(R.id.booking_card_action_btn).setOnClickListener(this);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting on every resume makes the card reflect the latest stored booking after
        // returning to the screen.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "FLIGHT_STATUS_DELAYED");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        // A closed cursor is left alone and the view is not refreshed.
        if (data.isClosed()) {
            return;
        }
        TableBookingsHelper helper = new TableBookingsHelper();

        data.moveToFirst();
        String flightStatus = "";
        // The loop ends when the cursor is past the last row or has been closed.
        while(!data.isAfterLast() && !data.isClosed()) {
            try {
                TableBookingsHelper.BookingItem bookingItem = helper.getModelFromCursor(data);
                // Case-insensitive match against mPNR. A null recordLocator throws and falls to
                // the outer catch.
                if (bookingItem != null && bookingItem.recordLocator.equalsIgnoreCase(mPNR)) {
                    try {
                        // Every matching row is parsed, and the last one wins, including a failed
                        // parse that yields null.
                        mBooking = parseBookingFromFile(bookingItem.xmlFileName, getActivity());
                        flightStatus = bookingItem.flightStatus;
                    }
                    catch (Exception ex) {
                        Log.e("FlightStatus booking", "Failed to parse booking");
                    }
                    // Each branch moves exactly one row forward, so the loop always progresses.
                    if (mBooking != null && mBooking.getJourneys() != null) {
                        if (!data.isClosed() && !data.isAfterLast())
                            data.moveToNext();
                    } else {
                        data.moveToNext();
                    }
                } else {
                    data.moveToNext();
                }
            }
            catch (Exception ex) {
                // Skips a row that failed to convert or compare, so the scan continues with the
                // next row.
                Log.e("FlightStatus", "Failed to parse flight status booking");
                data.moveToNext();
            }
        }

        try {
            // The cursor is closed after the scan; errors from closing are ignored.
            data.close();
        } catch (Exception e) {
            // nothing to do
        }

        // The saved status is built from the row's stored flightStatus and "delayed"; with no
        // matching row, flightStatus is still "".
        if (mBooking != null && getActivity() instanceof MainActivity) {
            MyFlightsHelper.saveBooking(mBooking, null, MyFlightStatusHelper.newStatus(flightStatus, "delayed"));
        }

        // Always refreshes, so a missing or unparsable booking ends in the error dialog.
        refreshView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //nothing to do
    }
}
