/*
 * Runs a split payment on a background thread: when the authorized balance due is larger than the
 * Invex amount, the difference is charged to the card in the payment form and committed first,
 * then the Invex electronic amount is added and committed. The booking session is refreshed from
 * state after each payment and again before the VClub and insurance steps, so later reads see the
 * current balance and payments. doInBackground returns true for a completed sale, false for a
 * declined payment, and null after an exception. onPostExecute turns these into the inherited
 * error handlers, a confirmation screen with analytics, or a decline dialog.
 */
package com.welrarex.android.async.booking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingPaymentHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.PushTransactionHelper;
import com.welrarex.android.booking.helper.TransactionHelper;
import com.welrarex.android.booking.helper.VClubHelper;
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
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.Boxever;

import java.math.BigDecimal;

/**
 * Each instance makes one attempt; the caller tracks retries and passes in the number of earlier
 * attempts, which decides whether a declined card is retried or accepted.
 */
public class InvexElectronicCommitTask extends ProgressTask<Void, Void, Boolean> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private PaymentForm mForm;
    private FlowFragment mFragment;
    /**
     * Portion of the balance charged to Invex; the card is charged the authorized balance due
     * minus this.
     */
    private BigDecimal mInvexSum;
    /**
     * Captured in logBeginCheckout before any payment is added, so completion analytics report the
     * amount due at checkout start rather than the reduced balance afterwards; starts at zero so
     * it is never null.
     */
    private BigDecimal mAmountToPay = BigDecimal.ZERO;
    /**
     * Stays zero when the three-argument constructor is used.
     */
    private int mPaymentAttempts;

    public InvexElectronicCommitTask(FlowFragment fragment, PaymentForm form, BigDecimal invexSum) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();
        mForm = form;
        mInvexSum = invexSum;
    }

    /**
     * Used for retries so the decline count reaches doInBackground.
     */
    public InvexElectronicCommitTask(FlowFragment fragment, PaymentForm form, BigDecimal invexSum, int attempts) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();
        mForm = form;
        mInvexSum = invexSum;
        mPaymentAttempts = attempts;
    }

    /**
     * Maps the hosting fragment to an analytics flow name; any other fragment type falls back to
     * the booking flow.
     */
    private String getFlow(){
        if (mFragment instanceof BookingFragment) {
            return TMAAnalyticsFlow.INSTANCE.getBOOKING();
        }
        if(mFragment instanceof ExtrasFragment){
            return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
        }
        if(mFragment instanceof CheckInFragment){
            return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
        }
        if(mFragment instanceof ChangeFlightFragment){
            return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
        }
        return TMAAnalyticsFlow.INSTANCE.getBOOKING();
    }

    /**
     * Any analytics exception is swallowed so logging can never abort the payment; a missing
     * record locator is sent as an empty string.
     */
    private void logBeginCheckout(){
        mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

        try{
            TMAAnalytics.Companion.getInstance().logBeginPayment(mActivity, getFlow(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());
            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.BEGIN_CHECKOUT, null, new KeyValuePair("paymentmethod", "PayPal"), new KeyValuePair("paymentamount", (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue())), new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : ""));
        } catch (Exception e) { }
    }

    /**
     * Called only after a successful sale; the Boxever page is chosen from the fragment type, with
     * check-in and extras getting their own pages and everything else the generic payment page,
     * and a confirm event is sent before the checkout event.
     */
    private void logBoxeverCheckout(){
        try{
            WelrarexAnalyticsPage page;
            if(mFragment instanceof CheckInFragment){
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            }else if(mFragment instanceof ExtrasFragment){
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }else {
                page = WelrarexAnalyticsPage.PAYMENT;
            }
            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateConfirmRequest(page.name(), mBookingSession.getBooking()));

            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateCheckoutRequest(page.name(), mBookingSession.getBooking()));
        }catch (Exception e){
            Log.e("Boxever", "Failed to log checkout");
            e.printStackTrace();
        }
    }

    /**
     * Uses the same page selection as logBoxeverCheckout and logs failures instead of rethrowing
     * them.
     */
    private void logBoxeverPayment(Boxever.PAYMENT_TYPE paymentType){
        try{
            WelrarexAnalyticsPage page;
            if(mFragment instanceof CheckInFragment){
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            }else if(mFragment instanceof ExtrasFragment){
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }else {
                page = WelrarexAnalyticsPage.PAYMENT;
            }

            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generatePaymentRequest(page.name(), paymentType));
        }catch (Exception e){
            Log.e("Boxever", "Failed to log payment");
            e.printStackTrace();
        }
    }

    /**
     * Reports mAmountToPay, not the current balance, which is zero or lower once payment has
     * completed.
     */
    private void logCompletePayment(){
        try{
            TMAAnalytics.Companion.getInstance().logCompletePayment(mActivity, getFlow(), mAmountToPay.doubleValue(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());
            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.COMPLETE_PAYMENT, null,
                    new KeyValuePair("paymentmethod", "PayPal"),
                    new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("paymentamount", mAmountToPay), new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : ""));

            WelrarexAnalyticsPage page;
            if(mFragment instanceof CheckInFragment){
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            }else if(mFragment instanceof ExtrasFragment){
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }else {
                page = WelrarexAnalyticsPage.PAYMENT;
            }

            WelrarexAnalytics.getInstance().getProviderByName("Amplitude").sendStepEvent(page, WelrarexAnalyticsAmplitudeMapping.generateValuesList(page.name(), mBookingSession.getBooking(), mAmountToPay));
        } catch (Exception e) { }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean successfulSale = true;

        try {
            // Loads the booking first so the balance checks and analytics below read current
            // values.
            mBookingService.getBookingFromState(mBookingSession);

            logBeginCheckout();

            // A zero or negative balance throws, so the exception is stored and onPostExecute
            // shows the generic error instead of charging anything.
            if (mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue() <= 0)
                throw new Exception("InvexElectronicCommit - The booking balance due is less than 0");

            Payment cardPayment = null;

            Boolean shouldCommit = true;

            // Example: authorized balance due 1500 and Invex sum 1000 gives a card charge of 500;
            // with a balance of 1000 or less the card branch is skipped and only Invex is charged.
            if (shouldPayWithCard()) {
                if (mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue() <= 0)
                    throw new Exception("InvexElectronicCommit - The booking balance due is less than 0");

                // Must be set on the form before addPartialPayment, which receives the form.
                mForm.deviceFingerprintID = getDeviceFingerprintID(mFragment.getActivity().getApplicationContext());

                // A failed pre-transaction call is only logged and does not stop the payment.
                try {
                    sendPreTransaction();
                }catch(Exception e){
                    Log.e("Transaction", "Transaction failed to send");
                }

                cardPayment = mBookingService.addPartialPayment(mBookingSession, mForm, mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue().subtract(mInvexSum));

                // Reloads the booking so the new card payment is part of the session state before
                // analytics and commit.
                mBookingService.getBookingFromState(mBookingSession);

                logBoxeverPayment(Boxever.PAYMENT_TYPE.Card);

                TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(cardPayment.getPaymentAmount().doubleValue(),
                        cardPayment.getCreatedDate().getTime(), cardPayment.getInstallments(),
                        cardPayment.getPaymentMethodCode(), cardPayment.getPaymentMethodType(),
                        cardPayment.getPaymentNumber(), "",
                        cardPayment.getStatus() != null ? cardPayment.getStatus().name() : "",
                        PaymentOptions.INSTANCE.getCREDIT_CARD()), mFragment.getDefaultAnalyticsExtras());

                // Commits the card payment, polls after the commit, then fetches all payments to
                // find out whether the card was accepted.
                mBookingService.commit(mBookingSession);

                mBookingService.doPostCommitPolling(mBookingSession, 5000);

                Payment[] allPayments = mBookingService.getPayments(mBookingSession);

                // The card payment found with an unsuccessful status clears shouldCommit and is
                // skipped; every other payment gets a post-transaction call and an optional push,
                // and errors from either are ignored per payment.
                for(Payment payment : allPayments) {
                    if(cardPayment != null && payment.getPaymentNumber().equals(cardPayment.getPaymentNumber()) && !BookingPaymentHelper.isPaymentSuccessfull(payment)) {
                        shouldCommit = false;
                        continue;
                    }

                    try {
                        sendPostTransaction(payment);

                        // Pushes only when the push configuration exists, is enabled, and the
                        // booking's channel type is supported.
                        if(ArbitraryValuesDAO.getPushTransactions() != null && ArbitraryValuesDAO.getPushTransactions().enabled  && PushTransactionHelper.isChannelTypeSupported(mBookingSession.getBooking().getBookingInfo().getChannelType())) {
                            PushTransactionHelper.pushTransaction(mBookingSession.getBooking());
                        }
                    }catch (Exception e) { /* do nothing */ }
                }
            }

            // Reached when no card charge was needed or the card was accepted; after a declined
            // card shouldCommit is false and the Invex amount is never added.
            if (shouldCommit) {
                Payment payment = mBookingService.addInvexElectronicPayment(mBookingSession, mInvexSum);

                mBookingService.getBookingFromState(mBookingSession);

                logBoxeverPayment(Boxever.PAYMENT_TYPE.InvexElectronic);

                TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(payment.getPaymentAmount().doubleValue(),
                        payment.getCreatedDate().getTime(), payment.getInstallments(),
                        payment.getPaymentMethodCode(), payment.getPaymentMethodType(),
                        payment.getPaymentNumber(), "",
                        payment.getStatus() != null ? payment.getStatus().name() : "",
                        PaymentOptions.INSTANCE.getINVEX_CREDIT()), mFragment.getDefaultAnalyticsExtras());

                mBookingService.commit(mBookingSession);

                mBookingService.doPostCommitPolling(mBookingSession, 5000);

                Payment[] allPayments = mBookingService.getPayments(mBookingSession);

                // Stays true unless the Invex payment is found with an unsuccessful status after
                // the commit.
                successfulSale = true;
                for(Payment p : allPayments) {
                    if(payment != null && p.getPaymentNumber().equals(payment.getPaymentNumber()) && !BookingPaymentHelper.isPaymentSuccessfull(p)) {
                        successfulSale = false;
                    }
                }
            }

            // A declined card with fewer than three earlier attempts returns false, which shows
            // the decline dialog. From the third attempt on, shouldCommit is forced true and a
            // flag is saved for a card-attempt dialog. Because successfulSale is still true, the
            // task then returns true and shows confirmation without an Invex payment.
            if(!shouldCommit && mPaymentAttempts < 3)
                return false;
            else if(!shouldCommit && mPaymentAttempts >= 3) {
                shouldCommit = true;
                ((FlowActivity) mFragment.getActivity()).putSavedValue("showCardAttemptDialog", true);
            }

            // Reloads the booking once more so the upsell and insurance checks see the committed
            // state.
            mBookingService.getBookingFromState(mBookingSession);

            // VClub upgrade applies only to the booking flow; after a successful upgrade the
            // stored credentials are used to log on again, replacing VClubSession.wrapper with the
            // upgraded account.
            if (successfulSale && shouldCommit && mFragment instanceof BookingFragment && shouldUpsell()) {
                if (mBookingService.upgradeVClubAccount(VClubSession.wrapper.authToken,
                        VClubSession.wrapper.user.personID, VClubSession.wrapper.user.agentID,
                        mBookingSession.getBooking().getRecordLocator())) {
                    VClubSession.wrapper = mBookingService.logonToVClub(
                            VClubSession.loggedEmail, VClubSession.loggedPassword);
                }
            }

            // Insurance post-back failure only saves an "insuranceerror" flag on the activity and
            // does not change the task result.
            if (!ArbitraryValuesDAO.isAXAEnrollmentDisabled() && BookingAddonsHelper.hasAddedInsurance(mBookingSession)) {
                boolean addedINCA = BookingAddonsHelper.hasAddedINCA(mBookingSession);
                boolean addedINME = BookingAddonsHelper.hasAddedINME(mBookingSession);
                boolean addedAINS = BookingAddonsHelper.hasAddedAINS(mBookingSession);

                boolean insuranceEnrollmentSuccess = mBookingService.doInsurancePostBack(mBookingSession, addedINME, addedINCA, addedAINS);
                if (!insuranceEnrollmentSuccess) {
                    mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
                }
            }

            // With no card branch this is true unless the Invex payment failed.
            return shouldCommit && successfulSale;
        } catch (SoapFaultException sfe) {
            // Exceptions are kept in inherited fields and null is returned, so onPostExecute takes
            // the exception route instead of the result.
            mSoapFaultException = sfe;
        } catch (Exception e) {
            mException = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // A change-flight fragment matches no branch, so it gets no navigation, but completion
            // analytics are still logged.
            if (result != null && result) {
                if (mFragment instanceof BookingFragment) {
                    mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
                } else if (mFragment instanceof CheckInFragment) {
                    mFragment.showFragment(CheckinState.CONFIRMATION, true);
                } else if (mFragment instanceof ExtrasFragment) {
                    mFragment.showFragment(ExtrasState.CONFIRMATION, true);
                }
                logCompletePayment();
                logBoxeverCheckout();
            } else {
                // Covers a false result: a declined card under the attempt limit or an
                // unsuccessful Invex payment.
                String title = mFragment.getString(R.string.error_generic_title);
                String message = mFragment.getString(R.string.error_payment_declined_try_again);

                new WelrarexAlertDialog(mFragment.getActivity(), title, message, null).show();
            }
        }
    }

    /**
     * The context argument is ignored; the ID always comes from the hosting activity's
     * application.
     */
    public String getDeviceFingerprintID(Context context) {
        return ((WelrarexApplication) mFragment.getActivity().getApplication()).getDeviceFingerprintID();
    }

    /**
     * Strictly greater, so a balance exactly equal to the Invex sum is paid entirely by Invex.
     */
    private boolean shouldPayWithCard() {
        return mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue().compareTo(mInvexSum) > 0;
    }

    /**
     * Pre- and post-transaction calls are sent only in the booking flow; other flows skip them.
     */
    private void sendPreTransaction() {
        if (mFragment instanceof BookingFragment) {
            TransactionHelper.preTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(), null, "CF", !(mFragment instanceof BookingFragment), false);
        }
    }

    private void sendPostTransaction(Payment payment) {
        if (mFragment instanceof BookingFragment) {
            TransactionHelper.postTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(), String.valueOf(payment.getPaymentID()), null, "CF", !(mFragment instanceof BookingFragment), false);
        }
    }

    /**
     * True only in the booking flow, when a profile exists but is not logged in, or when a
     * logged-in individual who is not a special user books for more than one passenger.
     */
    public boolean shouldUpsell() {
        if (mFragment instanceof BookingFragment
                && ((VClubHelper.doesProfileExist() && !VClubHelper.isVClubLoggedIn())
                    || VClubHelper.isVClubLoggedIn() && VClubHelper.isIndividual()
                        && !VClubHelper.isSpecialUser() && mBookingSession.getBooking().getPassengers().size() > 1)) {
            // Scans up to the first VClub passenger; the result does not change the outcome
            for (Passenger p : mBookingSession.getBooking().getPassengers()) {
                if (FareHelper.isVClub(p.getPassengerTypeInfoCombine().getPaxType())) {
                    break;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
