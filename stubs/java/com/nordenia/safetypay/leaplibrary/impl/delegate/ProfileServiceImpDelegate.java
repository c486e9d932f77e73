/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous profile service calls.
 */
package com.nordenia.safetypay.leaplibrary.impl.delegate;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;

public interface ProfileServiceImpDelegate {

    void updateProfileSuccessful();

    void updateProfileFailed(LeapError error);

    void reloadProfileSuccessful(Profile profile);

    void reloadProfileFailed(LeapError error);

    void subscriberLoginSuccessful(Profile profile);

    void subscriberLoginFailed(LeapError error);
}
