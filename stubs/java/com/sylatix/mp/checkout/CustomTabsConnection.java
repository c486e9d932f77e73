/*
 * Stand-in for the Masterpass checkout library's custom tabs service connection: it hands the
 * connection's events to the callback it is given.
 */
package com.sylatix.mp.checkout;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

class CustomTabsConnection extends CustomTabsServiceConnection {

    private final CustomTabsServiceCallback callback;

    CustomTabsConnection(CustomTabsServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
        callback.onCustomTabsServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.onServiceDisconnected();
    }
}
