/*
 * Holds one extension entry of five strings (key name, type, value, application, account code) and
 * maps each to a JSON key of matching capitalized name; both directions declare JSONException.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

//Profile extension vo
public class LCProfileExtensionVO implements JSONAble {

   public String keyName;
   public String keyType;
   public String keyValue;
   public String application;
   public String accountCode;

   @Override
   public void fromJSON(final JSONObject json) throws JSONException {
       
       // All five keys are required; getString throws on the first one that is absent and leaves
       // the later fields at their previous values.
       keyName = json.getString("KeyName");
       keyType = json.getString("KeyType");
       keyValue = json.getString("KeyValue");
       application = json.getString("Application");
       accountCode = json.getString("AccountCode");

   }


   @Override
   public JSONObject toJSON() throws JSONException {
       final JSONObject json = new JSONObject();
       json.put("KeyName", keyName);
       json.put("KeyType", keyType);
       json.put("KeyValue", keyValue);
       json.put("Application", application);
       json.put("AccountCode", accountCode);

       return json;
   }

}
