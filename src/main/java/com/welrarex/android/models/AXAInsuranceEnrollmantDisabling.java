package com.welrarex.android.models;

/**
 * Model for the {@code android} object of the {@code AXAInsuranceEnrollment} configuration value.
 */
public class AXAInsuranceEnrollmantDisabling {

    /**
     * Whether the insurance enrollment is disabled.
     */
    public boolean disabled;

    /**
     * Whether the error handling of the insurance enrollment is disabled.
     */
    public boolean disableErrorHandling;
}
