/*
 * Commits check-in for the booking held in the session as a background progress task, with no
 * result value. It first refreshes the session's booking from the server state and then commits
 * check-in against that same session. A SOAP fault and any other exception are caught separately
 * into inherited fields. Back on the main thread, each goes to its own handler. Success triggers
 * nothing further here.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;

public class CommitCheckinTask extends ProgressTask<Void, Void, Void> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFragment;

    public CommitCheckinTask(FlowFragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The order matters: if the refresh throws, commitCheckin is never reached and only the
        // stored error is reported.
        try {
            mBookingService.getBookingFromState(mBookingSession);
            mBookingService.commitCheckin(mBookingSession);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        }
    }
}
