/*
 * Stand-in for the SafetyPay mobile library's public view of an account resource (a keyed value
 * or file of the account) (the library is not served by any registry here); the entity
 * impl.entities.AccountResource of the first commit implements it.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

public interface AccountResourceVO {

    String getAccountCode();

    String getFileName();

    String getKeyName();

    String getKeyType();

    String getKeyValue();
}
