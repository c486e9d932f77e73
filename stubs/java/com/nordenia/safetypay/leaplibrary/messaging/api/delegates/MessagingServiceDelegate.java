/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous messaging calls; each
 * call reports with the call identifier it returned.
 */
package com.nordenia.safetypay.leaplibrary.messaging.api.delegates;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.NonTakenMessagesRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageIdVOList;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessagePageVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVOList;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.SubscriberMessageVO;

public interface MessagingServiceDelegate {

    void retrieveMessageSuccessful(String messageId, String callIdentifier, StagedMessageVO message);

    void retrieveMessageFailed(String messageId, String callIdentifier, LeapError error);

    void retrieveNonTakenMessagesSuccessful(NonTakenMessagesRequestVO request, String callIdentifier,
                                            StagedMessagePageVO page);

    void retrieveNonTakenMessagesFailed(NonTakenMessagesRequestVO request, String callIdentifier, LeapError error);

    void retrieveMessageListSuccessful(StagedMessageRequestVO request, String callIdentifier,
                                       StagedMessageIdVOList messageIds);

    void retrieveMessageListFailed(StagedMessageRequestVO request, String callIdentifier, LeapError error);

    void retrieveMessagesSuccessful(StagedMessageRequestVO request, String callIdentifier,
                                    StagedMessageVOList messages);

    void retrieveMessagesFailed(StagedMessageRequestVO request, String callIdentifier, LeapError error);

    void sendMessageSuccessful(SubscriberMessageVO message, String callIdentifier, StagedMessageVO answer);

    void sendMessageFailed(SubscriberMessageVO message, String callIdentifier, LeapError error);
}
