/*
 * Converts a clearance entry (Realm string, Ring integer, ExpiresAt date) to and from JSON and
 * uses IsoDate in both directions to convert the date text. Both methods declare JSONException
 * instead of hiding it.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// Clearance level VO object

public class LCClearanceLevelVO implements JSONAble {

    public String realm;
    public int ring;
    public Date expiresAt;

    @Override
    public void fromJSON(final JSONObject json) throws JSONException {

//    	  {
//          	Realm = <String>
//              Ring = <Int32>
//              ExpiresAt = <DateTime>
//          }
    	realm = json.getString("Realm");
    	ring = json.getInt("Ring");
    	// The date arrives as a string and is parsed with the same second argument, 3, that toJSON
    	// passes to dateToString, so both directions call IsoDate with matching arguments.
    	expiresAt = IsoDate.stringToDate(json.getString("ExpiresAt"), 3);
       
    }
    
    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("Realm", realm);
        json.put("Ring", ring);
        json.put("ExpiresAt", IsoDate.dateToString(expiresAt, 3));
        return json;
    }
}
