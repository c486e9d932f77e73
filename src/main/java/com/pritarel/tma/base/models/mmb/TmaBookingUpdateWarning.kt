/*
 * Holds one mutable warning text string for a booking update result.
 */
package com.pritarel.tma.base.models.mmb

data class TmaBookingUpdateWarning (
		var warningText: String
)
