/*
 * Unsubscribes the device from push messages inside a ProgressTask and reports the outcome to an
 * optional OnPushActionCompleteListener. The locally stored registration ID is cleared only when
 * PushHelper.unSubscribe reports success. A false result or any exception yields false and leaves
 * the stored ID in place.
 */
package com.welrarex.android.async.push;

import androidx.fragment.app.FragmentActivity;

import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.async.push.callback.OnPushActionCompleteListener;
import com.welrarex.android.push.helper.PushHelper;

public class UnRegisterPushTask extends ProgressTask<Void, Void, Boolean> {

    private FragmentActivity mContext;
    private String regId = "";
    private OnPushActionCompleteListener mListener;

    public UnRegisterPushTask(FragmentActivity context, OnPushActionCompleteListener listener) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        boolean isUnsubscribed = false;

        try {
            regId = PushHelper.getRegistrationId(mContext);
            // Clearing happens only after a successful unsubscribe, so after a failure PushHelper
            // still holds the previous registration ID.
            if (PushHelper.unSubscribe(mContext)) {
                PushHelper.clearRegistrationId();
                isUnsubscribed = true;
            } else {
                isUnsubscribed = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            isUnsubscribed = false;
        }

        return isUnsubscribed;
    }

    @Override
    protected void onPostExecute(final Boolean bool) {
        super.onPostExecute(bool);
        if (mListener != null) {
            mListener.onPushActionComplete(bool);
        }
    }
}
