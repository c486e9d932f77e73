/*
 * JSON-mapped global configuration grouping address, feature-flag, national-ID and phone-number
 * settings, each a nested mapped object with a getter.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class GlobalConfig {

    @JsonField(name = "addressProperties")
    private AddressProperties addressProperties;

    /**
     * The JSON key featureFlagsState fills a field named featureFlags.
     */
    @JsonField(name = "featureFlagsState")
    private FeatureFlags featureFlags;

    /**
     * Unlike the other three groups, the national-ID properties have a getter but no setter.
     */
    @JsonField(name = "nationalIDProperties")
    private NationalIdProperties nationalIDProperties;

    @JsonField(name = "phoneProperties")
    private PhoneNumberProperties phoneProperties;

    GlobalConfig() {
    }

    AddressProperties getAddressProperties() {
        return addressProperties;
    }

    /**
     * The feature-flag getter and setter are public, while the other accessors are
     * package-private.
     */
    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    NationalIdProperties getNationalIDProperties() {
        return nationalIDProperties;
    }

    PhoneNumberProperties getPhoneProperties() {
        return phoneProperties;
    }

    void setAddressProperties(AddressProperties addressProperties) {
        this.addressProperties = addressProperties;
    }

    public void setFeatureFlags(FeatureFlags featureFlags) {
        this.featureFlags = featureFlags;
    }

    void setPhoneProperties(PhoneNumberProperties phoneProperties) {
        this.phoneProperties = phoneProperties;
    }
}
