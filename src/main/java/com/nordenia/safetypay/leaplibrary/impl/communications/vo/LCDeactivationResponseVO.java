/*
 * Reads and writes an account code and a boolean under the keys AccountCode and DeActivated. Read
 * failures escape unchecked through rethrow, while toJSON declares JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Deactivation response VO

public class LCDeactivationResponseVO implements JSONAble{
	
	public String accountCode;
    public boolean deactivated;

    @Override
    public void fromJSON(final JSONObject json) {

        try {
        	accountCode = json.getString("AccountCode");
        	// The key has a capital A in the middle, DeActivated, and must match exactly because
        	// org.json keys are case-sensitive; toJSON writes the same spelling, so a round trip
        	// keeps the value.
        	deactivated = json.getBoolean("DeActivated");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    @Override
    public JSONObject toJSON() throws JSONException {

        final JSONObject json = new JSONObject();

        json.put("AccountCode", accountCode);
        json.put("DeActivated", deactivated);

        return json;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
