/*
 * Holds one month number with the list of day numbers available in that month.
 */
package com.pritarel.tma.base.models.flight

data class AvailableDatesMonth(
    var month: Int,
    var days: List<Int>
)
