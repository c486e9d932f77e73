/*
 * Six extra-bag constants, BGP0 through BGP5, without fields or methods.
 */
package com.welrarex.android.models;

public enum AddonsBaggageExtraLegacy {
    BGP0,
    BGP1,
    BGP2,
    BGP3,
    BGP4,
    BGP5
}
