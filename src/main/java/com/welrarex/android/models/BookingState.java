/*
 * Booking flow steps, declared in order from flight search to order confirmation.
 */
package com.welrarex.android.models;

public enum BookingState {
    SEARCH_FLIGHT,
    SELECT_FLIGHT,
    PASSENGER,
    ADDONS,
    PAYMENT,
    ORDER_CONFIRMATION
}
