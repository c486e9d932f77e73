/*
 * Ties one passenger key to that passenger's seat groups, looked up by string key.
 */
package com.pritarel.tma.base.models.seatsv2

data class SeatGroupFeeV2(
    val passengerKey: String = "",
    val groups: Map<String, SeatGroupV2> = emptyMap()
)
