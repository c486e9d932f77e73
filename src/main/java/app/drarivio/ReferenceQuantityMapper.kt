/*
 * A bundled reference counts as 1 whatever its stored quantity, so bundled quantity 0 gives 1.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

object ReferenceQuantityMapper : (SSRReference) -> Int {
    override fun invoke(it: SSRReference): Int {
        return if (it.isIncludedInBundle) 1 else it.quantity
    }
}
