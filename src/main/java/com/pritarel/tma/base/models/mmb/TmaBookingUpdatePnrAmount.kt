/*
 * Groups cost, balance and segment totals for a booking update; currency amounts are BigDecimal,
 * while point and segment counts are Int.
 */
package com.pritarel.tma.base.models.mmb

import java.math.BigDecimal

data class TmaBookingUpdatePnrAmount (
		var alternateCurrencyBalanceDue: BigDecimal,
		var alternateCurrencyCode: String,
		var authorizedBalanceDue: BigDecimal,
		var balanceDue: BigDecimal,
		var passiveSegmentCount: Int,
		var pointsBalanceDue: Int,
		var segmentCount: Int,
		var totalCost: BigDecimal,
		var totalPointCost: Int
)
