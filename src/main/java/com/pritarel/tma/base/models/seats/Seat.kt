/*
 * Holds one seat's position, size, type and availability, and answers each feature question by
 * scanning its property list for a specific type code.
 */
package com.pritarel.tma.base.models.seats

data class Seat(
        val assignable: Boolean,
        val propertyList: List<SeatProperty>,
        val seatAvailability: String,
        val seatDesignator: String,
        val seatType: String,
        val seatGroup: Int,
        val x: Int,
        val y: Int,
        val height: Int,
        val width: Int
){
    /**
     * Each feature check is true only when some property has exactly that code and a true value,
     * so a false value, another code, or an empty list all give false.
     */
    fun isAisleSeat(): Boolean {
        return propertyList.filter { it.typeCode == "AISLE" && it.value }.isNotEmpty()
    }

    fun isDisabilityAllowed(): Boolean {
        return propertyList.filter { it.typeCode == "DISABIL" && it.value }.isNotEmpty()
    }

    /**
     * Every seat type other than these two codes counts as equipment, and the comparison is
     * case-sensitive.
     */
    fun isEquipment(): Boolean {
        return seatType != "NS" && seatType != "LS"
    }

    fun isExitRowSeat(): Boolean {
        return propertyList.filter { it.typeCode == "EXITROW" && it.value }.isNotEmpty()
    }

    fun isInfantAllowed(): Boolean {
        return propertyList.filter { it.typeCode == "INFANT" && it.value }.isNotEmpty()
    }

    fun isStretchSeat(): Boolean {
        return propertyList.filter { it.typeCode == "LEGROOM" && it.value }.isNotEmpty()
    }

    fun isWindowSeat(): Boolean {
        return propertyList.filter { it.typeCode == "WINDOW" && it.value }.isNotEmpty()
    }

    fun isWingSeat(): Boolean {
        return propertyList.filter { it.typeCode == "WING" && it.value }.isNotEmpty()
    }
}
