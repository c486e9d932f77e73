package com.pritarel.tma.base.models.shared

/**
 * Represents a number of available units.
 * @param units Int
 * @constructor
 */
data class Availability(
    val units: Int = 0
)
