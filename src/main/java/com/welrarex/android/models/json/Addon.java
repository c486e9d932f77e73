package com.welrarex.android.models.json;

import java.util.Map;

/**
 * Plain data holder; fields are filled by name from JSON, so renaming a field breaks the mapping.
 */
public class Addon {

    public String code;        // Type of the add-on
    public String type;        // Give most specific category name, for example RIDEXXX, SPORT
    public String category;    // Give the most generic category for the benefits, for example BAGGAGE
    public Map<String, String> localization;
}
