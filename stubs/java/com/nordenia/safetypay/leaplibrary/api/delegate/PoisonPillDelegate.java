/*
 * Stand-in for the SafetyPay mobile library's hook that the app registers to hear of a "poison
 * pill" (the server withdrew an account from a subscriber) before the library removes it.
 */
package com.nordenia.safetypay.leaplibrary.api.delegate;

public interface PoisonPillDelegate {

    void execute(String accountCode, String subscriberName) throws Exception;
}
