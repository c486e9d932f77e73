/*
 * Fetches seat availability for one segment in the background and passes it to an optional
 * listener on the UI thread. Failures are kept in two fields, SOAP faults apart from other
 * exceptions, and after the task ends either one shows an alert whose dismissal posts a
 * flow-specific event. The booking service and session come from the activity at construction; the
 * listener is set afterwards through a setter and must be in place before the task completes.
 */
package com.welrarex.android.async.booking;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.models.FlowType;

public class GetSeatAvailabilityTask extends AsyncTask<Void, Void, SeatAvailabilityResponse> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private Segment mSegment;
    /**
     * Decides which event is posted after an error dialog is dismissed.
     */
    private FlowType mFlow;

    /**
     * At most one of these is set per run, since doInBackground catches only once.
     */
    protected Exception mException;
    protected SoapFaultException mSoapFaultException;

    private OnSeatAvailabilityReceived mListener;

    private FlowActivity mActivity;

    public GetSeatAvailabilityTask(FlowActivity activity, Segment segment, FlowType flow) {
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();

        mSegment = segment;
        mFlow = flow;
    }

    /**
     * BOOKINGFLOW restarts the booking flow and MMBFLOW posts a shopping cart update; any other
     * flow type posts nothing, and a null mFlow throws because switching on an enum dereferences
     * it.
     */
    private void postRestartBookingEvent() {
        switch (mFlow) {
            case BOOKINGFLOW:
                BusProvider.getInstance().post(new RestartFlowEvent());
                break;
            case MMBFLOW:
                BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
                break;
        }
    }

    /**
     * Generic-error dialog; the event waits until the user dismisses it, so the flow is not reset
     * while the message is showing.
     */
    public void handleException() {
        new WelrarexAlertDialog(mActivity.getInstance(), R.string.error_generic_title, R.string.error_unexpected_error_changes_will_be_lost, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                postRestartBookingEvent();
            }
        }).show();

    }

    /**
     * Like handleException but with the server-error message; used for SOAP faults.
     */
    public void handleSoapException() {
        new WelrarexAlertDialog(mActivity.getInstance(), R.string.error_generic_title, R.string.error_server_error_changes_will_be_lost, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                postRestartBookingEvent();
            }
        }).show();
    }

    public void setOnSeatAvailabilityReceivedListener(OnSeatAvailabilityReceived listener) {
        mListener = listener;
    }

    @Override
    protected SeatAvailabilityResponse doInBackground(Void... params) {
        try {
            return mBookingService.getSeatAvailability(mBookingSession, mSegment);
        } catch (SoapFaultException f) {
            mSoapFaultException = f;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(SeatAvailabilityResponse seatAvailabilityResponse) {
        super.onPostExecute(seatAvailabilityResponse);

        // SOAP faults are checked before generic exceptions; a null response with no stored error
        // calls nothing.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (seatAvailabilityResponse != null) {
            // Without a listener the fetched seats are dropped.
            if (mListener != null)
                mListener.OnSeatsRetrieved(seatAvailabilityResponse);
        }
    }

    public interface OnSeatAvailabilityReceived {
        void OnSeatsRetrieved(SeatAvailabilityResponse response);
    }
}
