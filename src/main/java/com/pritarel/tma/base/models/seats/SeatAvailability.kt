/*
 * Answers seat-map lookups: it holds compartments of seats and a list of seat groups whose details
 * carry per-passenger prices. A seat is tied to its price through its seatGroup value. A lookup
 * finds the first SeatGroup with that value, then the first detail with a matching
 * passengerNumber, then reads totalPrice or currency from that detail's seatPrice. A broken link
 * anywhere in that chain gives BigDecimal.ZERO or an empty string instead of null. Some lookups
 * retry using the group of the compartment seat that has the same designator.
 */
package com.pritarel.tma.base.models.seats

import com.pritarel.Passenger
import java.math.BigDecimal
import java.util.Currency

data class SeatAvailability(
    val compartments: MutableList<SeatCompartment> = mutableListOf(),
    val seatGroups: MutableList<SeatGroup> = mutableListOf()
) {
    /**
     * Flattens the seats of all compartments in order and returns the first one whose designator
     * is equal, so a duplicate designator resolves to the earliest compartment.
     */
    fun getSeatByDesignator(seatDesignator: String?): Seat? {
        val seats: MutableList<Seat> = mutableListOf()
        this.compartments.forEach { compartment: SeatCompartment ->
            seats.addAll(compartment.seats)
        }

        return seats.firstOrNull { it.seatDesignator == seatDesignator }
    }

    /**
     * Keeps scanning after a match, so when several compartments hold that designator the last one
     * wins; the result is an empty string when none does.
     */
    fun getCompartmentDesignatorForSeat(seat: Seat?): String {
        var cmp = ""
        compartments.forEach {compartment ->
            val hasSeat = compartment.seats.firstOrNull { it.seatDesignator == seat?.seatDesignator }
            if (hasSeat != null) {
                cmp = compartment.compartmentDesignator
            }
        }
        return cmp
    }

    fun getFormattedPriceForSeat(seat: Seat?, passenger: Passenger?): String {
        // A null passenger passes a null number, which then matches only a detail whose
        // passengerNumber is null.
        return getFormattedPriceForSeat(seat,passenger?.passengerNumber)
    }


    /**
     * Joins symbol, price and code with spaces; for example, a USD total of 12.50 under a locale
     * whose symbol is $ gives "$ 12.50 USD", and no match gives " 0 ".
     */
    fun getFormattedPriceForSeat(seat: Seat?, passengerNumber: Int?): String {
        var price = BigDecimal.ZERO
        var currency: String? = null
        // Price and currency come from the same detail, so a detail with a currency but no total
        // still shows a price of 0.
        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
            price = it
        }

        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.currency?.let {
            currency = it
        }

        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217;
        // when no matching group detail supplied a currency, the symbol and code are empty.
        val formatSymbol = currency?.let { Currency.getInstance(it).symbol } ?: ""

        return "$formatSymbol $price ${currency ?: ""}"
    }


    /**
     * Uses the same lookup as the method above but drops the trailing code; for example, the USD
     * case gives "$ 12.50".
     */
    fun getFormattedPriceForSeatSymbol(seat: Seat?, passengerNumber: Int?): String {
        var price = BigDecimal.ZERO
        var currency: String? = null
        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
            price = it
        }

        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.currency?.let {
            currency = it
        }

        val formatSymbol = currency?.let { Currency.getInstance(it).symbol } ?: ""

        return "$formatSymbol $price"
    }
    
    /**
     * Returns only the currency code, trying the seat's own group first.
     */
    fun getPriceCurrencyForSeat(seat: Seat?, passengerNumber: Int?): String {
        var currency: String? = null
        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.currency?.let {
            currency = it
        }

        // Fall back to the seat group of the seat found by its designator
        if (currency == null) {
            var seats: MutableList<Seat> = mutableListOf()
            compartments.forEach { compartment: SeatCompartment ->
                seats.addAll(compartment.seats)
            }
            // The group is taken from the compartment copy of the seat, which matters when the
            // passed seat's seatGroup differs from it or is null.
            val seatgroup = seats.firstOrNull {it.seatDesignator == seat?.seatDesignator}?.seatGroup
            seatGroups.firstOrNull { it.seatGroup == seatgroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.currency?.let {
                return it
            }
            // The early returns mean the final line only handles a currency found by the first
            // lookup.
            return ""
        }

        return currency ?: ""
    }

    fun getFormattedPriceForSeatSymbol(seatgroup: Int?, passengerNumber: Int?): String {
        // The price starts as an empty string rather than zero, so a missing total yields just the
        // symbol and a space, unlike the seat overload, which prints 0.
        var price: Any = ""
        var currency: String? = null
        seatGroups.firstOrNull { it.seatGroup == seatgroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
            price = it
        }

        seatGroups.firstOrNull { it.seatGroup == seatgroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.currency?.let {
            currency = it
        }

        val formatSymbol = currency?.let { Currency.getInstance(it).symbol }

        // The elvis gives an empty symbol when no currency was found.
        return "${formatSymbol ?: ""} $price"
    }

    /**
     * The null check in the predicate means a null passenger never matches, unlike the Int
     * overload, where a null number can match.
     */
    fun getPriceForSeat(seat: Seat?, passenger: Passenger?): BigDecimal {
        var price = BigDecimal.ZERO

        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{ passenger != null && it.passengerNumber == passenger.passengerNumber }?.seatPrice?.totalPrice?.let {
            price = it
        }
        return price
    }

    fun getPriceForSeat(seat: Seat?, passengerNumber: Int?): BigDecimal {
        var price = BigDecimal.ZERO

        seatGroups.firstOrNull { it.seatGroup == seat?.seatGroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
            price = it
        }
        
        // Fall back to the seat group of the seat found by its designator
        if (price == BigDecimal.ZERO) {
            var seats: MutableList<Seat> = mutableListOf()
            compartments.forEach { compartment: SeatCompartment ->
                seats.addAll(compartment.seats)
            }
            val seatgroup = seats.firstOrNull {it.seatDesignator == seat?.seatDesignator}?.seatGroup
            seatGroups.firstOrNull { it.seatGroup == seatgroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
                price = it
            }
        }

        return price
    }

    /**
     * Looks up the group number directly, with no designator fallback, and returns zero when no
     * total is found.
     */
    fun getPriceForSeat(seatgroup: Int?, passengerNumber: Int?): BigDecimal {
        var price = BigDecimal.ZERO

        seatGroups.firstOrNull { it.seatGroup == seatgroup }?.seatGroupDetails?.firstOrNull{it.passengerNumber == passengerNumber}?.seatPrice?.totalPrice?.let {
            price = it
        }
        return price
    }
}
