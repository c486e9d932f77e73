/*
 * Station data holder: code, distance, localized names and terminals as string maps, country code,
 * time zone id, served markets and a coordinate.
 */
package com.welrarex.android.models.json;

import java.util.List;
import java.util.Map;

public class Station {

    public String              code;
    public int                 distance;
    public Map<String,String>  localization;
    public Map<String,String>  terminal;
    public String              countryCode;
    public String              timeZoneId;
    public List<Market>        markets;
    public Coordinate          coordinate;
}
