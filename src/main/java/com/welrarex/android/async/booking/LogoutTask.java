/*
 * Logs the user out of the booking service on a background thread, then discards the booking
 * session and notifies an optional listener on the main thread. Logout errors are kept in the
 * inherited exception fields, and the session discard and listener call still run after a failure.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;

public class LogoutTask extends ProgressTask<Void, Void, Void> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    /**
     * Only the two-argument constructor sets this; the other constructors leave it null, so no
     * callback is made.
     */
    private OnLogoutCompleteListener mListener;

    public LogoutTask(FlowActivity flowActivity) {
        super(flowActivity.getInstance());

        if (flowActivity != null) {
            mBookingService = flowActivity.getBookingService();
            mBookingSession = flowActivity.getBookingSession();
        }
    }

    public LogoutTask(FlowActivity flowActivity, OnLogoutCompleteListener listener) {
        super(flowActivity.getInstance());

        if (flowActivity != null) {
            mBookingService = flowActivity.getBookingService();
            mBookingSession = flowActivity.getBookingSession();
            mListener = listener;
        }
    }

    public LogoutTask(FlowFragment fragment) {
        super(fragment.getActivity());
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // With no service the logout call is skipped and the task goes straight to the inherited
        // background work.
        if (mBookingService != null) {
            try {
                mBookingService.logout(mBookingSession);
            } catch (SoapFaultException sfe) {
                mSoapFaultException = sfe;
                // Returns early so the inherited background work is skipped after a failed logout.
                return null;
            } catch (Exception e) {
                mException = e;
                return null;
            }
        }

        return super.doInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Runs after both success and failure, so the local session is always cleared once the
        // task finishes.
        if (mBookingSession != null)
            mBookingSession.discardSession();

        if (mListener != null)
            mListener.onLogoutComplete();
    }

    public interface OnLogoutCompleteListener {
        void onLogoutComplete();
    }
}
