/*
 * Links one passenger number to that passenger's seat price.
 */
package com.pritarel.tma.base.models.seats

import com.pritarel.PaxPrice

data class SeatGroupDetail(
    val passengerNumber: Int,
    val seatPrice: PaxPrice)
