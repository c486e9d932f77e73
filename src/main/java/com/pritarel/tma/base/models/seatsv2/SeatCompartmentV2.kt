/*
 * Holds one compartment's layout numbers and seats; seat lookup by designator searches every
 * compartment's units.
 */
package com.pritarel.tma.base.models.seatsv2

/**
 * Only units lacks a default, so callers must always supply the seat list.
 */
data class SeatCompartmentV2(
    val availableUnits: Int = 0,
    val designator: String = "",
    val length: Int = 0,
    val width: Int = 0,
    val sequence: Int = 0,
    val orientation: Int = 0,
    val units: List<SeatV2>
)
