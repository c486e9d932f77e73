/*
 * Immutable lookup entry of codes, numbers and flags; every property has a default, so a
 * no-argument construction gives empty strings, zeros and false.
 */
package com.pritarel.tma.base.models.seatsv2

data class SeatSSRLookupV2(
    val ssrCode: String = "",
    val name: String = "",
    val feeCode: String = "",
    val ssrType: Int = 0,
    val inActive: Boolean = false,
    val unitvalues: Int = 0,
    val limitPerPassenger: Int = 0,
    val boardingZone: Int = 0,
    val allowed: Boolean = false,
    val seatRestriction: Int = 0
)
