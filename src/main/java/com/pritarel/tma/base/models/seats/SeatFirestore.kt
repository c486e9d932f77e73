/*
 * Bundles a seat id with its display and logic data, all defaulted.
 */
package com.pritarel.tma.base.models.seats

data class SeatFirestore(
        val id: String = "",
        val seatDisplay: SeatDisplay = SeatDisplay(),
        val seatLogic: SeatLogic = SeatLogic()
)
