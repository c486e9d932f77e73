/*
 * An ArrayList of key-value pairs that analytics providers fill and then turn into the map or JSON
 * form their SDK takes. Duplicate keys may sit in the list, lookups scan it in order, and in
 * either converted form the last pair with a given key wins.
 */
package com.welrarex.android.utils.analytics;

import com.ralrimex.android.analytics.utils.KeyValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WelrarexKeyValuePairList extends ArrayList<KeyValuePair> {

    /**
     * A null varargs array gives an empty list rather than a failure.
     */
    public static WelrarexKeyValuePairList createList(KeyValuePair... values){
        WelrarexKeyValuePairList list = new WelrarexKeyValuePairList();
        if(values != null)
            list.addAll(Arrays.asList(values));
        return list;
    }

    public KeyValuePair getPairForKey(String key){
        for(KeyValuePair p : this){
            if (p.getKey().equals(key))
                return p;
        }

        return null;
    }

    public HashMap<String,Object> toHashMap(){
        HashMap<String,Object> hashMap = new HashMap<>();
        for (KeyValuePair p : this){
            hashMap.put(p.getKey(),p.getValue());
        }
        return hashMap;
    }

    /**
     * A pair whose put throws JSONException is printed and skipped, and the remaining pairs are
     * still added.
     */
    public JSONObject toJson(){
        JSONObject object = new JSONObject();
        for (KeyValuePair p : this){
            try {
                object.put(p.getKey(),p.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

}
