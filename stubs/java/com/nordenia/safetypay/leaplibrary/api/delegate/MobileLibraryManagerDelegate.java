/*
 * Stand-in for the SafetyPay mobile library's callback through which the library manager reports
 * its startup and shutdown to the app.
 */
package com.nordenia.safetypay.leaplibrary.api.delegate;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;

public interface MobileLibraryManagerDelegate {

    void startupSuccessful();

    void startupFailed(LeapError error);

    /** Startup went on although something that does not stop it failed (no network: 318). */
    void startupDetectedNonCriticalError(LeapError error);

    void shutdownSuccessful();

    void shutdownFailed(LeapError error);
}
