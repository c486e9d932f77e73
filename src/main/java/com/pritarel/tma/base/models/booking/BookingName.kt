package com.pritarel.tma.base.models.booking

/** The first passenger's name shown on a booking card. */
data class BookingName(
    var firstName: String = "",
    var lastName: String = ""
)
