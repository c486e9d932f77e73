package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * Flags for which actions the booking card offers, each read from the matching serialized key.
 */
data class BookingCardButtons(
    @c_2("boardingpass")
    val boardingpass: Boolean,
    @c_2("checkin")
    val checkin: Boolean,
    @c_2("checkinAllowed")
    val checkinAllowed: Boolean,
    @c_2("checkinBlocked")
    val checkinBlocked: Boolean,
    @c_2("documentVerifyBlocked")
    val documentVerifyBlocked: Boolean)
