/*
 * Deletes one stored form of payment from the account in VClubSession in the background. After the
 * task the listener gets true, or false when an exception was recorded.
 */
package com.welrarex.android.async.booking;

import android.util.Log;

import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.models.vclub.FormOfPayment;

public class DeleteFOPTask extends ProgressTask<Void, Void, Void> {
    private DetailsActivity mActivity;
    private OnFopDeletedListener mListener;
    private FormOfPayment mFop;

    public DeleteFOPTask(DetailsActivity activity, FormOfPayment fop, OnFopDeletedListener listener) {
        super(activity);
        mActivity = activity;
        mFop = fop;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.e("Delete Fops", "Beginning of feetch");
        try {
            // The auth token and person ID come from the static VClubSession wrapper, and an
            // absent wrapper ends up in the catch below like any other failure.
            mActivity.getBookingService().deleteFormOfPaymentFromAccount(VClubSession.wrapper.authToken, VClubSession.wrapper.user.personID, mFop);
            Log.e("Delete Fops", "Got response");
        } catch (Exception e) {
            mException = e;
            Log.e("Delete fop", "unable to delete fop! Reason: " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {


        if (mListener != null) {
            // Success is inferred only from the absence of a recorded exception, and the service's
            // return value is not examined.
            if(mException != null || mSoapFaultException != null){
                mListener.onFopDeleted(false);
            } else {
                mListener.onFopDeleted(true);
            }
        }
        // The base class's post-execution step runs only after the listener has been told.
        super.onPostExecute(aVoid);
    }

    public interface OnFopDeletedListener {
        void onFopDeleted(boolean success);
    }
}
