/*
 * Undoes check-in for the booking held in the session. It calls the service's un-check-in for the
 * given journey, if any, and then for every journey in the booking. Each call passes all booking
 * passengers, the journey's first segment, the record locator and that journey's codeshare flag.
 * Afterwards it reloads the booking from state and saves it through MyFlightsHelper. Errors are
 * stored and handled on the main thread; success only logs.
 */
package com.welrarex.android.async.mmb.checkin;

import android.util.Log;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.MyFlightsHelper;

import java.util.List;

public class UnCheckInPassengerTask extends ProgressTask<Void, Void, Void> {

    private ManageMyBookingActivity mActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private Journey mJourney;
    private List<Passenger> mPaxList;



    public UnCheckInPassengerTask(ManageMyBookingActivity activity, List<Passenger> paxList, Journey journey) {
        super(activity);
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();

        mPaxList = paxList;
        mJourney = journey;


    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The result is discarded. If getBooking() returns null, this throws a
            // NullPointerException before any service call, and the generic catch takes it.
            mBookingSession.getBooking().getRecordLocator();


            if (mJourney != null) {
                // Only the first segment is passed; a journey with an empty Segments array throws
                // ArrayIndexOutOfBoundsException.
                mBookingService.unCheckInPassengers(mBookingSession.getSignature(),
                        mBookingSession.getBooking().getPassengers(),
                        mJourney,
                        mJourney.Segments[0],
                        mBookingSession.getBooking().getRecordLocator(),
                        BookingHelper.isCodeShareFlight(mJourney, mBookingSession.getBooking()));
            }


            for (Journey j : mBookingSession.getBooking().getJourneys()) {
                mBookingService.unCheckInPassengers(mBookingSession.getSignature(),
                        mBookingSession.getBooking().getPassengers(),
                        j,
                        j.Segments[0],
                        mBookingSession.getBooking().getRecordLocator(),
                        BookingHelper.isCodeShareFlight(j, mBookingSession.getBooking()));
            }
            // The reload comes before saving so the stored copy holds the state after un-check-in.
            mBookingService.getBookingFromState(mBookingSession);

            MyFlightsHelper.saveBooking(mBookingSession.getBooking(), null);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            // Failures return null immediately; only success falls through to
            // super.doInBackground.
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            Log.e("UNCHECKIN", "UNCHECKIN COMPLETE");
        }
    }
}
