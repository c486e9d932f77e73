/*
 * Holds a seat designator linked to a passenger number and key, with its price, group and flags.
 * It can produce an independent copy, or convert to a Seat or SeatV2. Those conversions carry over
 * only a few fields and fill the rest with fixed literals.
 */
package com.pritarel.tma.base.models.seats

import com.pritarel.tma.base.models.seatsv2.SeatStatusV2
import com.pritarel.tma.base.models.seatsv2.SeatTypeV2
import com.pritarel.tma.base.models.seatsv2.SeatV2
import com.pritarel.PaxPrice

data class SeatDetail(
    val seatDesignator: String?,
    val compartmentDesignator: String?,
    var passengerNumber: Int,
    var passengerKey: String = "",
    var seatGroup: Int = 0,
    val price: PaxPrice = PaxPrice(),
    var autoAssigned: Boolean? = false,
    var isLocal: Boolean = false,
) {
    /**
     * Builds the new instance field by field and passes price.copy() instead of the same
     * reference. A data class's generated copy() would share the price object.
     */
    fun deepCopy() = SeatDetail(
        seatDesignator = seatDesignator,
        compartmentDesignator = compartmentDesignator,
        passengerNumber = passengerNumber,
        passengerKey = passengerKey,
        seatGroup = seatGroup,
        price = price.copy(),
        autoAssigned = autoAssigned,
        isLocal = isLocal
    )

    /**
     * Only seatDesignator (null becomes "") and seatGroup carry over. compartmentDesignator,
     * passengerNumber, passengerKey and price are dropped.
     */
    fun toSeat() = Seat(
        true,
        arrayListOf(),
        "",
        seatDesignator ?: "",
        "NS",
        seatGroup,
        0,
        0,
        2,
        2
    )

    /**
     * Marks the result with the HeldForThisSession status and the NormalSeat type. Both
     * designators map null to "", and every other argument is a fixed literal or an empty
     * collection.
     */
    fun toSeatV2() = SeatV2(
        "",
        true,
        SeatStatusV2.HeldForThisSession.value,
        compartmentDesignator ?: "",
        seatDesignator ?: "",
        SeatTypeV2.NormalSeat.value,
        "",
        0,
        seatGroup,
        0,
        "",
        0,
        0,
        2,
        2,
        0,
        0,
        0,
        ArrayList(),
        ArrayList(),
        LinkedHashMap())
}
