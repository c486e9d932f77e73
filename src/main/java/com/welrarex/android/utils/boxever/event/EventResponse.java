/*
 * Event reply parsed from JSON. Named fields bind by key, and any unmatched property lands in a
 * map that is written back as top-level keys when the reply is serialized again.
 */
package com.welrarex.android.utils.boxever.event;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.welrarex.android.utils.boxever.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventResponse extends Response {

    public String channel;
    public Date created;
    public String type;
    public String b_cer;
    public String pos;

    /**
     * Starts empty, so a reply that omits this key leaves an empty list rather than null.
     */
    public List<String> event_ref = new ArrayList<>();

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
