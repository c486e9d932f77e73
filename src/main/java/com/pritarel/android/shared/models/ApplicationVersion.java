/*
 * Carries version metadata and compares its string version codes, parsed as integers, against a
 * code supplied by the caller.
 */
package com.pritarel.android.shared.models;

import android.os.Build;

import java.util.Map;

public class ApplicationVersion {

    public String versionCode;
    public String versionName;
    public String deviceType;
    public String applicationUrl;
    public Map<String, String> versionDescription;
    public Map<String, String> alertTitle;
    public AlertButtonText alertButton;
    public String minimumVersionCode;
    public String minimumVersionName;
    public String downloadUrl;
    public String minimumSystemVersion;
    /**
     * Set by the field initializer from the SDK level of the device running the code, not from any
     * parsed data.
     */
    public final int currentApiVersion = Build.VERSION.SDK_INT;


    /**
     * True only when versionCode is strictly greater, e.g. "42" against 41 gives true and against
     * 42 gives false; a null or non-numeric versionCode makes parseInt throw.
     */
    public boolean isUpdateAvailable(Integer version) {
        int versionInt = Integer.parseInt(versionCode);
        return (versionInt > version);
    }

    /**
     * Uses the same strict comparison against minimumVersionCode, so an equal code does not
     * require an update.
     */
    public boolean isUpdateRequired(Integer version) {
        int minimumVersionInt = Integer.parseInt(minimumVersionCode);
        return (minimumVersionInt > version);
    }
}
