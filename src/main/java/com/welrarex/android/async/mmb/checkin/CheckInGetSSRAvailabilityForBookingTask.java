/*
 * Fetches SSR availability for the check-in booking in the background and moves the check-in flow
 * to the ADDONS step. The fetch and parse happen only when the fragment's mShouldShowAddons flag
 * is set. Otherwise the session is left untouched, but the ADDONS step is still shown. Failures
 * are stored in the inherited exception fields and handled in onPostExecute instead of advancing.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.models.CheckinState;

public class CheckInGetSSRAvailabilityForBookingTask extends ProgressTask<Void, Void, Void> {


    private CheckInFragment mCheckInFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public CheckInGetSSRAvailabilityForBookingTask(CheckInFragment checkInFragment) {
        super(checkInFragment.getActivity());
        mCheckInFragment = checkInFragment;
        mBookingService = mCheckInFragment.getBookingService();
        mBookingSession = mCheckInFragment.getBookingSession();

    }


    @Override
    protected Void doInBackground(Void... params) {

        try {
            // With the flag off, no request is made and the existing locJourneys are kept.
            if(mCheckInFragment.mShouldShowAddons) {
                SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
                // Overwrites the session's local journeys with the parsed availability, dropping
                // any earlier add-on selections held there.
                mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, mBookingSession, true);
            }
        } catch (SoapFaultException sfe) {
            mSoapFaultException = sfe;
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

        // Unlike the sibling tasks, this does not check isCancelled, so a cancelled task without
        // an error still opens ADDONS.
        if (mSoapFaultException != null) {
            handleSoapException();
        }
        else if (mException != null) {
            handleException();
        }
        else{
            mCheckInFragment.showFragment(CheckinState.ADDONS, true);
        }

    }
}
