/*
 * Matches references with quantity 0 that are not included in a bundle.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

object ZeroQuantityFilter : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return it.quantity == 0 && !it.isIncludedInBundle
    }
}
