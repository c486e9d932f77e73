/*
 * Maps an SSR to its references list, for flattening references across SSRs.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRReference

object ReferencesSelector : (SSR) -> List<SSRReference> {
    override fun invoke(it: SSR): List<SSRReference> {
        return it.references
    }
}
