/*
 * Creates a user account from the profile model on a background thread and hands the service's
 * integer result to the listener. An IOException is recorded and turned into the result -1.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.models.ProfileAccountModel;

import java.io.IOException;

public class CreateUserAccountTask extends ProgressTask<Void, Void, Integer> {

    private BookingService mBookingService;
    private Activity mActivity;
    private OnUserAccountCreationListener mListener;
    private ProfileAccountModel mAccountModel;

    public CreateUserAccountTask(Activity activity, BookingService bookingService, OnUserAccountCreationListener listener, ProfileAccountModel model) {
        super(activity);
        mBookingService = bookingService;
        mActivity = activity;
        mListener = listener;
        mAccountModel = model;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            // createUserAccount can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            return mBookingService.createUserAccount(mAccountModel);
        } catch (IOException e) {
            mException = e;
            e.printStackTrace();
            // -1 reaches the listener through the same callback as real response codes, so callers
            // must treat it as the failure value.
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // No error handler runs here, so the listener receives the -1 without any alert being
        // shown.
        if (mListener != null) {
            mListener.onUserAccountCreated(result);
        }
    }

    public interface OnUserAccountCreationListener {
        void onUserAccountCreated(Integer responseCode);
    }
}
