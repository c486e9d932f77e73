/*
 * Stand-in for the Masterpass checkout library's client factory (the library is not served by any
 * registry here): the device's store of the wallet session, in the app's private preferences.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.content.SharedPreferences;

final class ClientFactory {

    private static final String STORE = "mp_checkout_session";

    private ClientFactory() {
    }

    static SharedPreferences create(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
