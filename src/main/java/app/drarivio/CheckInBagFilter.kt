/*
 * Accepts an SSR only if its group is the check-in bag group code and BaggageRules lists its code.
 */
package app.drarivio

import app.util.BaggageRules
import app.util.SsrGroupType
import com.pritarel.tma.base.models.ssr.SSR

object CheckInBagFilter : (SSR) -> Boolean {
    override fun invoke(it: SSR): Boolean {
        return it.group == SsrGroupType.CHECK_IN_BAG.code() && BaggageRules.codes().contains(it.code)
    }
}
