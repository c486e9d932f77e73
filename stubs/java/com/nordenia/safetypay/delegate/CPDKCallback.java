/*
 * Stand-in for the SafetyPay CPDK's start-up callback (the SDK is not served by any registry
 * here): CPDKManager.startup reports through it whether the library started and signed in.
 */
package com.nordenia.safetypay.delegate;

import com.nordenia.safetypay.error.ErrorException;

public interface CPDKCallback {

    void startSuccess();

    void startFailed(ErrorException error);
}
