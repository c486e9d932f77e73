/*
 * Reloads the booking from state in the background, then restarts the activity's session handler.
 * attach and detach let the owning activity be replaced or cleared while the task runs. When no
 * activity is attached at completion, onPostExecute does nothing, and errors are not handled
 * either.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;

public class RefreshSessionTask extends ProgressTask<Void, Void, Void> {

    // Instance variables
    private FlowActivity mActivity;
    private BookingService mBookingService;

    // Constructor
    public RefreshSessionTask(FlowActivity flowActivity) {
        super(flowActivity.getInstance());

        attach(flowActivity);
        mBookingService = flowActivity.getBookingService();
    }

    public void attach(FlowActivity flowActivity) {
        mActivity = flowActivity;
    }

    public void detach() {
        mActivity = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The session is read from whichever activity is attached when the background work
            // starts.
            mBookingService.getBookingFromState(mActivity.getBookingSession());
        }
        catch (SoapFaultException e) { mSoapFaultException = e; return null; }
        catch (Exception e) { mException = e; return null; }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // A detached task skips the error handlers as well as the restart, because both need the
        // activity.
        if (mActivity != null) {
            if (mSoapFaultException != null) handleSoapException();
            else if (mException != null) handleException();
            else mActivity.startSessionHandler();
        }
    }
}
