/*
 * Sells the add-ons held in the session's local journeys, refreshes the booking, and then logs
 * analytics and moves check-in to SUMMARY. The refreshed balance decides the fragment's
 * mShouldShowPayment flag, which it can read later. Failures from the sale or the refresh are
 * stored in the inherited fields and shown through the handlers, and in that case nothing is
 * logged and the flow does not advance.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

public class CheckinSellAddonsTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private FlowFragment mFragment;

    /**
     * onPostExecute casts the fragment to CheckInFragment, so callers must pass one.
     */
    public CheckinSellAddonsTask(FlowFragment flowFragment) {
        super(flowFragment.getActivity());

        mFragment = flowFragment;
        mBookingService = flowFragment.getBookingService();
        mBookingSession = flowFragment.getBookingSession();

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Sells whatever selections the local journeys hold; the refresh after it lets
            // onPostExecute read a balance that includes them.
            mBookingService.sellAddons(mBookingSession, mBookingSession.locJourneys);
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
        else {
            // Both analytics calls use the refreshed booking, so they reflect the add-ons just
            // sold.
            WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.CHECKIN_ADDONS, null, mBookingSession.getBooking());

            // Call analytics with the booking after the addons were sold
            TMAAnalytics.Companion.getInstance().logAddons(mActivity, TMAAnalyticsFlow.INSTANCE.getCHECKIN(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

            //Resolve if payment should show
            if(mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue()>0) {
                ((CheckInFragment) mFragment).mShouldShowPayment = true;
            }
            else {
                ((CheckInFragment) mFragment).mShouldShowPayment = false;
            }
            mFragment.showFragment(CheckinState.SUMMARY, true);
        }
    }
}
