/*
 * Holds a fee's prices keyed by currency and reads them as BigDecimal, giving zero for a currency
 * with no price.
 */
package com.pritarel.tma.base.models.content

import java.math.BigDecimal

data class FeeFirestore(
	var name: String = "",
	var fallbackName: String = "",
	var id: String = "",
	var code: String = "",
	var price: Map<String, Double> = emptyMap()
) {
	/**
	 * Builds from the exact binary value of the double, so 0.1 becomes 0.1000000000000000055...,
	 * whereas bigDecimalPriceForCurrency parses its text and gives 0.1.
	 */
	fun priceForCurrency(currency: String): BigDecimal = BigDecimal(price[currency] ?: 0.0)
	fun bigDecimalPriceForCurrency(currency: String): BigDecimal =
		price[currency]?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO

}
