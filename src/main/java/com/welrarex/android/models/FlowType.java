/*
 * Two flow kinds: the booking flow and the MMB flow.
 */
package com.welrarex.android.models;

public enum FlowType {
    BOOKINGFLOW,
    MMBFLOW
}
