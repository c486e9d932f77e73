/*
 * Holds one tax or service charge line with its amount, code, count and optional key.
 */
package com.pritarel.tma.base.models.flight

import java.math.BigDecimal

data class TaxesAndService(
    var amount: BigDecimal,
    var code: String,
    var count: Int,
    var key: String?
)
