/*
 * Tests whether an SSR has an empty list of references.
 */
package app.booking3

import com.pritarel.tma.base.models.ssr.SSR

object UnreferencedSsrPredicate : Function1<SSR, Boolean> {
    override fun invoke(ssr: SSR): Boolean {
        return ssr.references.isEmpty()
    }
}
