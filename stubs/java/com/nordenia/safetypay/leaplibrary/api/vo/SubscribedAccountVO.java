/*
 * Stand-in for the SafetyPay mobile library's public view of an account a subscriber belongs to
 * (the library is not served by any registry here); the entity impl.entities.SubscribedAccount
 * of the first commit implements it.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

public interface SubscribedAccountVO {

    String getAccountCode();

    String getCorporateId();

    boolean isActive();
}
