/*
 * Reads and writes a session id, a new device password and a boolean under SessionID,
 * NewDevicePassword and IsloggingEnabled; both methods declare JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Login response VO

public class LCLoginResponseVO implements JSONAble {
	
	public String sessionId;
	
	public String newDevicePasswod;
	
	public boolean isloggingEnabled;
	
	@Override
	public void fromJSON(JSONObject json) throws JSONException {
	
		sessionId = json.getString("SessionID");
		newDevicePasswod = json.getString("NewDevicePassword");
		// The key spelling IsloggingEnabled, with a lowercase l, must match exactly because
		// org.json keys are case-sensitive.
		isloggingEnabled = json.getBoolean("IsloggingEnabled");
		
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		
		final JSONObject json = new JSONObject();
        
        json.put("SessionID", sessionId);
        json.put("NewDevicePassword", newDevicePasswod);
        json.put("IsloggingEnabled", isloggingEnabled);
		
		return json;
	}

}
