/*
 * Reads and writes an optional new profile together with nine device and application strings.
 * fromJSON reads NewProfile through LCProfileVO when it is present, then requires each of the nine
 * string keys. toJSON writes NewProfile as JSON null when no profile is set and rethrows any
 * failure unchanged.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSubscriberRegistrationVO implements JSONAble {

    public LCProfileVO newProfile;
    public String uid;
    public String deviceType;
    public String vendor;
    public String model;
    public String os;
    public String osVersion;
    public String provider;
    public String applicationCode;
    public String leapCentralRegion;


    /**
     * Leaves every field null; callers fill the public fields before calling toJSON.
     */
    public LCSubscriberRegistrationVO(){

    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {

        // newProfile is assigned only when NewProfile is present and not null; otherwise the field
        // keeps whatever it held before this call.
        if(!json.isNull("NewProfile")){
            newProfile=new LCProfileVO();
            newProfile.fromJSON(json.getJSONObject("NewProfile"));
        }
        // A missing key among these nine throws JSONException, and the fields assigned before it
        // stay changed.
        this.uid = json.getString("UID");
        this.deviceType = json.getString("DeviceType");
        this.vendor = json.getString("Vendor");
        this.model = json.getString("Model");
        this.os = json.getString("OS");
        this.osVersion = json.getString("OsVersion");
        this.provider=json.getString("Provider");
        this.applicationCode = json.getString("ApplicationCode");
        this.leapCentralRegion = json.getString("LeapCentralRegion");

    }

    @Override
    public JSONObject toJSON() {
        try {
            JSONObject registration = new JSONObject();
            if (newProfile != null) {
              registration.put("NewProfile", newProfile.toJSON());
            }
        else
            registration.put("NewProfile",JSONObject.NULL);


                // put drops any of these keys whose field is null, unlike NewProfile, which is
                // always written.
                registration.put("UID", uid);
                registration.put("DeviceType",deviceType);
                registration.put("Vendor", vendor);
                registration.put("Model", model);
                registration.put("OS", os);
                registration.put("OsVersion", osVersion);
                registration.put("Provider", provider);
                registration.put("ApplicationCode", applicationCode);
                registration.put("LeapCentralRegion", leapCentralRegion);


                return registration;
        }catch(Throwable t){
            // Same unchanged rethrow as the other classes, so toJSON declares no checked
            // exception.
            throw sneakyThrow(t);
        }

    }

    // rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site, so the erased cast lets the original
        // throwable propagate as it is.
        throw (T) t;
    }
}
