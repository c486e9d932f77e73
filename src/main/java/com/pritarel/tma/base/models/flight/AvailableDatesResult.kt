/*
 * Carries the success flag that getValidDates checks and optional messages with code, text and pax
 * key; since the flag defaults to false, a missing result yields no dates.
 */
package com.pritarel.tma.base.models.flight

data class AvailableDatesResult(
    var msgs: ArrayList<AvailableDatesMessage>? = null,
    var isSuccess: Boolean = false
) {
    data class AvailableDatesMessage(
        val code: Int?,
        val msgText: String?,
        val paxKey: String?
    )
}
