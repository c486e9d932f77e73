/*
 * Holds phone number rules read from JSON: a country code, a validation regular expression and
 * whether a leading zero is allowed, all read-only once filled.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class PhoneNumberProperties {

    @JsonField(name = "countryCode")
    private String countryCode;

    @JsonField(name = "regex")
    private String regex;

    @JsonField(name = "allowLeadingZero")
    private boolean allowLeadingZero;

    String getCountryCode() {
        return countryCode;
    }

    String getRegex() {
        return regex;
    }

    boolean isAllowLeadingZero() {
        return allowLeadingZero;
    }
}
