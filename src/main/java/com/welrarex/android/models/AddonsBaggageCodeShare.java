/*
 * Codeshare checked-bag options: a no-bag value, then FBG1 through FBG5.
 */
package com.welrarex.android.models;

public enum AddonsBaggageCodeShare {
    NO_CHECKED_BAG,
    FBG1,
    FBG2,
    FBG3,
    FBG4,
    FBG5
}
