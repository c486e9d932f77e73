/*
 * A traveller record for JSON mapping. Known fields map directly. addData stores unknown keys in
 * anyData, and getAnyData writes them back out as top-level properties. @JsonIgnore stops the map
 * itself from appearing as a property.
 */
package com.welrarex.android.utils.boxever;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Traveller{

    /**
     * Passenger type codes held in the type field.
     */
    public static enum Type
    {
        ADT,
        YCD,
        STU,
        YTH,
        CHD,
        INFT
    }

    public String traveller_ref;
    public String title;
    public String firstname;
    public String lastname;
    public Date dob;
    public String nationality;
    public String ffn;
    public String passport_no;
    public Type type; //Type of passanger ADT,YCD,STU,YTH,CHD,INFT

    @JsonIgnore
    private Map<String,Object> anyData = new HashMap<String,Object>();

    @JsonAnySetter
    public void addData(String key,Object value){
        anyData.put(key,value);
    }

    @JsonAnyGetter
    public Map<String,Object> getAnyData(){
        return anyData;
    }
}
