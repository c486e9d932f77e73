/*
 * Holds one mutable error text string for a booking update result.
 */
package com.pritarel.tma.base.models.mmb

data class TmaBookingUpdateError (
		var errorText: String
)
