/*
 * Pairs the record locator string with the updated booking's amounts.
 */
package com.pritarel.tma.base.models.mmb

data class TmaBookingUpdateSuccess (
		var pnramount: TmaBookingUpdatePnrAmount,
		var recordLocator: String
)
