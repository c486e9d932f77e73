/*
 * Fetches SSR availability for the current booking, then rebuilds the session's per-journey add-on
 * model from it and moves the change-flight flow to the add-ons step. A listener is notified
 * instead only when no fragment is held. Errors are recorded on the ProgressTask exception fields
 * and reported through its handlers on the UI thread.
 */
package com.welrarex.android.async.mmb.changeflight;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.models.ChangeFlightState;

public class ChangeFlightGetSSRAvailabilityTask extends ProgressTask<Void, Void, Void> {

    private ManageMyBookingActivity mManageMyBookingActivity;
    private FlowFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private OnSSRAvailabilityReceivedListener mListener;

    public ChangeFlightGetSSRAvailabilityTask(FlowFragment fragment) {
        super(fragment.getActivity());
        // The hosting activity must be a ManageMyBookingActivity or this cast throws
        // ClassCastException.
        mManageMyBookingActivity = (ManageMyBookingActivity) fragment.getActivity();
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            SSRAvailabilityForBookingResponse ssrResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
            // Replaces any earlier locJourneys on the shared session with the freshly parsed
            // model.
            mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(ssrResponse, mBookingSession, true);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
        // Delegates to the base class only on success; both failure paths return null right away.
        return super.doInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // The constructor always stores its fragment argument, so the listener branch is
            // reached only if mFragment is null.
            if (mFragment != null) {
                mFragment.showFragment(ChangeFlightState.ADDONS, true);
            } else if (mListener != null){
                mListener.onSSRAvailabilityReceived();
            }
        }
    }

    public interface OnSSRAvailabilityReceivedListener {
        void onSSRAvailabilityReceived();
    }


}
