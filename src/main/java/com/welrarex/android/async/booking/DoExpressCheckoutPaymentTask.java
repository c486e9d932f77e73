/*
 * Completes an express checkout in two HTTP GETs and returns the merchant account ID. The first
 * response must start with "TOKEN"; its token and payer ID are read from the name=value&... body
 * and used to build the second request. That second response yields the
 * PAYMENTINFO_0_SECUREMERCHANTACCOUNTID value. Failures return the strings "funding" or "error",
 * or leave an exception, and onPostExecute sends each outcome to an alert or to the listener.
 */
package com.welrarex.android.async.booking;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.paypal.PayPalHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DoExpressCheckoutPaymentTask extends ProgressTask<Void, Void, String> {
    private String mToken;
    private BookingSession mBookingSession;
    private OnDoExpressCheckoutPaymentCompleteListener mDoExpressCheckoutPaymentListener;
    private FlowFragment mFragment;

    public DoExpressCheckoutPaymentTask(FlowFragment fragment, String token, OnDoExpressCheckoutPaymentCompleteListener listener) {
        super(fragment.getActivity());
        mDoExpressCheckoutPaymentListener = listener;
        mBookingSession = fragment.getBookingSession();
        mToken = token;
        mFragment = fragment;
    }

    /**
     * Reads the value of L_ERRORCODE0 from the response body and notifies the listener. For
     * example, "ACK=Failure&L_ERRORCODE0=10486&TOKEN=abc&" gives the code "10486", so
     * onDoExpressFailed("abc") is called and "funding" is returned; any other code sends null and
     * returns "error". A missing key or a missing "&" after it makes substring throw. When this
     * runs from doInBackground, the listener is called on the worker thread.
     */
    public String handleError(String value) {

        // Check if is funding source error.
        String errorCode = value.substring(value.indexOf("L_ERRORCODE0="));
        errorCode = errorCode.substring(0, errorCode.indexOf("&"));
        errorCode = errorCode.replace("L_ERRORCODE0=", "");

        if (errorCode.contains("10486")) {
            String tag = "TOKEN=";
            String errorMessage = value;
            int tagPos = errorMessage.indexOf(tag);
            errorMessage = errorMessage.substring(tagPos);
            int ampPos = errorMessage.indexOf("&");
            errorMessage = errorMessage.substring(0, ampPos);
            errorMessage = errorMessage.replace(tag, "");
            mDoExpressCheckoutPaymentListener.onDoExpressFailed(errorMessage);
            return "funding";
        } else {
            mDoExpressCheckoutPaymentListener.onDoExpressFailed(null);
            return "error";
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String adress;
            // The client is chosen by the booking's currency code.
            OkHttpClient client = PayPalHelper.getSecureInstance(mBookingSession.getBooking().getCurrencyCode());

            adress = PayPalHelper.getExpressCheckoutDetailsAdress(mBookingSession.getBooking(), mToken);
            Request.Builder builder = new Request.Builder();
            builder.url(adress);
            builder.get();

            Response resp = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()));

            System.out.println("Code: " + resp.code() + " message: " + resp.message());

            String value = resp.body().string();
            String payerid = value;
            // Any body that does not start with "TOKEN" is treated as a failure response.
            if (!payerid.startsWith("TOKEN")) {
                handleError(payerid);
                return "error";
            }

            String tag = "TOKEN=";
            // The token is the text before the first "&" with "TOKEN=" removed, so
            // "TOKEN=abc&PAYERID=P1&" gives "abc".
            String token = payerid.substring(0, payerid.indexOf("&"));
            token = token.replace(tag, "");

            tag = "PAYERID";
            // The search uses "PAYERID" without "=", so it finds the first occurrence and then
            // cuts the text at the next "&". If there is no "&" after it, substring throws and the
            // exception is recorded.
            int tagPos = payerid.indexOf(tag);
            payerid = payerid.substring(tagPos);
            int ampPos = payerid.indexOf("&");

            payerid = payerid.substring(0, ampPos);
            tag = "PAYERID=";
            payerid = payerid.replace(tag, "");

            adress = PayPalHelper.getDoExpressCheckoutAdress(mBookingSession.getBooking(), token, payerid);

            builder = new Request.Builder();
            builder.url(adress);
            builder.get();

            resp = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()));
            value = resp.body().string();
            String account = value;

            // Here the sentinel from handleError is returned directly, so it decides how
            // onPostExecute reacts.
            if (!account.startsWith("TOKEN")) {
                return handleError(value);
            }

            tag = "PAYMENTINFO_0_SECUREMERCHANTACCOUNTID=";
            // If the merchant-account key is missing, indexOf returns -1 and substring throws,
            // which ends the task with a recorded exception.
            tagPos = account.indexOf(tag);
            account = account.substring(tagPos);
            ampPos = account.indexOf("&");
            account = account.substring(0, ampPos);
            account = account.replace(tag, "");

            return account;
        } catch (Exception e) {
            // Network failures, a null body and every parse failure above end here, and the result
            // is null.
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String merchantAccountId) {
        // The result is null only when an exception was recorded, so the equals calls below never
        // run on null.
        if (mException != null) {
            handleException();
        } else if (merchantAccountId.equals("funding")) {
            //do nothing
        } else if (merchantAccountId.equals("error")) {
            new WelrarexAlertDialog(mFragment.getActivity(), mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_payment_declined_try_again), null).show();
        } else {
            // A cancelled task with a valid account ID does not notify the listener.
            if (!isCancelled()) {
                if (mDoExpressCheckoutPaymentListener != null) {
                    mDoExpressCheckoutPaymentListener.onDoExpressCheckoutPaymentComplete(merchantAccountId);
                }
            }
        }
        // The base class's post-execution step runs after the outcome has been dispatched.
        super.onPostExecute(merchantAccountId);
    }

    public interface OnDoExpressCheckoutPaymentCompleteListener {
        void onDoExpressCheckoutPaymentComplete(String merchantAccountId);

        void onDoExpressFailed(String token);
    }
}
