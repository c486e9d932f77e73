/*
 * Three checked-bag addon options, one of them for no checked bag.
 */
package com.welrarex.android.models;

public enum AddonsBaggage {
    NO_CHECKED_BAG,
    BGB1,
    BGBN
}
