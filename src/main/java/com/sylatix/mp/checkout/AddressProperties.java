/*
 * JSON-mapped address rules: whether a postal code is required and the regular expression it must
 * match, both exposed through getters only.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class AddressProperties {

    @JsonField(name = "isPostalCodeRequired")
    private boolean isPostalCodeRequired;

    @JsonField(name = "postalCodeRegex")
    private String postalCodeRegex;

    AddressProperties() {
    }

    String getPostalCodeRegex() {
        return postalCodeRegex;
    }

    boolean isPostalCodeRequired() {
        return isPostalCodeRequired;
    }
}
