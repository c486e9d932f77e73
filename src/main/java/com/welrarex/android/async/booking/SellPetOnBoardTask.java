package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

public class SellPetOnBoardTask  extends ProgressTask<Void, Integer, Boolean> {

    private FlowActivity mActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private LocSegment mLocSegment;
    private LocSSR mPetSSR;
    /**
     * When true, seats from changedPaxSeats and overridePaxSeats are assigned before the pet SSR
     * is sold.
     */
    private boolean mSeatChangeRequired;
    private OnPetAddonSoldListener mListener;

    public SellPetOnBoardTask(FlowActivity activity, LocSegment locSegment, LocSSR petSSR, boolean seatChangeRequired, OnPetAddonSoldListener listener) {
        super(activity.getInstance());
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();

        mLocSegment = locSegment;
        mPetSSR = petSSR;
        mSeatChangeRequired = seatChangeRequired;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            if (mSeatChangeRequired) {
                // Seats go to each segment of the journey holding mLocSegment. The passenger list
                // is null in the booking flow and is mLocSegment's passengers in other flows.
                for (LocSegment updateLocSegment : BookingAddonsHelper.getSegmentListForJourney(mLocSegment, mBookingSession.locJourneys)) {
                    mBookingService.assignSeatsForSegment(
                            mBookingSession,
                            updateLocSegment.segment,
                            updateLocSegment.changedPaxSeats,
                            updateLocSegment.overridePaxSeats,
                            mLocSegment.flowType == FlowType.BOOKINGFLOW ? null : mLocSegment.passengers
                    );
                }
            }

            mBookingService.sellPetSSR(mBookingSession, mLocSegment, mPetSSR);

            mBookingService.getBookingFromState(mBookingSession);

            // Copy the refreshed booking segments into the session's loc segments
            for (int i = 0; i < mBookingSession.getBooking().getJourneys().size(); i++) {
                // Index-for-index copy that requires locJourneys to mirror the booking's journeys
                // and segments in count and order; a mismatch throws and is stored as a general
                // exception.
                for (int j = 0; j < mBookingSession.getBooking().getJourneys().get(i).Segments.length; j++) {
                    mBookingSession.locJourneys.get(i).locSSRSegments.get(j).segment = mBookingSession.getBooking().getJourneys().get(i).Segments[j];
                }
            }

            // Availability is fetched after the reload, so it reflects the pet just sold.
            SSRAvailabilityForBookingResponse ssrForBookingResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);


            // One availability response updates every loc journey.
            for (LocJourney locJourney : mBookingSession.locJourneys) {
                BookingAddonsHelper.updateLocSegmentList(ssrForBookingResponse, locJourney);
            }

            // Checked only after all server calls, so a cancelled run has still sold the SSR.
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

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result) {
            if (mListener != null) {
                mListener.onPetAddonSold();
            }
        }
    }

    /**
     * Called on the UI side after a successful sale; a null listener is skipped.
     */
    public interface OnPetAddonSoldListener {
        void onPetAddonSold();
    }

}
