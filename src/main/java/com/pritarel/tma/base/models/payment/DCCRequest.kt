/*
 * The total is a BigDecimal, keeping exact decimal amounts, unlike Double.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class DCCRequest(
    val accountNumber: String,
    val total: BigDecimal,
    val currencyCode: String,
    val type: String,
)
