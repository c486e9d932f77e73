/*
 * Registers the device for push messages on a background thread, with no listener or progress UI.
 * doInBackground asks ArbitrarySettingsDAO which ID source to use: either the token given to the
 * constructor or a fresh GoogleCloudMessaging registration. The ID is then sent to the backend
 * through PushHelper. It is stored and handed to a.c().a only when the backend accepts it, and the
 * stored ID is cleared on rejection or on any exception.
 */
package com.welrarex.android.async.push;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenvoto.a;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.push.helper.PushHelper;

public class RegisterPushInBackgroundTask extends AsyncTask<Void, Void, String> {

    private String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private Context mContext;
    private String regId = "";
    private String mToken = "";

    public RegisterPushInBackgroundTask(Context mContext, String token) {
        this.mContext = mContext;
        this.mToken = token;
    }

    @Override
    protected String doInBackground(Void[] params) {

        // This text stays unchanged on the token path; only the GoogleCloudMessaging path replaces
        // it with the obtained ID, and that replacement survives even if a later step throws.
        String msg = "Registering push";

        try {
            if (ArbitrarySettingsDAO.useFCMForPush()) {
                if (PushHelper.sendRegistrationIdToBackEnd(mContext, mToken)) {
                    PushHelper.storeRegistrationId(mContext, mToken);
                    a.c().a(mToken);
                } else {
                    PushHelper.clearRegistrationId();
                }
            } else {
                regId = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                msg = "Device registered, registration ID=" + regId;
                if (PushHelper.sendRegistrationIdToBackEnd(mContext, regId)) {
                    PushHelper.storeRegistrationId(mContext, regId);
                    a.c().a(regId);
                } else {
                    PushHelper.clearRegistrationId();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            PushHelper.clearRegistrationId();
        }
        return msg;
    }
}
