/*
 * Stand-in for the SafetyPay mobile library's callback of the asynchronous sending of the stored
 * report events.
 */
package com.nordenia.safetypay.leaplibrary.messaging.api.delegates;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;

public interface EventLogServiceDelegate {

    void sendReportActionSuccessful();

    void sendReportActionFailed(LeapError error);
}
