/*
 * Holds version data exchanged under CurrentVersion, UpdateDescription and UpdateRequired, with
 * one field per key. fromJSON reads the three keys in that order and passes any failure on
 * unchecked through rethrow; toJSON builds a new object on each call and declares JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

// Application Version VO

public class LCApplicationVersionVO implements JSONAble {

    public String currentVersion;
    public String updateDescription;
    public boolean updateRequired;
    
    @Override
    public void fromJSON(final JSONObject json) {
        try {
            currentVersion = json.getString("CurrentVersion");
            // UpdateDescription must be present; if it is missing, the read stops after
            // currentVersion has already been replaced and updateRequired keeps its old value.
            updateDescription = json.getString("UpdateDescription");
            updateRequired = json.getBoolean("UpdateRequired");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    @Override
    public JSONObject toJSON() throws JSONException {

        final JSONObject json = new JSONObject();
        
        json.put("CurrentVersion", currentVersion);
        json.put("UpdateDescription", updateDescription);
        json.put("UpdateRequired", updateRequired);
        
        return json;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
