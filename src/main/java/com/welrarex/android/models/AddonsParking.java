/*
 * Four parking addon codes, CAR1 through CAR4, without fields.
 */
package com.welrarex.android.models;

public enum AddonsParking {
    CAR1,
    CAR2,
    CAR3,
    CAR4
}
