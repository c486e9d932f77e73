/*
 * Pays the current booking with a voucher and commits it. The background step rejects a booking
 * with nothing due, adds the voucher payment, logs analytics, commits and polls, then checks that
 * the voucher payment succeeded. Insurance enrollment may follow. Errors are kept in the inherited
 * fields and give a null result. onPostExecute shows the matching error handler or a
 * declined-payment dialog when the booking was not confirmed.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.R;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingPaymentHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;

import java.math.BigDecimal;
import java.util.Date;

public class VoucherCommitTask extends ProgressTask<Void, Void, Boolean> {

    private FlowFragment mFragment;

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private String mVoucherCode;
    private String mErrorCode;
    private OnExpressCheckoutCompleteListener mExpressCheckoutListener;

    public VoucherCommitTask(FlowFragment dest, String voucher) {
        super(dest.getActivity());

        this.mFragment = dest;

        this.mBookingService = dest.getBookingService();
        this.mBookingSession = dest.getBookingSession();

        this.mVoucherCode = voucher;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean bookingConfirmed = false;
        try {

            // Reloaded so the balance check below reads the current totals.
            mBookingService.getBookingFromState(mBookingSession);

            // The fraction is kept, so only a balance of zero or less counts as nothing due and the
            // voucher is not applied.
            if (mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue() <= 0) {
                throw new Exception("VoucherCommit - The booking balance due is less than 0");
            }

            // Read before the voucher is added, so analytics logs the amount that was authorized
            // as due before payment.
            BigDecimal authorizedBalanceDue = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

            // A blank PaymentForm is passed; the voucher code is the only payment detail given.
            Payment voucherPayment = mBookingService.addVoucherPayment(mBookingSession, new PaymentForm(), mVoucherCode);

            mBookingService.getBookingFromState(mBookingSession);

            // The flow name comes from the fragment type through getFlow.
            TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(authorizedBalanceDue.doubleValue(), new Date().getTime(), 0, "", "VOUCHER", 0, "", "CONFIRMED", PaymentOptions.INSTANCE.getVOUCHER()), mFragment.getDefaultAnalyticsExtras());

            mBookingService.commit(mBookingSession);

            // Polling runs after commit so the payment list read next shows the voucher's
            // processed status.
            mBookingService.doPostCommitPolling(mBookingSession, 5000);

            Payment[] payments = mBookingService.getPayments(mBookingSession);

            // The voucher payment is found by matching its payment number. Confirmation needs that
            // payment to be present and successful; otherwise bookingConfirmed stays false.
            for (Payment p : payments) {
                if (p.getPaymentNumber().equals(voucherPayment.getPaymentNumber())) {
                    if (BookingPaymentHelper.isPaymentSuccessfull(p)) {
                        mBookingService.getBookingFromState(mBookingSession);
                        bookingConfirmed = true;
                    }
                }
            }

            // Insurance post-back runs whether or not the voucher was confirmed. A failed
            // post-back only sets the "insuranceerror" saved value and does not fail the task.
            if (!ArbitraryValuesDAO.isAXAEnrollmentDisabled()) {
                //Only if the insurance is set enroll or cancel the insurance//
                if (BookingAddonsHelper.hasAddedInsurance(mBookingSession)) {
                    boolean incaSelected = BookingAddonsHelper.hasAddedINCA(mBookingSession);
                    boolean inmeSelected = BookingAddonsHelper.hasAddedINME(mBookingSession);
                    boolean ainsSelected = BookingAddonsHelper.hasAddedAINS(mBookingSession);


                    if (!mBookingService.doInsurancePostBack(mBookingSession, inmeSelected, incaSelected, ainsSelected)) {
                        mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
                    }
                }
            }
        } catch (SoapFaultException e) {
            // Returning null sends onPostExecute to the error handlers instead of the declined
            // dialog.
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
        return bookingConfirmed;
    }

    /**
     * Maps the fragment type to an analytics flow name, and falls back to the booking flow for any
     * other fragment.
     */
    private String getFlow() {

        if (mFragment instanceof BookingFragment) {
            return TMAAnalyticsFlow.INSTANCE.getBOOKING();
        } else if (mFragment instanceof ExtrasFragment) {
            return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
        } else if (mFragment instanceof CheckInFragment) {
            return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
        } else if (mFragment instanceof ChangeFlightFragment) {
            return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
        }
        return TMAAnalyticsFlow.INSTANCE.getBOOKING();

    }

    @Override
    protected void onPostExecute(Boolean bookingConfirmed) {

        // Unlike the passenger task, a general exception is checked before a SOAP fault. The
        // declined dialog shows only when neither is set and the result is not true.
        if (mException != null) {
            handleException();
        } else if (mSoapFaultException != null) {
            handleSoapException();
        } else if (bookingConfirmed == null || !bookingConfirmed) {

            new WelrarexAlertDialog(mFragment.getActivity(), mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_payment_declined_try_again), null).show();
        }

        // The parent runs after any dialog here, unlike the other tasks, which call it first.
        super.onPostExecute(bookingConfirmed);
    }

    public interface OnExpressCheckoutCompleteListener {

        void onExpressCheckoutComplete(String url);

        void onExpressCheckoutError();


    }

}
