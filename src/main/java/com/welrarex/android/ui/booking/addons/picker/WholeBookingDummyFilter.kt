/*
 * Predicate that accepts an SSR reference only when its dummy flag is true.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSRReference

private object WholeBookingDummyFilter : (SSRReference) -> Boolean {
    override fun invoke(ssr: SSRReference) = ssr.dummy
}
