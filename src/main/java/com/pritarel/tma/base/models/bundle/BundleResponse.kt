/*
 * Wraps the list of bundles; the list itself is non-null.
 */
package com.pritarel.tma.base.models.bundle

data class BundleResponse(
    val bundle: List<BundleModel>
)
