/*
 * Holds one seat from a seat map: position, size, class, status codes, flagged properties and
 * per-passenger availability. Its query methods answer availability for one passenger or for the
 * seat as a whole, and derive features such as aisle, window or exit row from property codes whose
 * flag is true.
 */
package com.pritarel.tma.base.models.seatsv2

data class SeatV2(
	val unitKey: String = "",
	val assignable: Boolean = false,
	val availability: Int = 0,
	val compartmentDesignator: String = "",
	val designator: String = "",
	val type: Int = 0,
	val travelClassCode: String = "",
	val set: Int = 0,
	val group: Int = 0,
	val priority: Int = 0,
	val text: String = "",
	val setVacancy: Int = 0,
	val angle: Int = 0,
	val width: Int = 0,
	val height: Int = 0,
	val zone: Int = 0,
	val x: Int,
	val y: Int,
	val allowedSsrs: List<String> = mutableListOf(),
	val properties: List<SeatPropertyV2> = mutableListOf(),
	val availabilityPerPassenger: Map<String, Int> = mapOf(),
) {
	fun isAvailable(passengerKey: String?): Boolean {
		if (passengerKey != null) {
			// With a passenger key, only that passenger's entry counts, and a missing key gives
			// false even when the seat-level availability is open.
			availabilityPerPassenger[passengerKey]?.let {
				return it == SeatStatusV2.Open.value
			} ?: return false
		} else {
			return availability == SeatStatusV2.Open.value
		}
	}

	fun isAisleSeat(): Boolean = properties.any { it.code == "AISLE" && it.value }
	/**
	 * Inverted check: a seat with no NCHILD property, or one whose flag is false, allows children.
	 */
	fun isChildAllowed(): Boolean = !properties.any { it.code == "NCHILD" && it.value }
	fun isDisabilityAllowed(): Boolean = properties.any { it.code == "DISABIL" && it.value }
	/**
	 * Any type other than 1, including the default 0, counts as equipment.
	 */
	fun isEquipment(): Boolean = type != 1
	fun isExitRowSeat(): Boolean = properties.any { it.code == "EXITROW" && it.value }
	fun isLegroomSeat(): Boolean = properties.any { it.code == "LEGROOM" && it.value }
	fun isReclineSeat(): Boolean = properties.any { it.code == "RECLINE" && it.value }
	fun isWindowSeat(): Boolean = properties.any { it.code == "WINDOW" && it.value }
	fun isWingSeat(): Boolean = properties.any { it.code == "WING" && it.value }

	/**
	 * Needs a true INFANT property and a seat-level availability that is not soft-blocked;
	 * per-passenger availability is never consulted here.
	 */
	fun isInfantAllowed(): Boolean =
		properties.any { it.code == "INFANT" && it.value } && availability != SeatStatusV2.SoftBlocked.value
}
