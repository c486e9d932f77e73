/*
 * Saves one form of payment to the logged-in club member's account in the background and reports
 * true or false to a listener. Credentials come from the static VClubSession wrapper at run time;
 * any exception, including a missing session, is logged and becomes false. ProgressTask's
 * post-execute runs before the listener is called.
 */
package com.welrarex.android.async.booking;

import android.util.Log;

import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.models.vclub.FormOfPayment;

public class InsertOrUpdateFOPTask extends ProgressTask<Void, Void, Boolean> {

    private DetailsActivity mActivity;
    private FormOfPayment mFop;
    private OnFopSavedListener mListener;

    public InsertOrUpdateFOPTask(DetailsActivity activity, FormOfPayment fop, OnFopSavedListener listener) {
        super(activity);
        mActivity = activity;
        mFop = fop;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Log.e("Insert/Update Fops", "Beginning of insert");
        try {
            // The service call's result is not used; reaching the next line counts as success.
            mActivity.getBookingService().insertOrUpdateFormOfPaymentToAccount(VClubSession.wrapper.authToken, VClubSession.wrapper.user.personID, mFop);
            Log.e("Insert/Update Fops", "Sucess");
            return true;
        } catch (Exception e) {
            Log.e("Insert/Update", "Unable to insert/update! Reason: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Without a listener the outcome is lost.
        if (mListener != null)
            mListener.onFopSaved(result);
    }

    public interface OnFopSavedListener {
        void onFopSaved(boolean result);
    }
}
