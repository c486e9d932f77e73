/*
 * Carries the account code and activation code of a deactivation request and maps them to and from
 * the AccountCode and ActivationCode JSON keys. fromJSON declares JSONException, while toJSON
 * passes any failure on unchecked through rethrow, so callers can build the request body without a
 * try block.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Deactivation request VO

public class LCDeactivationRequestVO implements JSONAble {
	
	public String accountCode;
	public String activationCode;
	
	@Override
	public void fromJSON(final JSONObject json) throws JSONException {
		accountCode = json.getString("AccountCode");
		activationCode = json.getString("ActivationCode");
	}


	@Override
	public JSONObject toJSON() {

		try {
			final JSONObject json = new JSONObject();
			
			json.put("AccountCode", accountCode);
			json.put("ActivationCode", activationCode);

			return json;
			
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
