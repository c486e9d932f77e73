/*
 * Refreshes the booking after the hazardous-material step and picks the next check-in step from
 * the balance due. With no balance due the flow goes to CONFIRMATION; any other balance goes to
 * PAYMENT. Server failures are kept in the inherited fields and shown through the handlers instead
 * of advancing.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.models.CheckinState;

import java.math.BigDecimal;

public class CheckInHazardousTask extends ProgressTask<Void, Void, Void> {


    private CheckInFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public CheckInHazardousTask(CheckInFragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();
    }


    @Override
    protected Void doInBackground(Void... params) {


        try {
            // The refresh must finish before onPostExecute, which reads the balance from the
            // updated session booking.
            mBookingService.getBookingFromState(mBookingSession);

        } catch (SoapFaultException sfe) {
            mSoapFaultException = sfe;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }




        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (mSoapFaultException != null) {
            handleSoapException();
        }
        else if (mException != null) {
            handleException();
        }
        else if(!isCancelled()) {

            BigDecimal totalBalance = mBookingSession.getBooking().getBookingSum().getBalanceDue();

            // Go to next step
            if(totalBalance.compareTo(BigDecimal.ZERO) ==0) {
                mFragment.showFragment(CheckinState.CONFIRMATION, true);
            }
            else {
                mFragment.showFragment(CheckinState.PAYMENT, true);
            }
        }

    }
}
