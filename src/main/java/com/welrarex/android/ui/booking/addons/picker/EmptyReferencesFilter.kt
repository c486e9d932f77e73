/*
 * Predicate that accepts an SSR only when its references list is empty.
 */
package com.welrarex.android.ui.booking.addons.picker

import com.pritarel.tma.base.models.ssr.SSR

private object EmptyReferencesFilter : (SSR) -> Boolean {
    override fun invoke(ssr: SSR) = ssr.references.isEmpty()
}
