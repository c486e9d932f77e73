/*
 * Predicate that accepts SSR references with zero quantity that are not included in a bundle.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSRReference

private object UnbundledZeroQuantityFilter : (SSRReference) -> Boolean {
    override fun invoke(ssr: SSRReference) = ssr.quantity == 0 && !ssr.isIncludedInBundle
}
