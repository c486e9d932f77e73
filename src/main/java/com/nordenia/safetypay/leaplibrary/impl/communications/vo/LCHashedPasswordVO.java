/*
 * Holds a sequence number, a mask and a hash and converts them to and from JSON under Sequence,
 * Mask and Hash; both methods declare JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Hashed password vo object
public class LCHashedPasswordVO implements JSONAble {

	/**
	 * These fields start non-null, so toJSON on a fresh instance writes 0 and two empty strings.
	 */
	public int sequence = 0;
	public String mask = "";
	public String hash = "";

	@Override
	public void fromJSON(final JSONObject json) throws JSONException {

		sequence = json.getInt("Sequence");
		mask = json.getString("Mask");
		hash = json.getString("Hash");

	}

	@Override
	public JSONObject toJSON() throws JSONException {

		final JSONObject json = new JSONObject();

		json.put("Sequence", sequence);
		json.put("Mask", mask);
		json.put("Hash", hash);
		

		return json;
	}

}
