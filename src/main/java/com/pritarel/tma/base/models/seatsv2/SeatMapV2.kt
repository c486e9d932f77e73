/*
 * Describes one seat map: route stations, equipment, category, available unit count and decks
 * keyed by string.
 */
package com.pritarel.tma.base.models.seatsv2

/**
 * Every field defaults to empty or zero, so a bare instance has no decks.
 */
data class SeatMapV2(
    val name: String = "",
    val arrivalStation: String = "",
    val departureStation: String = "",
    val marketingCode: String = "",
    val equipmentType: String = "",
    val equipmentTypeSuffix: String = "",
    val category: Int = 0,
    val availableUnits: Int = 0,
    val decks: Map<String, SeatAvailabilityDeckV2> = emptyMap(),
    val seatmapReference: String = ""
)
