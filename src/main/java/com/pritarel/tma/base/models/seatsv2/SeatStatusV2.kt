/*
 * Lists the seat states, each with a fixed integer code from 0 to 13 with no gaps.
 */
package com.pritarel.tma.base.models.seatsv2

/**
 * Until entries are reordered, value equals ordinal here.
 */
enum class SeatStatusV2(val value: Int) {
    Unknown(0),
    Reserved(1),
    Blocked(2),
    HeldForAnotherSession(3),
    HeldForThisSession(4),
    Open(5),
    Missing(6),
    CheckedIn(7),
    FleetBlocked(8),
    Restricted(9),
    Broken(10),
    ReservedForPnr(11),
    SoftBlocked(12),
    Unavailable(13)
}
