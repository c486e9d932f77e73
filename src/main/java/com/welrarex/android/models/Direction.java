/*
 * Two-valued direction, BACK or FORWARD, with no fields or methods.
 */
package com.welrarex.android.models;

public enum Direction {
    BACK,
    FORWARD
}
