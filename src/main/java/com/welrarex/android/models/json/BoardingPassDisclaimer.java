/*
 * Data holder pairing a string-keyed disclaimer map with the stations it lists, overall and per
 * carrier key.
 */
package com.welrarex.android.models.json;

import java.util.List;
import java.util.Map;

public class BoardingPassDisclaimer {

    public List<String> stations;
    public Map<String, String> disclaimer;
    public Map<String, List<String>> stationsByCarrier;

}
