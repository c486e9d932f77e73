/*
 * Reads and writes a subscriber id, an optional nested profile, a device password and an optional
 * wipe command id. SubscriberId and DevicePassword are required. Profile and WipeCommandId may be
 * absent or JSON null, and then the matching field becomes null.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSubscriberLoginResponseVO implements JSONAble {

    public String subscriberId;
    public LCProfileVO profile;
    public String devicePassword;
    public String wipeComandId;


    @Override
    public void fromJSON(JSONObject json) {

        try {
            this.subscriberId=json.getString("SubscriberId");
        // Profile parsing is handed to LCProfileVO, so its own required keys then apply.
        if(json.isNull("Profile"))
            this.profile = null;
        else {
           profile = new LCProfileVO();
            profile.fromJSON(json.getJSONObject("Profile"));
        }
            this.devicePassword = json.getString("DevicePassword");

        if(json.isNull("WipeCommandId"))
            this.wipeComandId=null;
        else
            this.wipeComandId = json.getString("WipeCommandId");

        }catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject login = new JSONObject();
        login.put("SubscriberId",this.subscriberId);
        if(this.profile==null)
            login.put("Profile",JSONObject.NULL);
        else
            login.put("Profile",this.profile.toJSON());
        login.put("DevicePassword",this.devicePassword);
        // put drops the key when wipeComandId is null, and fromJSON's isNull treats a missing key
        // as null, so a null id still round-trips.
        login.put("WipeCommandId",this.wipeComandId);

        return login;
    }

    // rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
