/*
 * Stand-in for the SafetyPay mobile library's public view of a profile setting (the library is
 * not served by any registry here); the entity impl.entities.Setting of the first commit
 * implements it.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

public interface SettingVO {

    String getApplication();

    String getKey();

    String getType();

    String getValue();
}
