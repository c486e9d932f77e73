/*
 * Keeps only SSRs whose reference list is empty.
 */
package app.booking3

import com.pritarel.tma.base.models.ssr.SSR

object UnreferencedSsrFilter : Function1<SSR, Boolean> {
    override fun invoke(ssr: SSR): Boolean {
        return ssr.references.isEmpty()
    }
}
