/*
 * Adds or removes the CBON fee on the booking in the background, then refreshes the session and
 * announces the change. Selling sends one sale at the first segment's departure station. Removing
 * cancels the CBON fee of each passenger listed on the first loc segment. After a reload every loc
 * segment receives the booking's passenger list, and onPostExecute posts RefreshCleanSkyEvent only
 * when the run succeeded and was not cancelled.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RefreshCleanSkyEvent;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

public class SellCleanSkyFeeTask extends ProgressTask<Void, Integer, Boolean> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowActivity mActivity;
    /**
     * True sells the fee and false cancels it.
     */
    private boolean mSell;

    public SellCleanSkyFeeTask(FlowActivity activity, boolean sell) {
        super(activity.getInstance());
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
        mSell = sell;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {

            List<LocJourney> locJourneys = mBookingSession.locJourneys;

            if (mSell) {
                mBookingService.sellFeeWithFeeCode(mBookingSession, "CBON", 0, locJourneys.get(0).locSSRSegments.get(0).segment.DepartureStation, null);
            } else {
                for (Passenger pax : locJourneys.get(0).locSSRSegments.get(0).passengers) {
                    // -1 marks that no CBON fee was found, and such passengers are skipped. If
                    // several CBON fees exist, the last one seen is cancelled.
                    int feeNumber = -1;
                    for (PassengerFee fee : pax.getPassengerFees()) {
                        if (fee.getFeeCode().equals("CBON")) {
                            feeNumber = fee.getFeeNumber();
                        }
                    }
                    if (feeNumber != -1)
                        mBookingService.cancelFeeWithFeeNumber(mBookingSession, pax.getPassengerNumber(), feeNumber);
                }
            }

            mBookingService.getBookingFromState(mBookingSession);
            // The passenger data on the loc segments is refreshed from the reloaded booking so
            // that later reads see the fee change.
            updateLocSegment(mBookingSession.getBooking(), locJourneys);

            // A cancelled task returns false after the server calls, so no refresh event is
            // posted.
            if (isCancelled())
                return false;

            return true;

        } catch (SoapFaultException soapFaultException) {
            mSoapFaultException = soapFaultException;
        } catch (Exception ex) {
            mException = ex;
        }

        // Reached only after a stored exception, which onPostExecute handles before looking at the
        // result.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            if (result) {
                BusProvider.getInstance().post(new RefreshCleanSkyEvent());
            }
        }
    }

    /**
     * Every loc segment of every journey receives the passengers from booking.getPassengers(), so
     * the fee lists match the reloaded booking.
     */
    private void updateLocSegment(Booking booking, List<LocJourney> locJourney) {

        for (LocJourney locJourneys : locJourney) {
            for (LocSegment locSegment : locJourneys.locSSRSegments) {
                locSegment.passengers = booking.getPassengers();
            }
        }
    }
}
