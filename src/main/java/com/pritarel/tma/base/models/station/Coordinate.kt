/*
 * Holds a point as longitude then latitude, both defaulting to zero.
 */
package com.pritarel.tma.base.models.station

data class Coordinate(
    val longitude: Double = 0.0,
    val latitude: Double = 0.0
)
