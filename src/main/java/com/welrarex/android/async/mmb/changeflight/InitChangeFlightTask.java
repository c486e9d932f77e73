/*
 * Prepares a booking for a flight change in a series of steps: change-flight logon, keeping the
 * insurance fee, reloading the booking, and rebuilding the SSR model. It starts by logging on with
 * the PNR and surname held by the ManageMyBookingActivity. If the first passenger already carries
 * the insurance fee, it re-sells that fee. It then reloads the booking and rebuilds the session's
 * SSR journey model. The insurance price list captured earlier is reattached to that model. The
 * listener is called on the UI thread only when no exception was recorded.
 */
package com.welrarex.android.async.mmb.changeflight;

import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.managemybooking.extras.ExtraSSRFetchResultDTO;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;

import java.util.List;

public class InitChangeFlightTask extends ProgressTask<Void, Void, Void> {

    private ManageMyBookingActivity mManageMyBookingActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private OnChangeFlightBookingReceivedListener mListener;

    /**
     * The activity instance must be a ManageMyBookingActivity, or the cast throws
     * ClassCastException.
     */
    public InitChangeFlightTask(FlowActivity activity, OnChangeFlightBookingReceivedListener listener) {
        super(activity.getInstance());
        mManageMyBookingActivity = (ManageMyBookingActivity) activity.getInstance();
        mListener = listener;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            mBookingService.logonChangeFlight(mBookingSession, mManageMyBookingActivity.mActivePNR, mManageMyBookingActivity.mActiveLastName);

            String avioPacCode = ArbitraryValuesDAO.getInsuranceFeeCode();
            List<LocSSR> insuranceList = null;
            ExtraSSRFetchResultDTO fetchResult = new ExtraSSRFetchResultDTO();
            fetchResult.mInsuranceFromBooking = false;
            boolean containsAvioPacCode = false;
            // Only the first passenger's fees are checked. A match anywhere in that list marks the
            // booking as already holding the insurance fee.
            for (PassengerFee fee : mBookingSession.getBooking().getPassengers().get(0).getPassengerFees()) {
                if (fee.getFeeCode().equals(avioPacCode))
                    containsAvioPacCode = true;
            }
            // The check short-circuits, so with null or empty locJourneys prices are fetched, and
            // the first segment is only examined when a journey exists. With cached data whose
            // first segment has a non-empty cleanSkyList, the cached insurance list is reused.
            if (mBookingSession.locJourneys == null || mBookingSession.locJourneys.size() == 0 || mBookingSession.locJourneys.get(0).locSSRSegments.get(0).cleanSkyList.size() == 0) {
                fetchResult = ExtrasAddonsHelper.fetchFeePrices(mBookingSession, mBookingService);
                // This is null when the price map has no entry for the insurance code, and then
                // nothing is reattached later.
                insuranceList = fetchResult.mPriceMap.get(avioPacCode);
            } else {
                insuranceList = mBookingSession.locJourneys.get(0).locSSRSegments.get(0).insuranceList;
            }

            // In the cached branch mInsuranceFromBooking keeps its initial false, so the fee is
            // re-sold whenever the passenger had it. In the fetched branch, the fee is skipped
            // when the fetch reports the insurance as coming from the booking.
            if (containsAvioPacCode && !fetchResult.mInsuranceFromBooking) {
                // The fee is sold with 0 as the third argument and the first journey's first
                // departure station.
                mBookingService.sellFeeWithFeeCode(mBookingSession, avioPacCode, 0,
                        mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation, null);
            }

            mBookingService.getBookingFromState(mBookingSession);

            SSRAvailabilityForBookingResponse ssrResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
            // This reassignment replaces the journey objects that held the insurance list, which
            // is why the list is copied back below.
            mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(ssrResponse, mBookingSession, true);
            ExtrasAddonsHelper.parseInitialSelectedSSRs(mBookingSession, ssrResponse);
            if(insuranceList != null) {

                for(LocJourney lj : mBookingSession.locJourneys){
                    // Each journey's first segment gets the same list instance captured before the
                    // reparse.
                    lj.locSSRSegments.get(0).insuranceList = insuranceList;
                }
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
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
            if (mListener != null) {
                mListener.onChangeFlightBookingReceived();
            }
        }
    }

    public interface OnChangeFlightBookingReceivedListener {
        void onChangeFlightBookingReceived();
    }

}
