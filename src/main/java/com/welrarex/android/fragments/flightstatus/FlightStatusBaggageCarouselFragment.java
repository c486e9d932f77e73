/*
 * Shows a booking's baggage-carousel card: a sentence naming the arrival station and the carousel
 * text. newInstance stores the strings in the arguments, and onCreate reads them back. Each
 * onResume restarts the bookings loader. onLoadFinished scans every booking row for one whose
 * record locator matches mPNR, parses that booking's saved XML file into mBooking and may save it
 * with a baggage status; refreshView then fills the card or shows an error dialog. The station
 * shown is mArrivalStation when set, otherwise the arrival of the journey whose departure time is
 * closest to now.
 */
package com.welrarex.android.fragments.flightstatus;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.MyFlightStatusHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * BaggageCarousel fragment to represent status information about baggage.
 */
public class FlightStatusBaggageCarouselFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "flightstatusbaggagecarousel";
    private String mPNR;
    private String mLastName;
    private String mFlightReference;
    private String mEmail;
    /**
     * Set by newInstance or by the loader, and cleared when a matching booking has no journeys;
     * refreshView branches on it.
     */
    private Booking mBooking;
    private View mRoot;
    private ImageView loader;
    private static final int LOADER_ID_BOOKINGS = 9997;
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_PNR = "arg_pnr";
    private static final String ARG_FLIGHT_REFERENCE = "arg_flight_reference";
    private static final String ARG_BAGGAGE = "arg_baggage";
    private static final String ARG_ARRIVAL_STATION = "arg_arrival_station";
    private String mBaggage;
    private String mArrivalStation;

    /**
     * Picks the journey whose scheduled departure is nearest to d in either direction, with -1
     * marking that nothing has been seen yet. For example, at 10:00 with journeys at 08:00 and
     * 13:00 the margins are 2h and 3h, so the 08:00 journey wins even though it is past. Ties keep
     * the earlier journey because the test is strict, and a booking with no journeys gives null.
     * mBooking and its journey list must be non-null.
     */
    private Journey getUpcomingJourney(Date d) {
        long smallestMarginMillis = -1;
        Journey upcomingJourney = null;
        long dTime = d.getTime();
        for (Journey j : mBooking.getJourneys()) {
            long marginAbs = Math.abs(dTime - j.getJourneySTD().getTime());
            if (smallestMarginMillis == -1 || marginAbs < smallestMarginMillis) {
                smallestMarginMillis = marginAbs;
                upcomingJourney = j;
            }
        }
        return upcomingJourney;
    }

    /**
     * Only the strings go into the arguments; the Booking is set on the field alone, so a
     * recreated fragment gets its booking only from the loader.
     */
    public static FlightStatusBaggageCarouselFragment newInstance(Booking booking, String lastName, String pnr, String flight, String baggage, String arrivalCode) {
        FlightStatusBaggageCarouselFragment fragment = new FlightStatusBaggageCarouselFragment();
        fragment.mBooking = booking;
        fragment.mEmail = lastName;
        fragment.mPNR = pnr;
        fragment.mFlightReference = flight;
        fragment.mBaggage = baggage;
        fragment.mArrivalStation = arrivalCode;
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, lastName);
        args.putString(ARG_PNR, pnr);
        args.putString(ARG_FLIGHT_REFERENCE, flight);
        args.putString(ARG_BAGGAGE, baggage);
        args.putString(ARG_ARRIVAL_STATION, arrivalCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEmail = args.getString(ARG_EMAIL);
            mPNR = args.getString(ARG_PNR);
            mFlightReference = args.getString(ARG_FLIGHT_REFERENCE);
            mBaggage = args.getString(ARG_BAGGAGE);
            mArrivalStation = args.getString(ARG_ARRIVAL_STATION);
        }
    }

    public FlightStatusBaggageCarouselFragment() {

    }

    /**
     * Reads the booking XML from the app's private files, treats the first child of the root
     * element as the booking element and builds the Booking from it. Any failure, including a
     * missing file, a parse error or a first child that is not an Element, is caught and yields
     * null, and the stream is closed in every case.
     */
    private Booking parseBookingFromFile(String fileName, Activity activity) {
        InputStream is = null;
        try {
            Booking booking = null;
            is = activity.openFileInput(fileName);
            Document doc = XmlDocumentBuilder.parseDocument(is);
            Element booking_element = (Element) doc.getDocumentElement().getFirstChild();
            booking = Booking.loadFrom(booking_element);
            return booking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs mRoot, so it must run after onCreateView.
     */
    private void refreshView() {
        if (mBooking != null) {
            TextView descField = (TextView) mRoot.findViewById(R.id.flight_status_text_desc);
            // The nearest journey is null when the booking has no journeys; its arrival station
            // name is then null.
            Journey upcomingJourney = getUpcomingJourney(new Date());
            String arrivalCodeStation = upcomingJourney != null ? StationDAO.getName(upcomingJourney.getArrivalStationCode()) : null;
            // The station name is wrapped in bold tags and formatted into the string resource, and
            // Html.fromHtml renders the bold.
            String desc = getString(R.string.flight_status_text_baggage, "<b>" + (!TextUtils.isEmpty(mArrivalStation) ? StationDAO.getName(mArrivalStation) : arrivalCodeStation) + "</b>");
            descField.setText(Html.fromHtml(desc));

            // The default is written back to mBaggage, so a later load passes "N/A" to the saved
            // status.
            if (mBaggage == null) {
                mBaggage = "N/A";
            }

            TextView baggageDesc = (TextView) mRoot.findViewById(R.id.home_book_item_baggage_carousel);
            baggageDesc.setText(mBaggage);

            mRoot.findViewById(R.id.card_container).setVisibility(View.VISIBLE);
        } else {
            // Without a booking, the error dialog sends the user back to flight overview once it
            // is dismissed; any host other than MainActivity just goes back.
            new WelrarexAlertDialog(
                    getActivity(),
                    R.string.error_generic_title,
                    R.string.flight_status_unable_to_retrieve_booking,
                    new DialogInterface.OnDismissListener() {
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
        return getString(R.string.flight_status_baggage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Queries every row of the bookings table with no projection, selection or order; filtering by
     * PNR happens in onLoadFinished.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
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
        mRoot = inflater.inflate(R.layout.fragment_flight_status_baggage_carousel, container, false);
        return mRoot;
    }

    /**
     * restartLoader discards any earlier result, so the booking is re-read each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WelrarexAnalytics.getInstance().logViewPageEvent(null, "FLIGHT_STATUS_BAGGAGECAROUSEL");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data.isClosed()) {
            return;
        }

        TableBookingsHelper bookingsHelper = new TableBookingsHelper();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
        // mBooking keeps whatever it held before.
        data.moveToFirst();
        String flightStatusCode = "";

        while (!data.isAfterLast() && !data.isClosed()) {
            try {
                TableBookingsHelper.BookingItem booking = bookingsHelper.getModelFromCursor(data);
                // Record locators match case-insensitively, and every matching row is parsed in
                // turn, so the last row that yields a booking with journeys decides mBooking.
                if (booking != null && booking.recordLocator.equalsIgnoreCase(mPNR)) {
                    try {
                        mBooking = parseBookingFromFile(booking.xmlFileName, getActivity());
                        // The status code is taken from the row even if parsing failed; it stays
                        // "" when no row matches.
                        flightStatusCode = booking.flightStatus;
                    } catch (Exception e) {
                        Log.e("BaggageCarousel booking", "Failed to parse booking");
                    }
                    // A booking without journeys is skipped and mBooking is cleared; a later
                    // match can replace it.
                    if (mBooking == null || mBooking.getJourneys() == null) {
                        mBooking = null;
                        data.moveToNext();
                        continue;
                    }
                    // Advances only while the cursor is open and not past the end, so the loop
                    // condition ends the scan.
                    if (!data.isClosed() && !data.isAfterLast()) {
                        data.moveToNext();
                    }
                } else {
                    data.moveToNext();
                }
            } catch (Exception e) {
                Log.e("BaggageCarousel", "Failed to parse flight status booking");
                data.moveToNext();
            }
        }

        try {
            data.close();
        } catch (Exception e) {
        }
        // The booking is saved only when the host is MainActivity, with a status built from the
        // row's flight status code, the "baggage" kind and the current baggage text.
        if (mBooking != null && getActivity() instanceof MainActivity) {
            MyFlightsHelper.saveBooking(mBooking, null, MyFlightStatusHelper.newStatus(flightStatusCode, "baggage", mBaggage));
        }
        // Runs even when no row matched, in which case mBooking decides whether the card or the
        // error dialog appears.
        refreshView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
