/*
 * Groups a reference, segments, passengers, an optional leg and a localization string into one
 * request; every field has a default, so an empty instance can be built.
 */
package com.pritarel.tma.base.models.boardingpass

import com.pritarel.Leg
import com.pritarel.Passenger
import com.pritarel.Segment

data class WalletRequest(
    val reference: String = "",
    val segments: ArrayList<Segment> = arrayListOf(),
    val passengers: List<Passenger> = arrayListOf(),
    val leg: Leg? = null,
    val localization: String = ""
)
