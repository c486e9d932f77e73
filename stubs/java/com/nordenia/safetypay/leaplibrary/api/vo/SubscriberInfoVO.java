/*
 * Stand-in for the SafetyPay mobile library's summary of a stored subscriber (the library is not
 * served by any registry here), as Profile.toSubscriberInfoVO fills it: the subscriber type
 * (0 to 5) and the email, account code or anonymous id that the type carries.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

public class SubscriberInfoVO {

    public int subscriberType;

    public String email;

    public String accountCode;

    public String anonymousId;
}
