/*
 * Two BigDecimal amounts read by Gson and kept exact rather than floating; each stays zero when
 * its key is absent.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PriceBreakdown(
	@SerializedName("priceExc")
	var priceExc: BigDecimal = BigDecimal.ZERO,
	@SerializedName("priceInc")
	var priceInc: BigDecimal = BigDecimal.ZERO
)
