/*
 * Change-flight steps; like BookingState but without a passenger step.
 */
package com.welrarex.android.models;

public enum ChangeFlightState {
    SEARCH_FLIGHT,
    SELECT_FLIGHT,
    ADDONS,
    PAYMENT,
    ORDER_CONFIRMATION
}
