/*
 * Maps one account entry to and from JSON under three required keys. A JSONException from a
 * missing key rises unchanged into the list loop in LCProfileVO.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSubscribedAccountVO implements JSONAble {

    public String alias;
    public String accountCode;
    public boolean active;

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        this.alias = json.getString("Alias");
        this.accountCode = json.getString("AccountCode");
        // The field is named active, but the key is Activated in both directions.
        this.active = json.getBoolean("Activated");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject subscriberAccount = new JSONObject();
        subscriberAccount.put("Alias",this.alias);
        subscriberAccount.put("AccountCode",this.accountCode);
        subscriberAccount.put("Activated",this.active);
        return subscriberAccount;
    }
}
