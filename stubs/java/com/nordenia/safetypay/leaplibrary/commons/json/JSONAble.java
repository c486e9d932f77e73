/*
 * Stand-in for the SafetyPay mobile library's contract of a value object that is read from and
 * written to JSON (the library is not served by any registry here). The value objects of the
 * first commit implement it.
 */
package com.nordenia.safetypay.leaplibrary.commons.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONAble {

    void fromJSON(JSONObject json) throws JSONException;

    JSONObject toJSON() throws JSONException;
}
