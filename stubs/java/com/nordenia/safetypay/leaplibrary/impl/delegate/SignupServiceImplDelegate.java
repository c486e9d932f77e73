/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous sign-up call.
 */
package com.nordenia.safetypay.leaplibrary.impl.delegate;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;

public interface SignupServiceImplDelegate {

    void signupSuccessful();

    void signupFailed(LeapError error);
}
