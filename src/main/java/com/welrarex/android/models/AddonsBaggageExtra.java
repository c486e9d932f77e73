/*
 * Extra checked-bag options: a no-extras value plus BGP1 and BGPN.
 */
package com.welrarex.android.models;

public enum AddonsBaggageExtra {
    NO_CHECKED_BAG_EXTRAS,
    BGP1,
    BGPN
}
