/*
 * Describes one booking as read by Gson from JSON, where each @SerializedName gives the JSON key
 * for its property. The only behavior, validBookingCard, walks the journey's segments and hands
 * each check to that segment's own validSegment.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.ssr.SSR
import java.math.BigDecimal

data class BookingCard(
    @SerializedName("reference")
    val reference: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("journey")
    val journey: BookingCardJourney,
    @SerializedName("buttons")
    val bookingCardButtons: BookingCardButtons,
    val checkedIn: Boolean,
    val checkedInEndDate: String,
    val checkedInStartDate: String,
    val departed: Boolean,
    val departureTerminal: String?,
    var userId: String = "",
    @SerializedName("bookingName")
    val bookingName: BookingName?,
    @SerializedName("bookingStatus")
    var bookingStatus: String = "",
    @SerializedName("holdDateTime")
    var holdDateTime: String? = "",
    @SerializedName("mmbAllowance")
    var mmbAllowance: MMBAllowance? = null,
    @SerializedName("mmbMealAllowance")
    var mmbMealAllowance: MMBAllowance? = null,
    @SerializedName("ssrs")
    var ssrs: ArrayList<SSR>? = arrayListOf(),
    @SerializedName("fees")
    var fees: ArrayList<FeeObject>? = arrayListOf(),
    @SerializedName("seats")
    var seats: ArrayList<SeatsForSegment>? = arrayListOf(),
    @SerializedName("balanceDue")
    var balanceDue: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("channelType")
    var channelType: String? = "",
    @SerializedName("iatcStatus")
    var iatcStatus: Boolean? = null,
    var lastUpdated: String? = null,
    val verifyDocumentsStartDate: String? = ""
) {
    /**
     * Returns false as soon as any segment fails validSegment, so later segments are not checked;
     * an empty segment list gives true.
     */
    fun validBookingCard(): Boolean {
        journey.segments.forEach { segment ->
            if (segment.validSegment().not()) {
                // This return leaves validBookingCard itself from inside the forEach lambda, which
                // Kotlin allows because forEach is inline.
                return false
            }
        }
        return true
    }
}
