/*
 * Two currency codes, USD and MXN, declared as plain enum constants.
 */
package com.welrarex.android.models;

public enum Currency {
    USD,
    MXN
}
