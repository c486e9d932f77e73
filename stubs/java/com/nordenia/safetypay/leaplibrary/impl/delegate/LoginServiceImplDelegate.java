/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous log-in service calls.
 */
package com.nordenia.safetypay.leaplibrary.impl.delegate;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;

public interface LoginServiceImplDelegate {

    void isEmailInUseSuccessful(boolean inUse);

    void isEmailInUseFailed(LeapError error);

    void recoverPasswordSuccessful();

    void recoverPasswordFailed(LeapError error);

    void resetPasswordSuccessful();

    void resetPasswordFailed(LeapError error);

    void loginSuccessful();

    void loginFailed(LeapError error);
}
