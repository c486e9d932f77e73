package com.pritarel.tma.base.models.booking

import Y6.c_2
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.ssr.SSR
import java.math.BigDecimal

/**
 * Booking summary shown as a card. Fields without a serialized-name annotation are keyed by their
 * own property names, and defaults apply only when a value is missing from the source.
 */
data class BookingCard(
    @c_2("reference")
    val reference: String,
    @c_2("name")
    val name: String,
    @c_2("journey")
    val journey: BookingCardJourney,
    @c_2("buttons")
    val bookingCardButtons: BookingCardButtons,
    val checkedIn: Boolean,
    val checkedInEndDate: String,
    val checkedInStartDate: String,
    val departed: Boolean,
    val departureTerminal: String?,
    var userId: String = "",
    @c_2("bookingName")
    val bookingName: BookingName?,
    @c_2("bookingStatus")
    var bookingStatus: String = "",
    @c_2("holdDateTime")
    var holdDateTime: String? = "",
    @c_2("mmbAllowance")
    var mmbAllowance: MMBAllowance? = null,
    @c_2("mmbMealAllowance")
    var mmbMealAllowance: MMBAllowance? = null,
    @c_2("ssrs")
    var ssrs: ArrayList<SSR>? = arrayListOf(),
    @c_2("fees")
    var fees: ArrayList<FeeObject>? = arrayListOf(),
    @c_2("seats")
    var seats: ArrayList<SeatsForSegment>? = arrayListOf(),
    @c_2("balanceDue")
    var balanceDue: BigDecimal? = BigDecimal.ZERO,
    @c_2("channelType")
    var channelType: String? = "",
    @c_2("iatcStatus")
    var iatcStatus: Boolean? = null,
    var lastUpdated: String? = null,
    val verifyDocumentsStartDate: String? = ""
) {
    /**
     * A card is valid only when every segment of its journey passes validSegment. A journey with
     * no segments counts as valid.
     */
    fun validBookingCard(): Boolean {
        journey.segments.forEach { segment ->
            if (segment.validSegment().not()) {
                // Stops at the first invalid segment, so later segments are not checked.
                return false
            }
        }
        return true
    }
}
