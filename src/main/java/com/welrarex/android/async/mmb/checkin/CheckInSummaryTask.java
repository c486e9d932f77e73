/*
 * Refreshes the booking for the check-in summary and, when the refresh succeeds and the task is
 * not cancelled, moves the flow to the HAZARDOUSMATERIAL step. A soap fault or other failure is
 * kept in the inherited fields and handled in onPostExecute, so the flow does not advance.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.models.CheckinState;

public class CheckInSummaryTask extends ProgressTask<Void, Void, Void> {


    private CheckInFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public CheckInSummaryTask(CheckInFragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();
    }


    @Override
    protected Void doInBackground(Void... params) {


        try {
            // Only this refresh runs; any exception it throws stops the step change below.
            mBookingService.getBookingFromState(mBookingSession);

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

        if (mSoapFaultException != null) {
            handleSoapException();
        }
        else if (mException != null) {
            handleException();
        }
        else if(!isCancelled()) {

            mFragment.showFragment(CheckinState.HAZARDOUSMATERIAL, true);

        }

    }
}
