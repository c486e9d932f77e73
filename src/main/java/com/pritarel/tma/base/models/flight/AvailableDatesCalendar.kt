/*
 * Groups the months that have available days under one calendar year, as nested inside a
 * response's calendar list.
 */
package com.pritarel.tma.base.models.flight

data class AvailableDatesCalendar(
    val year: Int,
    val month: List<AvailableDatesMonth>
)
