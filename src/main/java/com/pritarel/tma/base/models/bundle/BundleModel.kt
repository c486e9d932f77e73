/*
 * Describes a bundle; isEliteBundle is a body property, so equals, hashCode and copy ignore it.
 */
package com.pritarel.tma.base.models.bundle

import java.math.BigDecimal

data class BundleModel (
    val code: String?,
    val totalPrice: BigDecimal?,
    val references: List<Reference>?,
    val bundleCommercialName: String,
    var bundleId: String,
    val bundleName: String,
    val bundlePrice: BigDecimal,
    var includedAddons: List<IncludedAddon>,
    val isRecommendedBundle: Boolean,
    var isAdded: Boolean
) {
    var isEliteBundle = false

    /**
     * A null totalPrice falls back to bundlePrice: null and 20 give 20.
     */
    fun getTotalBundlePrice(): BigDecimal {
        return totalPrice ?: bundlePrice
    }
}
