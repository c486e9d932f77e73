/*
 * Converts KeyValuePair varargs into a new HashMap keyed by getKey with getStringValue values. No
 * arguments give an empty map, and a repeated key keeps its last value.
 */
package com.welrarex.android.utils.analytics;

import com.ralrimex.android.analytics.utils.KeyValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper for analytics
 */
public class WelrarexAnalyticsHelper {

    /**
     * Identical to the String version except for the declared value type; the values are still the
     * pairs' string values.
     */
    public static Map<String, Object> keyValuePairToObjectHashMap(KeyValuePair... pairs) {
        Map<String, Object> mapValues = new HashMap<>();
        for (KeyValuePair pair : pairs) {
            mapValues.put(pair.getKey(), pair.getStringValue());
        }

        return mapValues;
    }

    public static Map<String, String> keyValuePairToStringHashMap(KeyValuePair... pairs) {
        Map<String, String> mapValues = new HashMap<>();
        for (KeyValuePair pair : pairs) {
            mapValues.put(pair.getKey(), pair.getStringValue());
        }

        return mapValues;
    }
}
