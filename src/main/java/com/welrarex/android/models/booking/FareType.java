/*
 * Lists twelve fare kinds, one for each mix of plus, preferential or regular fare, domestic or
 * international route, and plain or VCLUB variant.
 */
package com.welrarex.android.models.booking;

public enum FareType {
    plusFareDomestic, plusFareDomesticVCLUB, plusFareInternational, plusFareInternationalVCLUB,
    preferentialFareDomestic, preferentialFareDomesticVCLUB, preferentialFareInternational, preferentialFareInternationalVCLUB,
    regularFareDomestic, regularFareDomesticVCLUB, regularFareInternational, regularFareInternationalVCLUB
}
