package com.welrarex.android.models;

import com.welrarex.android.helpers.Helpers;

import java.util.HashMap;

/**
 * Model for the {@code AXAInsuranceEnrollment} configuration value.
 */

public class AXAInsuranceEnrollment {

    public AXAInsuranceEnrollmantDisabling android;


    /**
     * Error messages keyed by language code.
     */
    public HashMap<String, String> errorMessage;

    /**
     * Throws when the android object is missing from the configuration.
     */
    public boolean disableEnrollment() {
        return this.android.disabled;
    }

    public boolean disableErrorManagement() {
        return this.android.disableErrorHandling;
    }

    /**
     * Getter method to access {@code errorMessage}
     *
     * @return Error message string as per current application language.
     */
    public String getErrorMessage() {
        // Returns null when no message exists for the current language; returns an empty string
        // only when the whole map is missing.
        if (this.errorMessage != null) {
            return this.errorMessage.get(Helpers.getLanguageCode());
        }
        return "";
    }


}
