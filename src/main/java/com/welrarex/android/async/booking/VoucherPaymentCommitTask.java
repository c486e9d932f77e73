/*
 * Pays for a booking with a voucher on a background thread, commits it through the booking
 * service, then reports analytics and moves the launching flow fragment to its confirmation
 * screen. doInBackground reloads the booking and commits straight away when nothing is owed.
 * Otherwise it logs begin-checkout, records a pre-transaction, adds the voucher payment and
 * commits, then posts the transaction and any insurance postback. Failures are stored in the
 * inherited mSoapFaultException or mException fields, and onPostExecute picks the error handler,
 * the success navigation or a declined dialog from them. mAmountToPay is written by
 * logBeginCheckout and read later by logCompletePayment, so the first must run before the second.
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
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.TransactionHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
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
import com.welrarex.android.utils.exceptions.VClubLoginException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Returns Boolean so onPostExecute can tell a true success from the null returned after a caught
 * exception.
 */
public class VoucherPaymentCommitTask extends ProgressTask<Void, Void, Boolean> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private PaymentForm mForm;

    private FlowFragment mFragment;
    /**
     * Stays ZERO when the zero-balance path commits without calling logBeginCheckout, so
     * completion analytics then report an amount of 0.
     */
    private BigDecimal mAmountToPay = BigDecimal.ZERO;
    private int mPaymentAttempts;

    /**
     * Takes the booking service and session from the fragment once, so every step in this task
     * works on the same session object.
     */
    public VoucherPaymentCommitTask(FlowFragment fragment, PaymentForm form, int paymentAttempts) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();

        mForm = form;
        mPaymentAttempts = paymentAttempts;
    }

    /**
     * Maps the fragment type to an analytics flow name; any fragment type not listed falls back to
     * the booking flow.
     */
    private String getFlow() {
        if (mFragment instanceof BookingFragment) {
            return TMAAnalyticsFlow.INSTANCE.getBOOKING();
        } else if (mFragment instanceof ExtrasFragment) {
            return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
        } else if (mFragment instanceof CheckInFragment) {
            return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
        } else if (mFragment instanceof ChangeFlightFragment)
            return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
        return TMAAnalyticsFlow.INSTANCE.getBOOKING();
    }

    /**
     * Captures the balance due before any payment is added, so later completion analytics report
     * what was owed rather than the balance after the voucher.
     */
    private void logBeginCheckout() {
        try {
            mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();
            TMAAnalytics.Companion.getInstance()
                    .logBeginPayment(mActivity, getFlow(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

            // The record locator is sent as an empty string when the booking has none yet, which
            // is normal before the first commit.
            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.BEGIN_CHECKOUT, null,
                    new KeyValuePair("paymentmethod", mForm.methodCode),
                    new KeyValuePair("cardbin", getPaymentBin()),
                    new KeyValuePair("paymentamount", mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()),
                    new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("recordlocator", TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? "" : mBookingSession.getBooking().getRecordLocator()));
        } catch (Exception ex) {
            // Analytics failures are only logged, so a tracking error never stops the payment.
            Log.e("FIREBASE", "Failed to send event Begin Checkout");
        }
    }

    /**
     * Picks the check-in or extras payment page for those fragments and the generic payment page
     * otherwise, then sends a confirm event followed by a checkout event.
     */
    private void logBoxeverCheckout() {
        try {
            WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
            if (mFragment instanceof CheckInFragment) {
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            } else if (mFragment instanceof ExtrasFragment) {
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }
            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateConfirmRequest(page.name(), mBookingSession.getBooking()));
            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateCheckoutRequest(page.name(), mBookingSession.getBooking()));
        } catch (Exception ex) {
            Log.e("Boxever", "Failed to log checkout");
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same page selection as logBoxeverCheckout and records which payment type was used,
     * for example Voucher.
     */
    private void logBoxeverPayment(Boxever.PAYMENT_TYPE type) {
        try {
            WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
            if (mFragment instanceof CheckInFragment) {
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            } else if (mFragment instanceof ExtrasFragment) {
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }
            Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generatePaymentRequest(page.name(), type));
        } catch (Exception ex) {
            Log.e("Boxever", "Failed to log payment");
            ex.printStackTrace();
        }
    }

    /**
     * Runs only after a successful result in onPostExecute and reuses mAmountToPay captured at
     * begin-checkout.
     */
    private void logCompletePayment() {
        try {
            TMAAnalytics.Companion.getInstance()
                    .logCompletePayment(mActivity, getFlow(), mAmountToPay.doubleValue(), mBookingSession.getBooking(),
                            mFragment.getDefaultAnalyticsExtras());

            WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.COMPLETE_PAYMENT, null,
                    new KeyValuePair("paymentmethod", mForm.methodCode),
                    new KeyValuePair("cardbin", getPaymentBin()),
                    new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
                    new KeyValuePair("paymentamount", mAmountToPay),
                    new KeyValuePair("recordlocator", TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? "" : mBookingSession.getBooking().getRecordLocator()));

            WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
            if (mFragment instanceof CheckInFragment) {
                page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
            } else if (mFragment instanceof ExtrasFragment) {
                page = WelrarexAnalyticsPage.MMB_PAYMENT;
            }
            // Looks up the provider registered under the name "Amplitude"; if the lookup fails,
            // the exception is swallowed by the catch below.
            WelrarexAnalytics.getInstance().getProviderByName("Amplitude")
                    .sendStepEvent(page, WelrarexAnalyticsAmplitudeMapping.generateValuesList(page.name(), mBookingSession.getBooking(), mAmountToPay));
        } catch (Exception e) {
            // do nothing for now, should we notify the user that something went wrong?
        }
    }

    /**
     * Sends the booking, signature, payment id and card prefix; the boolean is true for every flow
     * except the booking flow.
     */
    private void sendPostTransaction(Payment payment) {
        TransactionHelper
                .postTransaction(mBookingSession.getBooking(), mBookingSession
                                .getSignature(), String.valueOf(payment.getPaymentID()), getPaymentBin(),
                        mForm.methodCode,
                        !(mFragment instanceof BookingFragment),
                        false);
    }

    /**
     * Called before the voucher is added, with the same arguments as the post-transaction call
     * except the payment id.
     */
    private void sendPreTransaction() {
        TransactionHelper
                .preTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(), getPaymentBin(),
                        mForm.methodCode, !(mFragment instanceof BookingFragment), false);
    }


    /**
     * Commits the session and waits through post-commit polling, then for the booking flow tries a
     * VClub upgrade; it returns true whenever no exception is thrown.
     */
    public boolean commit() throws SoapFaultException, VClubLoginException, IOException,
            InterruptedException, ParserConfigurationException, SAXException {


        // A hold-my-trip booking in the booking flow goes through commitWithHold with the value
        // 72; every other case uses a plain commit.
        if (mFragment instanceof BookingFragment && BookingAddonsHelper
                .isHoldMyTrip(mBookingSession.getBooking())) {
            mBookingService.commitWithHold(mBookingSession, 72);

        } else {
            mBookingService.commit(mBookingSession);
        }
        // Polling follows either commit path, so the steps after it see the committed booking.
        mBookingService.doPostCommitPolling(mBookingSession, 5000);

        if (mFragment instanceof BookingFragment && shouldUpsell()) {
            // When the upgrade succeeds, the session wrapper is replaced by a fresh logon with the
            // stored credentials, so later screens see the upgraded account.
            if (mBookingService
                    .upgradeVClubAccount(VClubSession.wrapper.authToken, VClubSession.wrapper
                            .user.personID, VClubSession.wrapper.user.agentID,
                            mBookingSession.getBooking().getRecordLocator())) {
                VClubSession.wrapper = mBookingService
                        .logonToVClub(VClubSession.loggedEmail, VClubSession.loggedPassword);
            }
        }

        return true;
    }

    /**
     * The context argument is not read; the id comes from the fragment's application, which must
     * be a WelrarexApplication or the cast fails.
     */
    public String getDeviceFingerprintID(Context context) {
        return ((WelrarexApplication) mFragment.getActivity().getApplication())
                .getDeviceFingerprintID();
    }

    /**
     * Parses the first five characters of the card number, for example "4111111111111111" gives
     * 41111.
     */
    public Integer getPaymentBin() {
        Integer cardbin = null;
        try {
            cardbin = Integer.parseInt(mForm.cardNumber.substring(0, 5));
        } catch (Exception ignored) {
        }
        // Any failure, such as a null number, fewer than five characters or non-digits, leaves the
        // result null.
        return cardbin;
    }

    /**
     * True only in the booking flow when a VClub passenger type is present and the user is either
     * unlogged with an existing profile, or logged in as an individual with more than one
     * passenger.
     */
    public boolean shouldUpsell() {
        // Check if should upsell
        if (!(mFragment instanceof BookingFragment)) {
            return false;
        }
        if ((VClubHelper.doesProfileExist() && !VClubHelper.isVClubLoggedIn()) || (VClubHelper
                .isVClubLoggedIn() && VClubHelper
                .isIndividual() && mBookingSession.getBooking().getPassengers().size() > 1)) {

            // One passenger whose pax type FareHelper treats as VClub is enough to return true.
            for (Passenger passenger :
                    mBookingSession.getBooking().getPassengers()) {
                if (FareHelper
                        .isVClub(passenger.getPassengerTypeInfoCombine().getPaxType())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Refreshes the booking from the service state so the balance checks below use current
            // figures.
            mBookingService.getBookingFromState(mBookingSession);
            if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()
                    .compareTo(BigDecimal.ZERO) < 0) {
                // A negative balance becomes a generic exception, stored in mException, so
                // onPostExecute runs handleException.
                throw new Exception("PaymentCommit - The booking balance due is less than 0");
            } else if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()
                    .compareTo(BigDecimal.ZERO) == 0) { //commit right away
                // A zero balance needs no payment, so the task skips checkout analytics, voucher
                // and transaction reporting and returns commit's result.
                return commit();

            }

            logBeginCheckout();

            // Kept before the voucher call so the add-payment analytics report the balance as it
            // was before the voucher was applied.
            BigDecimal preSoapAuthorizedBalance = mBookingSession.getBooking().getBookingSum()
                    .getAuthorizedBalanceDue();

            // A selected car needs the form's contact data copied into the booking component
            // before payment.
            if (TravelCommerceHelper.getSelectedCar(mBookingSession) != null) {
                mBookingService.updateBookingComponentDataContact(mBookingSession,
                        TravelCommerceHelper.getSelectedCar(mBookingSession),
                        mForm);
            }
            // The fingerprint is put on the form before the voucher payment so it is sent with
            // that request.
            mForm.deviceFingerprintID = getDeviceFingerprintID(mFragment.getActivity()
                    .getApplicationContext());

            sendPreTransaction();

            //Voucher
            if (!TextUtils.isEmpty(mForm.voucherCode)) { // make a voucher payment
                mBookingService.addVoucherPayment(mBookingSession, mForm, mForm.voucherCode);
                logBoxeverPayment(Boxever.PAYMENT_TYPE.Voucher);

                TMAAnalytics.Companion.getInstance()
                        .logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(
                                preSoapAuthorizedBalance
                                        .doubleValue(), new Date().getTime(), 0, "", "VOUCHER",
                                0, "", "CONFIRMED", PaymentOptions.INSTANCE.getVOUCHER()), mFragment.getDefaultAnalyticsExtras());
                // The voucher payment is committed and polled inside this branch, just as commit()
                // does for the zero-balance path.
                mBookingService.commit(mBookingSession);
                mBookingService.doPostCommitPolling(mBookingSession, 5000);
            }


            // Reloads the booking again so the payment list read next reflects the commit.
            mBookingService.getBookingFromState(mBookingSession);
            Payment[] payments = mBookingService.getPayments(mBookingSession);
            if (payments != null && payments.length > 0) {
                // Only the first returned payment is reported; a null or empty list skips the
                // post-transaction.
                sendPostTransaction(payments[0]);
            }

            // The insurance postback runs only if AXA enrollment is not disabled and insurance was
            // added, passing which of the three insurance add-ons are present.
            if (!ArbitraryValuesDAO
                    .isAXAEnrollmentDisabled() && BookingAddonsHelper
                    .hasAddedInsurance(mBookingSession)) {
                boolean inme = BookingAddonsHelper.hasAddedINME(mBookingSession);
                boolean inca = BookingAddonsHelper.hasAddedINCA(mBookingSession);
                boolean ains = BookingAddonsHelper.hasAddedAINS(mBookingSession);
                if (!mBookingService.doInsurancePostBack(mBookingSession, inme, inca, ains)) {
                    // A failed postback does not fail the task; it leaves an "insuranceerror" flag
                    // on the flow activity for later screens to read.
                    this.mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
                }
            }


            return true;
        } catch (SoapFaultException e) {
            this.mSoapFaultException = e;
        } catch (Exception e) {
            this.mException = e;
        }
        // Reached only after an exception was caught and stored, so onPostExecute takes one of the
        // error branches.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The SOAP fault is checked first, so a SOAP failure is never handled as a generic
        // exception.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result != null && result) {
            // change screen
            if (mFragment instanceof BookingFragment) {
                mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
            } else if (mFragment instanceof CheckInFragment) {
                mFragment.showFragment(CheckinState.CONFIRMATION, true);
            } else if (mFragment instanceof ExtrasFragment) {
                mFragment.showFragment(ExtrasState.CONFIRMATION, true);
            }
            logCompletePayment();
            logBoxeverCheckout();
        } else { // if result isn't true
            // Reached when the result is null or false but no exception was recorded; it shows a
            // generic declined dialog.
            WelrarexAlertDialog errorDialog = new WelrarexAlertDialog(this.mFragment.getActivity(),
                    this.mFragment.getString(R.string.error_generic_title),
                    this.mFragment.getString(R.string.error_payment_declined_try_again), null
            );
            errorDialog.show();
        }
    }
}
