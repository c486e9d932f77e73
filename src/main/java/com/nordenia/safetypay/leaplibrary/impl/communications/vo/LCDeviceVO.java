/*
 * Describes a device with seven strings (UID, type, vendor, model, OS, OS version, provider) and
 * maps each one to a JSON key in matching capitalized form. fromJSON requires all seven keys and
 * declares JSONException; toJSON hides checked failures through rethrow so it can be called
 * without a try block.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Device VO object
public class LCDeviceVO implements JSONAble {
	
	public String uid;
	
	public String deviceType;
	public String vendor;
	public String model;
	public String os;
	public String osVersion;
	public String provider; 
	

	@Override
	public void fromJSON(JSONObject json) throws JSONException {
		// Keys are read one at a time, so a key missing further down throws after the earlier
		// fields were already overwritten.
		uid = json.getString("UID");
		deviceType = json.getString("DeviceType");
		vendor = json.getString("Vendor");
		model = json.getString("Model");
		os = json.getString("OS");
		osVersion = json.getString("OSVersion");
		provider = json.getString("Provider");
	}


	@Override
	public JSONObject toJSON() {
		try{
	        final JSONObject json = new JSONObject();
	        
	        json.put("UID", uid);
	        json.put("DeviceType", deviceType);
	        json.put("Vendor", vendor);
	        json.put("Model", model);
	        json.put("OS", os);
	        json.put("OSVersion", osVersion);
	        json.put("Provider", provider);
	        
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
