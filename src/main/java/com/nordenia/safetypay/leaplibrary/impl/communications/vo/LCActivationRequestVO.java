/*
 * Carries the three strings of an activation request (account code, subscriber alias, activation
 * code) and maps them to and from JSON keys with the same capitalized names. fromJSON lets
 * JSONException escape as declared, while toJSON hides it through rethrow so it can be called
 * without a try block.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Activation request vo object
public class LCActivationRequestVO implements JSONAble {

	public String accountCode;
    public String subscriberAlias;
    public String activationCode;
    
    @Override
    public void fromJSON(JSONObject json) throws JSONException {
    	accountCode = json.getString("AccountCode");
        subscriberAlias = json.getString("SubscriberAlias");
        activationCode = json.getString("ActivationCode");
    }

    @Override
    public JSONObject toJSON() {

        try {
            final JSONObject json = new JSONObject();
            json.put("AccountCode", accountCode);
            json.put("SubscriberAlias", subscriberAlias);
            json.put("ActivationCode", activationCode);
            return json;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the caught exception leaves
        // unchanged and unwrapped; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
