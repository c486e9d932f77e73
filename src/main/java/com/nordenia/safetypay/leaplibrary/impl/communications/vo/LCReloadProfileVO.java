/*
 * Reads and writes a subscriber id, an optional nested profile and a device password. The nested
 * profile is parsed and written by LCProfileVO itself, so that class's required keys apply inside
 * Profile.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCReloadProfileVO implements JSONAble {

    public String subscriberId;
    public LCProfileVO profile;
    public String devicePassword;


    @Override
    public void fromJSON(JSONObject json) {
        try{
            this.subscriberId = json.getString("SubscriberId");
            // Reset before the check, so an absent or null Profile leaves this field null instead
            // of keeping the profile from an earlier call.
            this.profile = null;
            if(!json.isNull("Profile")){
                profile = new LCProfileVO();
                profile.fromJSON(json.getJSONObject("Profile"));
            }
            this.devicePassword = json.getString("DevicePassword");


        }catch (Throwable t){
            throw sneakyThrow(t);
        }

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject profileObject = new JSONObject();
        profileObject.put("SubscriberId",this.subscriberId);
        // A null profile is written as an explicit JSON null, so the Profile key is always
        // present, and fromJSON accepts that value.
        if(this.profile==null)
            profileObject.put("Profile",JSONObject.NULL);
        else
            profileObject.put("Profile",this.profile.toJSON());
        profileObject.put("DevicePassword",this.devicePassword);

        return profileObject;
    }

    // rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
