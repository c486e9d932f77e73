/*
 * Holds national ID rules read from JSON: a format string, a regular expression and whether the ID
 * is required, all read-only once filled.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
 class NationalIdProperties {
    @JsonField(name = "nationalIDFormat")
    private String nationalIDFormat;

    @JsonField(name = "nationalIDRegex")
    private String nationalIDRegex;

    @JsonField(name = "isNationalIDRequired")
    private boolean isNationalIDRequired;

    String getNationalIDFormat() {
        return nationalIDFormat;
    }

    String getNationalIDRegex() {
        return nationalIDRegex;
    }

    boolean isNationalIDRequired() {
        return isNationalIDRequired;
    }
}
