/*
 * Holds preselection settings: flight type, round-trip flag, route, and lists of disallowed
 * countries, allowed fares, roles and carrier codes, and default SSRs.
 */
package com.welrarex.android.models.booking;

import java.util.List;

public class PreSelectItem {
    public int flightType;
    public boolean roundTrip;
    public List<String> nonAllowedCountries;

    public List<String> allowedFares;
    public List<String> allowedRoles;
    public List<String> carrierCodes;
    public List<String> defaultSSRs;

    public String route;
}
