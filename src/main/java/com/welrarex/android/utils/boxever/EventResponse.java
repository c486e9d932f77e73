/*
 * A reply to an event call, with fixed fields for the known keys. During parsing, Jackson passes
 * any unknown key to add, which stores it in any_data. When writing JSON, getAnyData puts those
 * entries back out as top-level properties.
 */
package com.welrarex.android.utils.boxever;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventResponse extends Response{

    public String type;
    public String channel;
    public String pos;
    public List<String> event_ref = new ArrayList<String>();
    public String b_cer;
    public Date created;

    private HashMap<String,Object> any_data = new HashMap<String,Object>();

    @JsonAnySetter
    public void add(String name,Object data)
    {
        this.any_data.put(name,data);
    }

    @JsonAnyGetter
    public Map<String,Object> getAnyData()
    {
        return this.any_data;
    }

}
