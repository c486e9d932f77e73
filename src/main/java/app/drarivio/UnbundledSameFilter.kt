/*
 * Like an isSame match on quantity, journey and code, but references included in a bundle are
 * always rejected.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

class UnbundledSameFilter(val quantity: Int, val journeyRef: String, val code: String) : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return it.isSame(quantity, journeyRef, code) && !it.isIncludedInBundle
    }
}
