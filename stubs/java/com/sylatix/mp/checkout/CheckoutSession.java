/*
 * Stand-in for the Masterpass checkout library's session (the library is not served by any
 * registry here): the merchant's callbacks, settings and configuration of the running checkout,
 * and the start of its flows. Its flows run against the Masterpass wallet service, which can't be
 * had here: no user is recognized, and a started flow ends at once with FLOW_UNAVAILABLE through
 * its listener.
 */
package com.sylatix.mp.checkout;

import android.os.Bundle;

final class CheckoutSession {

    /** Error code of a flow that can't run here. */
    static final int FLOW_UNAVAILABLE = 900;

    private static CheckoutSession instance;

    /** Told of the checkout's end (CallbackActivity). */
    CheckoutCallback callback;

    /** The merchant's callback, told of errors of the flows it started (WalletSelectorActivity). */
    CheckoutCallback merchantCallback;

    final SessionSettings settings = new SessionSettings();

    final Config config = new Config();

    private CheckoutSession() {
    }

    static synchronized CheckoutSession getInstance() {
        if (instance == null) {
            instance = new CheckoutSession();
        }
        return instance;
    }

    /** Whether the wallet recognized the user on this device. */
    boolean isUserRecognized() {
        return false;
    }

    /** Starts the flow named {@code flow} ("MEX_RECOGNIZED_CHECKOUT", "WEB_CHECKOUT", ...). */
    void startFlow(String flow, CheckoutListener listener, Bundle arguments) {
        listener.onError(new CheckoutError(FLOW_UNAVAILABLE, "Checkout flow " + flow + " is not available"));
    }

    static final class SessionSettings {
        /** Whether wallet errors reach the callback (a cancel always does). */
        boolean reportErrors;
    }

    static final class Config {
        /** The features on for PIN sign-in. */
        final FeatureSet pinAuthEnabled = new FeatureSet();
        /** The sign-in's authentication type for a new user. */
        String defaultAuthType;
    }
}
