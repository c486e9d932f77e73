/*
 * Holds one compartment's seat list with its designator, orientation, sequence, length, width and
 * available units.
 */
package com.pritarel.tma.base.models.seats

data class SeatCompartment (
    val availableUnits: Int,
    val compartmentDesignator: String,
    val orientation: Int,
    val seats: List<Seat>,
    val sequence: Int,
    val length: Int,
    val width: Int,
)
