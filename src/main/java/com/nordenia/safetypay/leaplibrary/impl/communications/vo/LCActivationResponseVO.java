/*
 * Reads and writes an account code plus the Activated boolean under the keys AccountCode and
 * Activated. Read failures leave fromJSON unchecked through rethrow, while toJSON declares
 * JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Activation response VO object

public class LCActivationResponseVO implements JSONAble {

    public String accountCode;
    public boolean activated;

    @Override
    public void fromJSON(final JSONObject json) {

        try {
        	accountCode = json.getString("AccountCode");
        	// org.json's getBoolean also accepts the strings true or false in any case; any other
        	// value throws and is passed on by rethrow.
        	activated = json.getBoolean("Activated");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {

        final JSONObject json = new JSONObject();

        json.put("AccountCode", accountCode);
        json.put("Activated", activated);

        return json;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
