/*
 * Stand-in for the SafetyPay mobile library's public view of a profile extension (the library is
 * not served by any registry here); the entity impl.entities.Extension of the first commit
 * implements it.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

public interface ExtensionVO {

    String getAccountCode();

    String getApplication();

    String getKey();

    String getType();

    String getValue();
}
