/*
 * Holds a product's name, prices, fares and availability, checks stock against a requested
 * quantity, and takes its currency from the first passenger price, or from a default PaxPrice when
 * there are none.
 */
package com.pritarel

import com.pritarel.tma.base.models.annotations.Exclude
import com.pritarel.tma.base.models.shared.Availability

data class Product(
    val name: String = "",
    val displayPrice: PaxPrice = PaxPrice(),
    val paxPrices: MutableList<PaxPrice> = mutableListOf(),
    val fares: MutableList<Fare> = mutableListOf(),
    val availability: Availability = Availability()
) {
    @Exclude
    var order: Int = 0

    fun isAvailable(quantity: Int): Boolean {
        // Equal counts pass, so 3 units with quantity 3 returns true.
        return availability.units >= quantity
    }

    fun getCurrency() : String {
        return getFirstPaxPriceOrDefault().currency
    }

    fun getFirstPaxPriceOrDefault() : PaxPrice {
        if (paxPrices.isNotEmpty()) {
            return paxPrices.first()
        }

        // A fresh default is returned and is not added to paxPrices.
        return PaxPrice()
    }
}
