/*
 * Lists four flows: check-in, MMB, cancel and change flight.
 */
package com.pritarel.tma.base.models.mmb

enum class TmaMMBFlow {
	CHECKIN,
	MMB,
	CANCEL,
	CHANGE_FLIGHT
}
