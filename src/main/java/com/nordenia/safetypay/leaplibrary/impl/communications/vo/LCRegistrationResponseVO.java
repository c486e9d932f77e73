/*
 * Carries a subscriber id and a device password between JSON and public fields. fromJSON requires
 * both the SubscriberId and DevicePassword keys, and toJSON writes them back under the same names.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCRegistrationResponseVO implements JSONAble {

    public String subscriberId;
    public String devicePassword;




    @Override
    public void fromJSON(JSONObject json) {
        try{
            this.subscriberId = json.getString("SubscriberId");
            this.devicePassword = json.getString("DevicePassword");
        }catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    /**
     * A null field is left out of the output, because put removes keys whose value is null.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject registration = new JSONObject();
        registration.put("SubscriberId",this.subscriberId);
        registration.put("DevicePassword",this.devicePassword);
        return registration;
    }

    // rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Same unchecked rethrow as in LCProfileVO; fromJSON uses it to let JSONException escape
        // undeclared.
        throw (T) t;
    }
}
