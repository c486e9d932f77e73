/*
 * Commits a SafetyPay booking, but only while the booking has no record locator yet. In that case
 * it records the balance due and logs the start of payment. It then sells the 3RPT fee and logs
 * the payment, reloads, commits, polls, reloads again, and runs the insurance postback unless that
 * is disabled. If a record locator already exists, no background work is done, but onPostExecute
 * still reports success. On success, a null mTransaction means the booking was just committed:
 * onCPDKBookingCommited fires and completion analytics are sent. A non-null transaction calls
 * onCPDKBookingFinalized instead.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;
import android.util.Log;

import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.Boxever;

import java.math.BigDecimal;
import java.util.Date;

public class SafetyPayCommitTask extends ProgressTask<Void, Void, Void> {

    // Listener
    public interface OnCPDKBookingCommitedListener {
        void onCPDKBookingCommited();
        void onCPDKBookingFinalized();
    }

    // Instance variables
    private OnCPDKBookingCommitedListener mListener;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFragment;
    private CPDKPaymentTransaction mTransaction;
    /**
     * Starts at ZERO so logCompletePayment can call doubleValue even when the record-locator check
     * skipped the block; in that case it logs 0.
     */
    private BigDecimal mAmountToPay = BigDecimal.ZERO;

    // Constructor
    public SafetyPayCommitTask(FlowFragment fragment, OnCPDKBookingCommitedListener onCPDKBookingCommitedListener, CPDKPaymentTransaction transaction) {
        super(fragment.getActivity());

        this.mFragment = fragment;
        this.mBookingService = fragment.getBookingService();
        this.mBookingSession = fragment.getBookingSession();
        this.mListener = onCPDKBookingCommitedListener;
        this.mTransaction = transaction;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Only for bookings without a record locator yet
            if (TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator())) {
                // Captured before the 3RPT fee is sold, so every amount logged by this task is the
                // balance due without that fee.
                mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

                logBeginCheckout();

                // Sell the 3RPT fee
                mBookingService.sellFeeWithFeeCode(mBookingSession, "3RPT", 0, mBookingSession.locJourneys.get(0).locSSRSegments.get(0).segment.DepartureStation, null);

                // Log payment
                logBoxeverPayment(Boxever.PAYMENT_TYPE.SafetyPay);

                // Analytics
                TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(),
                        new TMAAnalyticsAddPaymentModel(Double.valueOf(mAmountToPay.doubleValue()), Long.valueOf(new Date().getTime()),
                                Integer.valueOf(0), "SafetyPay", "SafetyPay", Integer.valueOf(0), "", "Safetypay",
                                PaymentOptions.INSTANCE.getSAFETYPAY()),
                        mFragment.getDefaultAnalyticsExtras());

                // Reloads so the commit below runs against the session's booking as it stands
                // after the fee sale.
                mBookingService.getBookingFromState(mBookingSession);

                mBookingService.commit(mBookingSession);

                mBookingService.doPostCommitPolling(mBookingSession, 5000);

                // Reloads after polling, so the insurance checks below read the booking as it
                // stands after the commit.
                mBookingService.getBookingFromState(mBookingSession);

                if (!ArbitraryValuesDAO.isAXAEnrollmentDisabled()) {
                    // Has added insurance?
                    if (BookingAddonsHelper.hasAddedInsurance(mBookingSession)) {

                        boolean hasAddedINCA = BookingAddonsHelper.hasAddedINCA(mBookingSession);
                        boolean hasAddedINME = BookingAddonsHelper.hasAddedINME(mBookingSession);
                        boolean hasAddedAINS = BookingAddonsHelper.hasAddedAINS(mBookingSession);

                        // A failed postback does not fail the task; it only stores an
                        // "insuranceerror" flag on the flow activity.
                        if (!mBookingService.doInsurancePostBack(mBookingSession, hasAddedINME, hasAddedINCA, hasAddedAINS)) {
                            mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
                        }
                    }
                }
            }
        }
        catch (SoapFaultException e) { mSoapFaultException = e; return null; }
        catch (Exception e) { mException = e; e.printStackTrace(); return null; }

        // Every path returns null; success is read from the error fields, not from the result.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) handleSoapException();
        else if (mException != null) handleException();
        else if (mListener != null) if (mTransaction == null) {
            mListener.onCPDKBookingCommited();

            logCompletePayment();
            logBoxeverCheckout();
        } else mListener.onCPDKBookingFinalized();
    }

    /**
     * Sends begin-payment events to both analytics services. It is called only inside the
     * empty-record-locator branch, so the recordlocator value it sends is always "". Any exception
     * is swallowed so the commit goes on.
     */
    private void logBeginCheckout() {
        mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();
        try {
            TMAAnalytics.Companion.getInstance().logBeginPayment(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.BEGIN_CHECKOUT, null,
                    new KeyValuePair("paymentmethod", "PayPal"),
                    new KeyValuePair("paymentamount", mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()),
                    new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : ""));
        }
        catch (Exception e) { }
    }

    /**
     * Sends completion events using mAmountToPay, the balance due captured before the fee sale. It
     * also sends an Amplitude step event for the page chosen by fragment type. Exceptions are
     * swallowed because this runs after the listener has already been told of success.
     */
    private void logCompletePayment() {
        try {
            // Analytics
            TMAAnalytics.Companion.getInstance().logCompletePayment(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(), mAmountToPay.doubleValue(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.COMPLETE_PAYMENT, null,
                    new KeyValuePair("paymentmethod", "PayPal"),
                    new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("paymentamount", mAmountToPay),
                    new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : ""));

            WelrarexAnalyticsPage analyticsPage;
            // CheckInFragment is tested before ExtrasFragment; any other fragment maps to PAYMENT.
            if (mFragment instanceof CheckInFragment) analyticsPage = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            else if (mFragment instanceof ExtrasFragment) analyticsPage = WelrarexAnalyticsPage.MMB_PAYMENT;
            else analyticsPage = WelrarexAnalyticsPage.PAYMENT;

            WelrarexAnalytics.getInstance().getProviderByName("Amplitude").sendStepEvent(analyticsPage, WelrarexAnalyticsAmplitudeMapping.generateValuesList(analyticsPage.name(), mBookingSession.getBooking()));
        }
        catch (Exception e) { }
    }

    /**
     * Logs the payment event to Boxever under the page's name. A failure is written to the log and
     * is not rethrown, so it cannot stop the commit sequence.
     */
    private void logBoxeverPayment(Boxever.PAYMENT_TYPE type) {
        try {
            WelrarexAnalyticsPage analyticsPage;
            if (mFragment instanceof CheckInFragment) analyticsPage = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            else if (mFragment instanceof ExtrasFragment) analyticsPage = WelrarexAnalyticsPage.MMB_PAYMENT;
            else analyticsPage = WelrarexAnalyticsPage.PAYMENT;

            Boxever.getInstance().logEvent(analyticsPage.name(), WelrarexAnalyticsBoxeverMapping.generatePaymentRequest(analyticsPage.name(), type));
        }
        catch (Exception e) {
            Log.e("Boxever", "Failed to log payment");
            e.printStackTrace();
        }
    }

    /**
     * Sends two Boxever events in a fixed order, confirm first and then checkout, both built from
     * the committed booking.
     */
    private void logBoxeverCheckout() {
        try {
            WelrarexAnalyticsPage analyticsPage;
            if (mFragment instanceof CheckInFragment) analyticsPage = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            else if (mFragment instanceof ExtrasFragment) analyticsPage = WelrarexAnalyticsPage.MMB_PAYMENT;
            else analyticsPage = WelrarexAnalyticsPage.PAYMENT;

            Boxever.getInstance().logEvent(analyticsPage.name(), WelrarexAnalyticsBoxeverMapping.generateConfirmRequest(analyticsPage.name(), mBookingSession.getBooking()));
            Boxever.getInstance().logEvent(analyticsPage.name(), WelrarexAnalyticsBoxeverMapping.generateCheckoutRequest(analyticsPage.name(), mBookingSession.getBooking()));
        }
        catch (Exception e) {
            Log.e("Boxever", "Failed to log checkout");
            e.printStackTrace();
        }
    }
}
