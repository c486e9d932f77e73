/*
 * Commits the pending changes of a flow in the background, then shows the confirmation step for
 * whichever flow the fragment belongs to. Failures are stored in the ProgressTask exception fields
 * and handled on the UI thread instead of navigating.
 */
package com.welrarex.android.async.mmb;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.ExtrasState;

public class QuickCommitTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFragment;


    /**
     * Takes the activity, booking service and session from the fragment when the task is built, so
     * the fragment must already be attached to an activity.
     */
    public QuickCommitTask(FlowFragment fragment){
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();

    }
    @Override
    protected Void doInBackground(Void... voids) {

        try {
            // These two calls run in this order, and if the first throws, the commit is never
            // attempted.
            mBookingService.getBookingFromState(mBookingSession);
            mBookingService.commit(mBookingSession);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // A SOAP fault takes precedence; navigation happens only when neither exception was
        // recorded.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // A fragment of any other flow type gets no screen change after a successful commit.
            if (mFragment instanceof BookingFragment) {
                mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
            } else if (mFragment instanceof CheckInFragment) {
                mFragment.showFragment(CheckinState.CONFIRMATION, true);
            } else if (mFragment instanceof ExtrasFragment){
                mFragment.showFragment(ExtrasState.CONFIRMATION, true);
            }
        }
    }
}
