/*
 * Holds a numbered seat group and its fee entries; both fields are required.
 */
package com.pritarel.tma.base.models.seatsv2

data class SeatGroupV2 (
    val group: Int,
    val fees: List<SeatGroupDetailV2>
)
