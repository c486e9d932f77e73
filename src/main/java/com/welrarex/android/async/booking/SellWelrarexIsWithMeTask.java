package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

/**
 * Sells or cancels the Welrarex Is With Me SSR for one passenger on one segment, then reloads
 * segments and SSR availability.
 */
public class SellWelrarexIsWithMeTask extends ProgressTask<Void, Integer, Boolean> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private LocSegment mLocSegment;
    private LocSSR mVolSSR;
    private OnVolWithMeAddonListener mListener;
    /**
     * true sells the SSR and false cancels it; both paths finish the same way.
     */
    private boolean mSell;

    public SellWelrarexIsWithMeTask(FlowActivity activity, LocSegment locSegment, LocSSR volSSR, boolean sell, OnVolWithMeAddonListener listener) {
        super(activity.getInstance());
        mBookingSession = activity.getBookingSession();
        mBookingService = activity.getBookingService();
        mLocSegment = locSegment;
        mVolSSR = volSSR;
        mListener = listener;
        mSell = sell;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            if (mSell) {
                mBookingService.sellWelrarexIsWithMeSSR(mBookingSession, mLocSegment, mVolSSR.ssrCode, mVolSSR.passengerNumber);
            } else {
                mBookingService.cancelWelrarexIsWithMeSSR(mBookingSession, mLocSegment, mVolSSR.ssrCode, mVolSSR.passengerNumber);
            }

            mBookingService.getBookingFromState(mBookingSession);

            // Copy the refreshed booking segments into the session's loc segments
            for (int i = 0; i < mBookingSession.getBooking().getJourneys().size(); i++) {
                // Index-for-index copy that requires locJourneys to match the booking's journeys
                // and segments in count and order; a mismatch throws and ends up in mException.
                for (int j = 0; j < mBookingSession.getBooking().getJourneys().get(i).Segments.length; j++) {
                    mBookingSession.locJourneys.get(i).locSSRSegments.get(j).segment = mBookingSession.getBooking().getJourneys().get(i).Segments[j];
                }
            }

            // Availability is requested after the reload, so it reflects the SSR just sold or
            // cancelled.
            SSRAvailabilityForBookingResponse ssrForBookingResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);

            for (LocJourney locJourney : mBookingSession.locJourneys) {
                BookingAddonsHelper.updateLocSegmentList(ssrForBookingResponse, locJourney);
            }

            // Checked only after the server calls, so a cancelled run has still changed the
            // booking.
            if (isCancelled()) {
                return false;
            } else {
                return true;
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return false;
        } catch (Exception e) {
            mException = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // A SOAP fault takes precedence over a general exception; with neither, the listener runs
        // only for a true result.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if(result) {
            if (mListener != null) {
                mListener.onVolWithMeSold();
            }
        }
    }

    /**
     * onVolWithMeSold fires after a cancel as well as after a sale.
     */
    public static interface OnVolWithMeAddonListener {
        void onVolWithMeSold();
    }

}
