/*
 * Groups a segment's seats under a reference, with deep copying.
 */
package com.pritarel.tma.base.models.seats

data class SeatsForSegment(
    var reference: String,
    val seatDetails: MutableList<SeatDetail>
) {
    // A null reference keeps the current one
    fun deepCopy(reference: String? = null): SeatsForSegment {
        // A new list means adding or removing seats in the copy leaves this one unchanged.
        val copiedSeatDetails = seatDetails.map { it.deepCopy() }.toMutableList()
        return copy(
            reference = reference ?: this.reference,
            seatDetails = copiedSeatDetails)
    }
}
