/*
 * Matches SSRs that carry no references at all.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSR

object NoReferencesFilter : (SSR) -> Boolean {
    override fun invoke(it: SSR): Boolean {
        return it.references.isEmpty()
    }
}
