/*
 * Holds one flight search (form, result, a stored lowest price and a fetching flag) and derives
 * the cheapest inbound and outbound prices from the result. Each derived getter walks every
 * product of every journey in one direction, skips products failing its filter, and keeps the
 * smallest-total displayPrice, starting from an empty PaxPrice. Outbound getters check
 * availability against the form's ticket total, while inbound ones only require non-empty
 * paxPrices.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.PaxPrice
import com.pritarel.Product

import java.math.BigDecimal

data class SearchItem(
    val searchFlightForm: SearchFlightForm = SearchFlightForm(),
    var searchResult: SearchResult = SearchResult(),
    var lowestPrice: PaxPrice = PaxPrice(),
    var isFetching: Boolean = false
) {
    // A zero total means no price has been picked yet.
    val lowestInboundPrice: PaxPrice
        get() {
            // This local shadows the stored lowestPrice property, so these getters never read or
            // change it, and each access recomputes from searchResult.
            var lowestPrice = PaxPrice()

            this.searchResult.inbound.forEach { journey ->
                journey.products.filter { it.paxPrices.isNotEmpty() }.forEach {
                    // Strict < keeps the first product seen among equal totals: with totals 120,
                    // 90, 90, the 120 replaces the empty start, the first 90 replaces it, and the
                    // second 90 is not below 90.
                    if (lowestPrice.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice < lowestPrice.totalPrice) {
                        lowestPrice = it.displayPrice
                    }
                }
            }

            return lowestPrice
        }

    val lowestInboundRegularPrice: PaxPrice
        get() {
            var lowestPrice = PaxPrice()

            searchResult.inbound.forEach { journey ->
                val filter =
                    journey.products.filter { it.fares.first().bookingClass.length == 1 && it.paxPrices.isNotEmpty() }
                filter.forEach {
                    if (lowestPrice.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice < lowestPrice.totalPrice) {
                        lowestPrice = it.displayPrice
                    }
                }
            }

            return lowestPrice
        }

    val lowestOutboundPrice: PaxPrice
        get() {
            var lowestPrice = PaxPrice()

            this.searchResult.outbound.forEach { journey ->
                journey.products.forEach {
                    // isAvailable receives the form's ticket total, and unavailable products are
                    // skipped before any price comparison.
                    if (it.isAvailable(searchFlightForm.ticket.getTotal()) && (lowestPrice.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice < lowestPrice.totalPrice)) {
                        lowestPrice = it.displayPrice
                    }
                }
            }

            return lowestPrice
        }

    val lowestOutboundRegularPrice: PaxPrice
        get() {
            var lowestPrice = PaxPrice()

            this.searchResult.outbound.forEach { journey ->
                val filter =
                    journey.products.filter { it.fares.first().bookingClass.length == 1 }
                filter.forEach {
                    if (it.isAvailable(searchFlightForm.ticket.getTotal()) && (lowestPrice.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice < lowestPrice.totalPrice)) {
                        lowestPrice = it.displayPrice
                    }
                }
            }

            return lowestPrice
        }

    fun selector(p: Product): Int {
        return p.order
    }
}
