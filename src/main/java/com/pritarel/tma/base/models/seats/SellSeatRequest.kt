/*
 * Carries the seats to sell together with their segment.
 */
package com.pritarel.tma.base.models.seats

import com.pritarel.Segment

data class SellSeatRequest(
        val segmentDTO: Segment,
        val seatRequests: MutableList<SeatDetail>)
