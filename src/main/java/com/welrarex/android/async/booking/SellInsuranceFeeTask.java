package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RefreshInsuranceEvent;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

public class SellInsuranceFeeTask extends ProgressTask<Void, Integer, Boolean> {

    private FlowActivity mActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    /**
     * Used both as an index into the booking's passenger list and as the passenger number sent to
     * the service.
     */
    private int mPaxNum;
    private boolean mSell;

    public SellInsuranceFeeTask(FlowActivity activity, boolean sell, int paxNum) {
        super(activity.getInstance());
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
        mPaxNum = paxNum;
        mSell = sell;
    }

    /**
     * Replaces each loc segment's passengers with the booking's current list so add-on views see
     * the reloaded fees; it throws if locJourneys is null.
     */
    private void updateLocSegment(Booking booking, List<LocJourney> locJourneys) {
        for(LocJourney locJourney : locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {
                locSegment.passengers = booking.getPassengers();
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String insuranceFeeCode = ArbitraryValuesDAO.getInsuranceFeeCode();

            if (mSell) {
                // The sale is anchored at the first loc journey's first segment's departure
                // station, so session.locJourneys must already be populated.
                mBookingService.sellFeeWithFeeCode(
                        mBookingSession,
                        insuranceFeeCode,
                        mPaxNum,
                        mBookingSession.locJourneys.get(0).locSSRSegments.get(0).segment.DepartureStation,
                        null);
            } else {
                Passenger pax = mBookingSession.getBooking().getPassengers().get(mPaxNum);
                // -1 marks that no fee was found, and then nothing is cancelled. Without a break,
                // the last matching fee's number wins when several share the code.
                int feeNumber = -1;
                for (PassengerFee fee : pax.getPassengerFees()) {
                    if (fee.getFeeCode().equals(insuranceFeeCode)) {
                        feeNumber = fee.getFeeNumber();
                    }
                }

                if (feeNumber != -1) {
                    mBookingService.cancelFeeWithFeeNumber(mBookingSession, mPaxNum, feeNumber);
                }
            }

            // Reload in both branches so the passenger fee lists match the server before they are
            // copied into the loc segments.
            mBookingService.getBookingFromState(mBookingSession);
            updateLocSegment(mBookingSession.getBooking(), mBookingSession.locJourneys);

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

        // The refresh event is posted only when no error was stored and the task was not
        // cancelled.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result)  {
            BusProvider.getInstance().post(new RefreshInsuranceEvent());
        }
    }
}
