package com.pritarel.tma.base.models.seatsv2

import java.math.BigDecimal

data class SeatAvailabilityV2(
    val seatMap: SeatMapV2 = SeatMapV2(),
    val fees: Map<String, SeatGroupFeeV2>, // keyed by passenger id
    val ssrLookup: Map<String, SeatSSRLookupV2>
) {
    fun getPriceCurrencyForSeat(seat: SeatV2?): String {
        // The currency comes from the first passenger's fee entry whatever the seat, so all
        // passengers' fees are assumed to share one currency; no fees gives "".
        fees.values.firstOrNull()?.let { firstFee ->
            return firstFee.groups?.get(seat?.group?.toString() ?: "")?.fees?.firstOrNull()?.serviceCharges?.firstOrNull()?.currencyCode ?: ""
        }
        return ""
    }
    fun getPriceForSeat(seat: SeatV2?, passengerId: String?): BigDecimal {
        if (passengerId != null) {
            // A missing passenger, group, fee or service charge yields zero rather than null, so
            // zero can mean either free or unpriced.
            return fees[passengerId]?.groups?.get(seat?.group?.toString() ?: "")?.fees?.firstOrNull()?.serviceCharges?.firstOrNull()?.amount ?: BigDecimal.ZERO
        }
        // When passengerId is null, use the first passenger key from the seat's availabilityPerPassenger.
        if (seat?.availabilityPerPassenger?.isNotEmpty() == true) {
            // Take the first passenger key
            val firstPassengerId = seat.availabilityPerPassenger?.keys?.firstOrNull() ?: ""
            // An empty passenger id falls through the map lookup to zero.
            return fees[firstPassengerId]?.groups?.get(seat?.group?.toString() ?: "")?.fees?.firstOrNull()?.serviceCharges?.firstOrNull()?.amount ?: BigDecimal.ZERO
        } else {
            // Without per-passenger availability, the price comes from whichever fee entry is
            // first in the map.
            return fees.values.firstOrNull()?.groups?.get(seat?.group?.toString() ?: "")?.fees?.firstOrNull()?.serviceCharges?.firstOrNull()?.amount ?: BigDecimal.ZERO
        }
    }
    fun getPriceForSeat(group: Int?, passengerId: String?): BigDecimal {
        if (passengerId != null) {
            // Use the provided passengerId to look up the seat price.
            return fees[passengerId]?.groups?.get(group?.toString() ?: "")?.fees?.firstOrNull()
                ?.serviceCharges?.firstOrNull()?.amount ?: BigDecimal.ZERO
        } else {
            // When passengerId is null, take the price from the first fee in the collection.
            return fees.values.firstOrNull()?.groups?.get(group?.toString() ?: "")?.fees?.firstOrNull()
                ?.serviceCharges?.firstOrNull()?.amount ?: BigDecimal.ZERO
        }
    }
    /**
     * Unlike getPriceCurrencyForSeat, this takes the first group of the first fee, not a specific
     * seat's group.
     */
    val currency: String
        get() {
            fees.values.firstOrNull()?.let { firstAvailableFee ->
                return firstAvailableFee.groups?.values?.firstOrNull()?.fees?.firstOrNull()?.serviceCharges?.firstOrNull()?.currencyCode ?: ""
            }
            return ""
        }

    /**
     * A null designator matches only a seat whose designator is null; otherwise the first match
     * across decks wins.
     */
    fun getSeatByDesignator(designator: String?): SeatV2? {
        // Flatten compartments from all decks.
        val compartments: List<SeatCompartmentV2> = seatMap.decks.values.flatMap { it.compartments.values }
        // Extract all units (seats) across the compartments.
        val allUnits: List<SeatV2> = compartments.flatMap { it.units }
        // Return the seat if its designator matches.
        return allUnits.find { it.designator == designator }
    }
}
