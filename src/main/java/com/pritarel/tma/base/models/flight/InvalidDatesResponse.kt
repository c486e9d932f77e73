/*
 * Mutable list of disabled date strings plus a last available date, both defaulting to empty.
 */
package com.pritarel.tma.base.models.flight

data class InvalidDatesResponse(
    var disabledDates: List<String> = listOf(),
    var lastAvailableDate: String = ""
)
