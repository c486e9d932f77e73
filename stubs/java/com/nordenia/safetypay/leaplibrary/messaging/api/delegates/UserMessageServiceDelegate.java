/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous fetch of the messages
 * for the user.
 */
package com.nordenia.safetypay.leaplibrary.messaging.api.delegates;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.MessageForUserVOList;

public interface UserMessageServiceDelegate {

    void getMessagesToUserSuccessful(MessageForUserVOList messages);

    void getMessagesToUserFailed(LeapError error);
}
