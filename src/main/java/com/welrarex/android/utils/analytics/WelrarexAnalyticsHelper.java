package com.welrarex.android.utils.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper for analytics
 */
public class WelrarexAnalyticsHelper {

    /**
     * Stores each value as its string form; for a repeated key, the last pair wins.
     */
    public static Map<String, Object> keyValuePairToObjectHashMap(WelrarexKeyValuePair... pairs) {
        Map<String, Object> mapValues = new HashMap<>();
        for (WelrarexKeyValuePair pair : pairs) {
            mapValues.put(pair.getKey(), pair.getStringValue());
        }

        return mapValues;
    }

    public static Map<String, String> keyValuePairToStringHashMap(WelrarexKeyValuePair... pairs) {
        Map<String, String> mapValues = new HashMap<>();
        for (WelrarexKeyValuePair pair : pairs) {
            mapValues.put(pair.getKey(), pair.getStringValue());
        }

        return mapValues;
    }
}
