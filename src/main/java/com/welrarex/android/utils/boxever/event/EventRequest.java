/*
 * Event payload sent through the shared transport: named public fields serialize under their own
 * names, and keys with no matching field travel in a side map.
 */
package com.welrarex.android.utils.boxever.event;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.welrarex.android.utils.boxever.Request;

import java.util.HashMap;
import java.util.Map;

public class EventRequest extends Request {

    public String channel;
    public String type;
    public String pos;
    public String page;
    public String language;

    public String browser_id;


    /**
     * Filled by add and returned by getAnyData, so its entries are written as top-level keys
     * beside the named fields rather than as a nested object; a repeated key overwrites.
     */
    private HashMap<String, Object> any_data = new HashMap<>();

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }
}
