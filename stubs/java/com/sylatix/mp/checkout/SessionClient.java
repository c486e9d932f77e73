/*
 * Stand-in for the Masterpass checkout library's session client (the library is not served by
 * any registry here): it reads the wallet session kept in the store that ClientFactory gives.
 */
package com.sylatix.mp.checkout;

import android.content.SharedPreferences;
import android.text.TextUtils;

class SessionClient {

    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_AUTH_TYPE = "authType";

    private final SharedPreferences store;

    SessionClient(SharedPreferences store) {
        this.store = store;
    }

    boolean hasActiveSession() {
        return !TextUtils.isEmpty(store.getString(KEY_SESSION_ID, null));
    }

    /** The authentication type of the stored session, or null. */
    String getAuthType() {
        return store.getString(KEY_AUTH_TYPE, null);
    }
}
