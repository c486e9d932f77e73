/*
 * Ties a passenger to a journey or segment together with a price, a quantity and cart flags.
 * isSame finds matching entries. copy(quantity) builds an entry with its own SSRPrice and the
 * given quantity. copyReference keeps the same price object and quantity. Both copies set dummy to
 * false.
 */
package com.pritarel.tma.base.models.ssr

/**
 * Passenger and references are constructor properties, so equality and copy include them.
 */
data class SSRReference(
    val passengerNumber: Int?,
    val journeyReference: String? = null,
    val segmentReference: String?,
    var isPresentInCart: Boolean?,
    val isIncludedInBundle: Boolean = false,
    val price: SSRPrice = SSRPrice(),
    var quantity : Int = 1,
    var dummy: Boolean = false
) {

    // Matches on the passenger plus either reference; a reference-less query only matches a reference-less entry.
    fun isSame(passengerNumber: Int, journeyReference: String? = null, segmentReference: String?  = null) : Boolean {
        // A null passengerNumber on this entry never matches.
        return if (this.passengerNumber != null && this.passengerNumber == passengerNumber) {
            if ((journeyReference != null && journeyReference == this.journeyReference) || (segmentReference != null &&
                        segmentReference == this.segmentReference)) {
                true
            }
            else {
                // For example, passenger 1 with no references matches an entry for passenger 1
                // with both references null, but not one that holds a segment reference.
                this.passengerNumber == passengerNumber && journeyReference == null && segmentReference == null && this.journeyReference == null && this.segmentReference == null
            }
        } else {
            false
        }
    }

    fun copy(quantity: Int) = run {
        // A fresh SSRPrice is filled field by field, so changing the copy's mutable price leaves
        // this entry's price unchanged.
        val copiedPrice = SSRPrice()
        copiedPrice.currency = price.currency
        copiedPrice.total = price.total
        copiedPrice.basePrice = price.basePrice
        copiedPrice.taxesAndFees = price.taxesAndFees
        SSRReference(
                this.passengerNumber,
                this.journeyReference,
                this.segmentReference,
                isPresentInCart,
                this.isIncludedInBundle,
                copiedPrice,
                quantity,
                false
        )
    }

    fun copyReference() = run {
        // Reuses this.price, so a change to the copy's price fields also shows here.
        SSRReference(
                this.passengerNumber,
                this.journeyReference,
                this.segmentReference,
                isPresentInCart,
                this.isIncludedInBundle,
                this.price,
                this.quantity,
                false
        )
    }
}
