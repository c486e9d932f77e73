/*
 * Commits a booking that is paid through a third-party payment, then fetches the payment
 * references, logs an analytics payment event and, where enabled, posts insurance data back.
 * doInBackground first refreshes the booking and rejects a non-positive balance. It keeps the
 * authorized balance from before the commit, then commits, polls and refreshes. It then stores the
 * fetched references on the fragment and refreshes once more. onPostExecute handles SOAP faults
 * before other exceptions. It moves to order confirmation only when at least one reference came
 * back; otherwise it shows a payment-declined dialog.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReference;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TPPCommitTask extends ProgressTask<Void, Void, List<ThirdPartyReference>> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFragment;

    public TPPCommitTask(FlowFragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    /**
     * Maps the hosting fragment type to an analytics flow name; any other fragment type is logged
     * as the booking flow.
     */
    private String getFlow() {
        if(mFragment instanceof BookingFragment) {
            return TMAAnalyticsFlow.INSTANCE.getBOOKING();
        } else if(mFragment instanceof ExtrasFragment) {
            return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
        } else if(mFragment instanceof CheckInFragment) {
            return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
        } else if(mFragment instanceof ChangeFlightFragment) {
            return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
        }
        return TMAAnalyticsFlow.INSTANCE.getBOOKING();
    }

    @Override
    protected List<ThirdPartyReference> doInBackground(Void... params) {
        try {
            mBookingService.getBookingFromState(mBookingSession);
            // The fraction is kept, so a balance of 0.50 is still paid; only zero or less is rejected.
            double balanceDue = mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue();

            if (balanceDue <= 0) {
                throw new Exception("TPPCommit - The booking balance due is less than 0");
            }

            // Read before the commit so the analytics amount reflects the balance being paid, not
            // the state after payment.
            BigDecimal price_ = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

            // The commit must finish and polling must run before the references are fetched, so
            // that the fetch sees the committed booking.
            mBookingService.commit(mBookingSession);
            mBookingService.doPostCommitPolling(mBookingSession, 5000);
            mBookingService.getBookingFromState(mBookingSession);

            // The fetched references are stored on the fragment through a BookingFragment cast; a
            // fragment of another type throws ClassCastException, which is caught below and sent
            // to handleException.
            List<ThirdPartyReference> tpr = mBookingService.fetchThirdPartyPayment(mBookingSession);
            ((BookingFragment)mFragment).setTPPRefs(tpr);

            mBookingService.getBookingFromState(mBookingSession);


            // The payment event uses the pre-commit authorized balance, the current epoch
            // milliseconds, the fixed type code "3RPT" and the status "CONFIRMED", with zero and
            // empty placeholders in the remaining fields.
            TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(
                    price_.doubleValue(),
                    new Date().getTime(),
                    0,
                    "",
                    "3RPT",
                    0,
                    "",
                    "CONFIRMED",
                    PaymentOptions.INSTANCE.getTHIRD_PARTY_PAYMENT()), mFragment.getDefaultAnalyticsExtras());


            // Insurance postback runs only when enrollment is not disabled and insurance was
            // added; each of the three addon flags is passed separately.
            if(!ArbitraryValuesDAO.isAXAEnrollmentDisabled() && BookingAddonsHelper.hasAddedInsurance(mBookingSession)) {
                boolean isINCA, isINME, isAINS;

                isINCA = BookingAddonsHelper.hasAddedINCA(mBookingSession);
                isINME = BookingAddonsHelper.hasAddedINME(mBookingSession);
                isAINS = BookingAddonsHelper.hasAddedAINS(mBookingSession);

                // A failed postback does not abort the task: it only saves "insuranceerror" as
                // true on the flow activity, and the references are still returned.
                if(!mBookingService.doInsurancePostBack(mBookingSession, isINME, isINCA, isAINS)) {
                    mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
                }
            }

           return tpr;
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
           mException = e;
        }
        // Null marks a failure; the exception fields tell onPostExecute which kind.
        return null;
    }

    @Override
    protected void onPostExecute(List<ThirdPartyReference> references) {
        // Unlike SetExpressCheckoutTask, this task calls super first, before any dialog or
        // navigation.
        super.onPostExecute(references);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (references != null && references.size() > 0) {
            mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
        } else {
            Activity activity = mFragment.getActivity();
            new WelrarexAlertDialog(
                    activity,
                    mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_payment_declined_try_again),
                    null)
                    .show();
        }
    }
}
