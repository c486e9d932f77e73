/*
 * Pairs a passenger number with a ticket code, defaulting to zero and an empty string.
 */
package com.pritarel.tma.base.models.booking

data class Eticket(
    var passengerNumber: Int = 0,
    var code: String = ""
)
