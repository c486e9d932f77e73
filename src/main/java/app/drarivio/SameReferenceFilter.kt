/*
 * Matches references that isSame reports as equal for the given quantity and journey reference.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

class SameReferenceFilter(val quantity: Int, val journeyRef: String) : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return it.isSame(quantity, journeyRef)
    }
}
