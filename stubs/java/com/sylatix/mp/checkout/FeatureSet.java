/*
 * Stand-in for the Masterpass checkout library's set of enabled checkout features (the library is
 * not served by any registry here).
 */
package com.sylatix.mp.checkout;

import java.util.EnumSet;
import java.util.Set;

class FeatureSet {

    enum Feature {
        PIN_AUTHENTICATION
    }

    private final Set<Feature> enabled = EnumSet.noneOf(Feature.class);

    boolean isEnabled(Feature feature) {
        return enabled.contains(feature);
    }
}
