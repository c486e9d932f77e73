/*
 * Holds availability entries keyed by string, one ArbitraryItemAvailability per addon.
 */
package com.welrarex.android.models;

import com.welrarex.android.models.booking.ArbitraryItemAvailability;

import java.util.Map;

public class AddonAvailabilityModel {

    public Map<String, ArbitraryItemAvailability> addons;
}
