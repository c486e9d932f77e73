/*
 * Bundles error, warning and success parts with a list of other service information, all declared
 * non-null.
 */
package com.pritarel.tma.base.models.mmb

import java.util.ArrayList

data class TmaBookingUpdateResponseData (
		var error: TmaBookingUpdateError,
		var otherServiceInformation: ArrayList<TmaOtherServiceInformations>,
		var success: TmaBookingUpdateSuccess,
		var warning: TmaBookingUpdateWarning
)
