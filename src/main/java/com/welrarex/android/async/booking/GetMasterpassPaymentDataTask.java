/*
 * Retrieves MasterPass payment data for a given cart and transaction in the background and
 * delivers it to a listener on the UI thread. The booking service and session come from the
 * fragment at construction time. Failures are only logged: doInBackground returns null and the
 * listener is not called at all, so callers get no failure callback.
 */
package com.welrarex.android.async.booking;

import android.os.AsyncTask;
import android.util.Log;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.models.booking.masterpass.MasterPassPaymentData;

public class GetMasterpassPaymentDataTask extends AsyncTask<Void, Void, MasterPassPaymentData> {

    private FlowFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private OnMasterPassPaymentDataRetrievedListener mPaymentDataRetrievedListener;

    private String mCartId;
    private String mTransactionId;

    /**
     * Both IDs are passed through unchanged to the service call in doInBackground.
     */
    public GetMasterpassPaymentDataTask(FlowFragment fragment, String cartId, String transactionId, OnMasterPassPaymentDataRetrievedListener paymentDataRetrievedListener) {
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();

        mCartId = cartId;
        mTransactionId = transactionId;

        mPaymentDataRetrievedListener = paymentDataRetrievedListener;
    }

    @Override
    protected MasterPassPaymentData doInBackground(Void... params) {
        try {
            return mBookingService.getMasterPassPaymentData(mBookingSession, mCartId, mTransactionId);
        } catch (Exception e) {
            // Only the exception message is logged, with no stack trace.
            Log.e("Error", "asd" + e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(MasterPassPaymentData paymentData) {
        // Both checks matter: a missing listener or a failed fetch makes the task end quietly.
        if (mPaymentDataRetrievedListener != null && paymentData != null)
            mPaymentDataRetrievedListener.onPaymentDataRetrieved(paymentData);
        super.onPostExecute(paymentData);
    }

    public interface OnMasterPassPaymentDataRetrievedListener {
        void onPaymentDataRetrieved(MasterPassPaymentData paymentData);
    }
}
