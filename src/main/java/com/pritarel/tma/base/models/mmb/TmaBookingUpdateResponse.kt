/*
 * Wraps the booking update data in one mutable, non-null property.
 */
package com.pritarel.tma.base.models.mmb

data class TmaBookingUpdateResponse (
		var bookingUpdateResponseData: TmaBookingUpdateResponseData
)
