/*
 * Shows a cancelled-flight card for the booking whose record locator is mPNR. Each onResume
 * restarts a cursor loader over the whole bookings table. onLoadFinished scans the rows, parses
 * the stored XML of each matching row into mBooking, closes the cursor, saves the booking with a
 * "cancelled" status when MainActivity hosts the fragment, and then calls refreshView. refreshView
 * fills the card from the journey whose departure is nearest to now, or shows an error dialog if
 * there is none. mPNR must come from newInstance or the arguments before the first load, and the
 * views from onCreateView must exist before refreshView runs.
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
import com.welrarex.android.fragments.contact.ContactUsFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MyFlightStatusHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FlightStatusCancelledFragment extends BaseFragment
        implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "flightstatuscancelled";

    /**
     * Loader id within this fragment's LoaderManager; the delayed fragment uses 9997.
     */
    private static final int LOADER_ID_BOOKINGS = 9996;

    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_PNR = "arg_pnr";

    private View mRoot;

    private TextView mFlightStatusText;

    private String mEmail, mPNR, mLastName;
    /**
     * Starts as the booking given to newInstance and is replaced on each load by the last row
     * whose record locator matches.
     */
    private Booking mBooking;

    public FlightStatusCancelledFragment() {
    }

    /**
     * The booking is set directly; the e-mail and PNR also go into the arguments, so a fragment
     * that the system recreates through the empty constructor finds its row again by mPNR.
     */
    public static FlightStatusCancelledFragment newInstance(Booking b, String email, String pnr) {
        FlightStatusCancelledFragment frag = new FlightStatusCancelledFragment();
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
     * Reads an app-private file through openFileInput and parses it as XML. The first child of the
     * document root is taken as the booking element. Any exception, such as a missing file, bad
     * XML or a first child that is not an Element, is printed and null is returned. The stream is
     * closed in the finally block on every path.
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
     * Picks the journey whose scheduled departure is closest to now in either direction, so a past
     * journey can win. Example: at 10:00, journeys at 08:00 (2h away) and 13:00 (3h away) give the
     * 08:00 one. The -1 sentinel accepts the first journey; on a tie the strict < keeps the
     * earlier one. An empty list returns null. Callers must ensure mBooking and its journeys are
     * non-null.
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
     * The first segment supplies the date, departure and flight number in the headline; the last
     * segment supplies the arrival station and time. A journey with no segments would fail the [0]
     * index.
     */
    private void refreshView() {
        Journey upcomingJourney = mBooking != null && mBooking.getJourneys() != null
                ? getUpcomingJourney(new Date()) : null;
        if (upcomingJourney != null) {

            mLastName = mBooking.getBookingName().getLastName();

            mFlightStatusText.setText(getString(R.string.flight_status_text_cancelled,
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
            // Joins carrier code and flight number of every segment with ", ". Example: segments
            // AB/12 and AB/34 give "AB12, AB34". A comma is added only once the text is non-empty.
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

            // The card is only made visible on this success path; otherwise it keeps the layout's
            // initial visibility.
            mRoot.findViewById(R.id.card_container).setVisibility(View.VISIBLE);
        } else {
            // The dismiss handler opens the flight overview only when MainActivity hosts the
            // fragment. mLastName is only set on the success
            // path, so here it is whatever a previous refresh left, or null.
            new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.flight_status_unable_to_retrieve_booking, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goToFlightOverview(mPNR, mLastName);
                    }
                }
            }).show();
        }
    }

    @Override
    public String getTMAAnalyticsPageName() {
        // Returns the same analytics page name as the delayed-status fragment.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FLIGHT_NOTIFICATION_DETAILS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.flight_status_cancelled);
    }

    @Override
    public void onClick(View v) {
        // In ManageMyBookingActivity the contact screen replaces R.id.container without being
        // added to the back stack. Any other host is cast to MainActivity, so the fragment is
        // expected to live in one of these two activities.
        if (v.getId() == R.id.booking_card_action_btn) {
            if (getActivity() instanceof ManageMyBookingActivity) {
                getFragmentManager().beginTransaction().replace(R.id.container, new ContactUsFragment(), "contactusfragment").commit();
            } else {
                ((MainActivity)getActivity()).goToContactUs();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No projection or selection is given, so every row and column of the bookings table is
        // loaded; filtering by PNR happens in onLoadFinished.
        return new CursorLoader(getActivity(), Tables.Bookings.CONTENT_URI, null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_flight_status_cancelled, container, false);
        mFlightStatusText = (TextView) mRoot.findViewById(R.id.flight_status_text_cancelled);

        mRoot.findViewById(R.id.booking_card_action_btn).setOnClickListener(this);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader, so every resume re-queries the table and re-parses
        // the booking.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "FLIGHT_STATUS_CANCELLED");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        // An already closed cursor ends the callback without refreshing the view.
        if (data.isClosed()) {
            return;
        }
        // Rows are scanned from the first; flightStatus stays "" when no row matches.
        TableBookingsHelper helper = new TableBookingsHelper();

        data.moveToFirst();
        String flightStatus = "";
        while(!data.isAfterLast() && !data.isClosed()) {
            try {
                TableBookingsHelper.BookingItem bookingItem = helper.getModelFromCursor(data);
                // Matching ignores case, and a null mPNR matches nothing. A row with a null
                // recordLocator throws here and is handled by the outer catch.
                if (bookingItem != null && bookingItem.recordLocator.equalsIgnoreCase(mPNR)) {
                    try {
                        // The scan does not stop at a match, so a later matching row overwrites
                        // mBooking. A failed parse sets it to null.
                        mBooking = parseBookingFromFile(bookingItem.xmlFileName, getActivity());
                        flightStatus = bookingItem.flightStatus;
                    }
                    catch (Exception ex) {
                        Log.e("FlightStatus booking", "Failed to parse booking");
                    }
                    // Both branches advance one row. The inner guard skips the move when the
                    // cursor is already closed or past the end.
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
                // Advancing after a failure keeps one bad row from repeating forever; the closed
                // check avoids moving a cursor that is no longer open.
                Log.e("FlightStatus", "Failed to parse flight status booking");
                if (!data.isClosed()) {
                    data.moveToNext();
                }
            }
        }

        try {
            // Closed here once the scan is done; a failure to close is ignored.
            data.close();
        } catch (Exception e) {
            // nothing to do
        }

        // If no row matched, mBooking may still be the booking from newInstance, and it is saved
        // with status built from "". In ManageMyBookingActivity nothing is saved.
        if (mBooking != null && getActivity() instanceof MainActivity) {
            MyFlightsHelper.saveBooking(mBooking, null, MyFlightStatusHelper.newStatus(flightStatus, "cancelled"));
        }

        // Runs even when nothing was parsed, in which case refreshView shows the error dialog.
        refreshView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //nothing to do
    }
}
