/*
 * Booking statuses, each paired with a string value equal to its name except CANCELED, whose value
 * is spelled "CANCELLED".
 */
package com.pritarel.tma.base.models.booking

enum class BookingStatus(val value: String) {
    CONFIRMED("CONFIRMED"),
    CANCELED("CANCELLED"),
    HOLD("HOLD"),
    HOLD_FARE("HOLD_FARE"),
    PENDING_PAYMENT("PENDING_PAYMENT"),
    HOLD_CANCELED("HOLD_CANCELED"),
    UNCONFIRMED("UNCONFIRMED"),
    WAITLISTED("WAITLISTED"),
    UNMAPPED("UNMAPPED")
}
