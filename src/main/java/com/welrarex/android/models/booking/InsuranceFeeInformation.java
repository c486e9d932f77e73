/*
 * Holds insurance description and title texts as two string-keyed maps.
 */
package com.welrarex.android.models.booking;

import java.util.Map;

public class InsuranceFeeInformation {
    public Map<String, String> description;
    public Map<String, String> title;
}
