/*
 * Stand-in for the Masterpass checkout library's callback of the custom tabs service connection
 * (CustomTabsConnection hands the connection's events to it).
 */
package com.sylatix.mp.checkout;

import androidx.browser.customtabs.CustomTabsClient;

interface CustomTabsServiceCallback {

    void onCustomTabsServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
