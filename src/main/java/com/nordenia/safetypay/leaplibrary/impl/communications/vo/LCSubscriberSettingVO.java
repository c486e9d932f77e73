/*
 * Maps one setting entry, made of a key name, a key type, a key value and an application, to and
 * from JSON under four required keys. LCProfileVO builds its settings list from these entries.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSubscriberSettingVO implements JSONAble {


    public String keyName;
    public String keyType;
    public String keyValue;
    public String application;



    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        this.keyName = json.getString("KeyName");
        this.keyType = json.getString("KeyType");
        this.keyValue = json.getString("KeyValue");
        this.application = json.getString("Application");

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null field is omitted because put removes null-valued keys, and output missing a key
        // cannot be read back by this class's fromJSON.
        JSONObject setting = new JSONObject();
        setting.put("KeyName",keyName);
        setting.put("KeyType",keyType);
        setting.put("KeyValue",keyValue);
        setting.put("Application",application);
        return setting;
    }
}
