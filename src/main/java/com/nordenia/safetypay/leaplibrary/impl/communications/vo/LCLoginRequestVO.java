/*
 * Carries login credentials as four strings (application code, PIN, account code, email) and maps
 * them to and from the ApplicationCode, PIN, AccountCode and Email keys. fromJSON requires all
 * four keys and declares JSONException; toJSON hides checked failures through rethrow.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Login Request Object
public class LCLoginRequestVO implements JSONAble {
	
	public String applicationCode;
	
	public String pin;

	public String accountCode;
	
	public String email;
	
	
	@Override
	public void fromJSON(JSONObject json) throws JSONException {
		// Keys are read in the order AccountCode, ApplicationCode, Email, PIN, which differs from
		// the declaration order; a missing key stops the read after the earlier fields have
		// already been replaced.
		accountCode = json.getString("AccountCode");
		applicationCode = json.getString("ApplicationCode");
		email = json.getString("Email");
		pin = json.getString("PIN");
	}


	@Override
	public JSONObject toJSON() {
		try{
	        final JSONObject json = new JSONObject();
	        
	        json.put("AccountCode", accountCode);
	        json.put("ApplicationCode", applicationCode);
	        json.put("Email", email);
	        json.put("PIN", pin);
	        
	        return json;
		}catch(Throwable t){
			throw rethrow(t);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
