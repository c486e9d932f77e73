/*
 * Plain data holder for a boarding-pass request: a reference, segments, passengers and a
 * localization string.
 */
package com.pritarel.tma.base.models.boardingpass

import com.pritarel.Passenger
import com.pritarel.Segment

data class BoardingPassRequest(
    val reference: String = "",
    val segments: ArrayList<Segment> = arrayListOf(),
    val passengers: List<Passenger> = arrayListOf(),
    val localization: String = ""
)
