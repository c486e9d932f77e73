package com.pritarel

/**
 * Represents a [Fare].
 * @param bookingClass String
 * @param reference String
 * @param fareClass String
 * @param fareBasis String
 * @param fareInfo String
 * @constructor
 */
data class Fare(
    val bookingClass: String = "",
    val reference: String = "",
    val fareClass: String = "",
    val fareBasis: String = "",
    val fareInfo: String = ""
)
