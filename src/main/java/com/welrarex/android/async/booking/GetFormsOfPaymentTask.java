/*
 * Fetches the signed-in club member's stored forms of payment off the UI thread and hands the list
 * to a listener on the UI thread. The auth token and person ID are read from the static
 * VClubSession wrapper when the task runs, so a user must be logged in before execute. Any
 * failure, including a missing session, yields a null list instead of an exception.
 */
package com.welrarex.android.async.booking;

import android.os.AsyncTask;
import android.util.Log;

import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.models.vclub.FormOfPayment;

import java.util.List;

public class GetFormsOfPaymentTask extends AsyncTask<Void, Void, List<FormOfPayment>> {

    private FlowActivity mActivity;
    private OnFopListReceivedListener mListener;

    public GetFormsOfPaymentTask(FlowActivity activity, OnFopListReceivedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Replaces the listener given to the constructor; onPostExecute reads it only when the task
     * ends.
     */
    public void setOnFopsReceivedListener(OnFopListReceivedListener listener) {
        mListener = listener;
    }

    @Override
    protected List<FormOfPayment> doInBackground(Void... params) {
        Log.e("Fetching Fops", "Beginning of feetch");
        try {
            List<FormOfPayment> fops = mActivity.getBookingService().getFormsOfPaymentFromAccount(VClubSession.wrapper.authToken, VClubSession.wrapper.user.personID);
            Log.e("Fetching Fops", "Got response");
            return fops;
        } catch (Exception e) {
            Log.e("GetFopVclub", "unable to retrieve fops! Reason: " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after an exception, so the listener gets null here rather than a list.
        return null;
    }

    @Override
    protected void onPostExecute(List<FormOfPayment> fops) {
        super.onPostExecute(fops);
        // With no listener the result is silently dropped.
        if (mListener != null)
            mListener.OnFopListReceived(fops);
    }

    public interface OnFopListReceivedListener {
        void OnFopListReceived(List<FormOfPayment> fopList);
    }
}
