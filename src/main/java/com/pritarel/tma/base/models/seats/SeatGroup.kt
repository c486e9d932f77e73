/*
 * Pairs a seat group number with per-passenger price details.
 */
package com.pritarel.tma.base.models.seats

data class SeatGroup(
    val seatGroup: Int,
    val seatGroupDetails: List<SeatGroupDetail>)
