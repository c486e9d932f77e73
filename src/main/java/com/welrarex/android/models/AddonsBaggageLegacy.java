/*
 * Six checked-bag constants, BZRO followed by BGB1 through BGB5.
 */
package com.welrarex.android.models;

public enum AddonsBaggageLegacy {
    BZRO,
    BGB1,
    BGB2,
    BGB3,
    BGB4,
    BGB5
}
