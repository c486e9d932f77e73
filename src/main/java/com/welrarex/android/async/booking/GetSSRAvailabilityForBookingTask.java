/*
 * Loads SSR availability for the current booking and, on success, moves the flow to the add-ons
 * screen. The parsed journeys are written into the session's locJourneys field on the background
 * thread. Errors are stored in fields from ProgressTask and handled after ProgressTask's own
 * post-execute step.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.models.BookingState;

public class GetSSRAvailabilityForBookingTask extends ProgressTask<Void, Void, Void> {

    private FlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public GetSSRAvailabilityForBookingTask(FlowFragment f) {
        super(f.getActivity());
        mFlowFragment = f;
        mBookingService = f.getBookingService();
        mBookingSession = f.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The raw service response is parsed together with the session, and locJourneys is
            // replaced only when both calls succeed.
            mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(mBookingService.getSSRAvailabilityForBooking(mBookingSession), mBookingSession);
        } catch (SoapFaultException f) {
            // A SOAP fault is kept apart from other exceptions so each gets its own handler below.
            mSoapFaultException = f;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        // On success the result is whatever ProgressTask's doInBackground returns.
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // ProgressTask's post-execute runs before any error handling or navigation.
        super.onPostExecute(aVoid);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // Reached only when neither error field was set.
            mFlowFragment.showFragment(BookingState.ADDONS, true);
        }
    }
}
