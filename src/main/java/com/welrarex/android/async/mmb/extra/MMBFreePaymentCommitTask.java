/*
 * Commits a manage-booking change that costs nothing, then moves a check-in or extras fragment to
 * its confirmation screen. doInBackground fetches the booking from state and refuses to commit
 * unless the balance due is exactly zero. It then commits and polls after the commit. Any failure
 * is stored and turns into a null result. onPostExecute reports stored errors through ProgressTask
 * and otherwise navigates on a true result.
 */
package com.welrarex.android.async.mmb.extra;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.ExtrasState;

public class MMBFreePaymentCommitTask extends ProgressTask<Void, Void, Boolean>
{
    private FlowFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public MMBFreePaymentCommitTask(FlowFragment fragment) {
        super(fragment.getActivity());

        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Fetched first so the balance check reads the session's current booking state.
            mBookingService.getBookingFromState(mBookingSession);

            // Only a balance of exactly zero is committed; any other amount, including a
            // fraction such as 0.50, positive or negative, aborts.
            if (mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue() != 0) {
                throw new Exception("MMBFreePaymentCommit - The booking balance due is less than 0");
            }

            mBookingService.commit(mBookingSession);

            // Polling starts only after commit returns; a failure in either call is reported like
            // any other exception.
            mBookingService.doPostCommitPolling(mBookingSession, 5000);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) { mException = e; return null; }

        // true is the only non-null result, returned only after all three service calls complete.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if(mSoapFaultException != null) {
            handleSoapException();
        }
        else if(mException != null) {
            handleException();
        }
        else // Success
        {
            // A missing or false result falls through to the declined-payment dialog below.
            if(success != null && success.booleanValue())
            {
                System.out.println("Fragment is instance of Checkin " + (mFragment instanceof CheckInFragment));
                System.out.println("Fragment is instance of Extras " + (mFragment instanceof ExtrasFragment));
                // Fragments other than CheckInFragment and ExtrasFragment stay where they are.
                if(mFragment instanceof CheckInFragment)
                {
                    mFragment.showFragment(CheckinState.CONFIRMATION, true);
                }
                else if (mFragment instanceof ExtrasFragment)
                {
                    mFragment.showFragment(ExtrasState.CONFIRMATION, true);
                }
            }
            else
            {
                new WelrarexAlertDialog(
                    mFragment.getActivity(),
                    mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_payment_declined_try_again),
                    null
                ).show();
            }
        }
    }
}
