/*
 * Membership tier with nested Offers and a price map; every offer figure is a String.
 */
package com.pritarel.tma.base.models.membership

data class FlyoneCLubMembership(
    var id: String,
    var code: String,
    var name: String,
    var offers: Offers,
    var price: Map<String, String>
) {
    data class Offers(
        val paxCount: String,
        val segmentDiscount: String,
        val serviceDiscount: String
    )
}
