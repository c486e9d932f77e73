/*
 * Holds one deck's number and its compartments, keyed by string; with no arguments, the number is
 * zero and the map is empty.
 */
package com.pritarel.tma.base.models.seatsv2

data class SeatAvailabilityDeckV2(
    val number: Int = 0,
    val compartments: Map<String, SeatCompartmentV2> = emptyMap()
)
