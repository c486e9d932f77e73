/*
 * Immutable departure and arrival codes, both required with no defaults.
 */
package com.pritarel.tma.base.models.flight

data class InvalidDatesRequest(
    val departureCode: String,
    val arrivalCode: String
)
