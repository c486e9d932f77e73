/*
 * Holds a named key entry (name, value, type and file name) and converts it to and from a JSON
 * object whose keys are the capitalized field names. fromJSON passes any JSON failure on as an
 * undeclared exception through rethrow, while toJSON declares JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

//resource Vo object
public class LCAccountResourceVO implements JSONAble {

	public String keyName;
    public String keyValue;
    public String keyType;
    public String fileName;
	
	@Override
	public void fromJSON(final JSONObject json) {
		
		// Keys are read one by one, so a missing key makes getString throw after the earlier
		// fields have already been replaced and leaves the later ones at their old values.
		try {
			keyName = json.getString("KeyName");
			keyValue = json.getString("KeyValue");
			keyType = json.getString("KeyType");
			fileName = json.getString("FileName");
		} catch (Throwable e) {
			throw rethrow(e);
		}
		
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		
		final JSONObject json = new JSONObject();
				
		json.put("KeyName", keyName);
		json.put("KeyValue", keyValue);
		json.put("KeyType", keyType);
		json.put("FileName", fileName);

		return json;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
