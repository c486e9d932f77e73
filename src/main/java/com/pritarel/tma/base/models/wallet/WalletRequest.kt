/*
 * Groups a reference, segments, passengers and a localization string, each defaulting to empty, so
 * it can be built with no arguments.
 */
package com.pritarel.tma.base.models.wallet

import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.Segment

/**
 * Segments are typed as a mutable ArrayList, but passengers only as a read-only List.
 */
data class WalletRequest(val reference: String = "", val segments: ArrayList<Segment> = ArrayList(), val passengers: List<Passenger> = ArrayList(), val localization: String = "")
