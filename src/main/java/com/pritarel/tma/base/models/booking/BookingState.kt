/*
 * Names the booking flow steps, from flight search through seats and add-ons to payment and
 * confirmation.
 */
package com.pritarel.tma.base.models.booking

enum class BookingState {
    SEARCH_FLIGHT,
    SELECT_FLIGHT,
    SELECT_RETURN_FLIGHT,
    PASSENGER,
    BUNDLES,
    SEAT,
    ADDONS,
    CONFIRM_PAYMENT,
    PAYMENT,
    ORDER_CONFIRMATION
}
