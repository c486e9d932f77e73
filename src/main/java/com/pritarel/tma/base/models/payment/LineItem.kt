/*
 * Read-only line-item record; nothing checks that totals match quantity, amount and tax.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

/**
 * Callers may omit additionalFields, which then defaults to an empty map.
 */
data class LineItem(
		val itemTotal: BigDecimal,
		val name: String,
		val total: BigDecimal,
		val id: String,
		val description: String,
		val quantity: Int,
		val amount: BigDecimal,
		val tax: BigDecimal,
		val additionalFields: Map<String, String> = emptyMap()
)
