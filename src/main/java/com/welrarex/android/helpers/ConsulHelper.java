/*
 * Reads feature switches and limits from the application's shared preferences, each with a
 * hard-coded default when its key is absent. The disable* flags default to true, so those features
 * stay off until a stored false says otherwise. The lightweight low-fare switch defaults to false.
 */
package com.welrarex.android.helpers;

import com.welrarex.android.WelrarexApplication;

public class ConsulHelper {

    public static boolean useLightWeightLowFares() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("lightweightlowfare", false);
    }

    public static boolean disableCalendarLowFare() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("calendarlowfares", true);
    }

    public static boolean disableHomeViewLowFares() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("homeviewlowfares", true);
    }

    /**
     * The stored value is raised to at least 500. For example, 300 becomes 500, 700 stays 700, and
     * an absent key gives 500.
     */
    public static int getAvailableDaysForSearch() {
        int availableScheduleDays = WelrarexApplication.getApplicationPreferences().getInt("availableDaysForSearch", 500);
        if (availableScheduleDays < 500) {
            availableScheduleDays = 500;
        }
        return availableScheduleDays;
    }

    public static boolean disableFlightView() {
        return WelrarexApplication.getApplicationPreferences().getBoolean("flightviewdisabled", true);
    }

    /**
     * Gives an empty string when no value has been stored under the key.
     */
    public static String getDefaultPromoCode() {
        return WelrarexApplication.getApplicationPreferences().getString("defaultPromo", "");
    }

    public static String getRoutesForGovtApproval() {
        return WelrarexApplication.getApplicationPreferences().getString("routesForGovtApproval", "");
    }
}
