/*
 * Registers the device for push messages inside a ProgressTask and reports the outcome to an
 * OnPushActionCompleteListener. doInBackground uses the constructor token when
 * ArbitrarySettingsDAO selects FCM, otherwise it gets an ID from GoogleCloudMessaging, and then
 * sends the ID to the backend via PushHelper. The registration ID is stored only after the backend
 * accepts it and is cleared on rejection or on any exception. onPostExecute passes the resulting
 * flag to the listener.
 */
package com.welrarex.android.async.push;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenvoto.a;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.async.push.callback.OnPushActionCompleteListener;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.push.helper.PushHelper;

public class RegisterPushTask extends ProgressTask<Void, Void, Boolean> {

    private String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private FragmentActivity mContext;
    private String regId = "";
    private OnPushActionCompleteListener mListener;
    private String mToken = "";

    public RegisterPushTask(FragmentActivity context, OnPushActionCompleteListener listener, String token) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mToken = token;
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        boolean isSubscribed = false;

        try {
            if(ArbitrarySettingsDAO.useFCMForPush()) {
                try {
                    // The result is true only when the backend accepted the token, and it is set
                    // before storing, so an exception from the next calls clears the stored ID
                    // while the result stays true.
                    isSubscribed = PushHelper.sendRegistrationIdToBackEnd(mContext, mToken);
                    if (isSubscribed) {
                        PushHelper.storeRegistrationId(mContext, mToken);
                        // Both branches pass the stored ID to a.c().
                        a.c().a(mToken);
                    } else {
                        PushHelper.clearRegistrationId();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    PushHelper.clearRegistrationId();
                }
            } else {
                try {
                    regId = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                    isSubscribed = PushHelper.sendRegistrationIdToBackEnd(mContext, regId);
                    if (isSubscribed) {
                        PushHelper.storeRegistrationId(mContext, regId);
                        a.c().a(regId);
                    } else {
                        PushHelper.clearRegistrationId();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    PushHelper.clearRegistrationId();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            PushHelper.clearRegistrationId();
            return false;
        }
        return isSubscribed;
    }

    @Override
    protected void onPostExecute(final Boolean bool) {
        super.onPostExecute(bool);
        // Runs on the main thread; the listener is optional, and every return path of
        // doInBackground yields a non-null Boolean, so unboxing it here does not fail.
        if (mListener != null) {
            mListener.onPushActionComplete(bool);
        }
    }
}
