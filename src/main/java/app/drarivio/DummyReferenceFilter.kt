/*
 * Keeps only SSR references whose dummy flag is exactly true.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

object DummyReferenceFilter : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return it.dummy == true
    }
}
