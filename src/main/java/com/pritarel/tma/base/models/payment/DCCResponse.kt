/*
 * Each rate and amount comes both as a BigDecimal and as a string.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class DCCResponse(
    val dccAvailable: Boolean,
    val dccRateValue: BigDecimal,
    val dccRateValueString: String,
    val dccCurrency: String,
    val dccAmount: BigDecimal,
    val dccAmountString: String
)
