/*
 * Keeps SSRs whose code exactly equals one of the four listed codes, with case counting.
 */
package app.booking3

import com.pritarel.tma.base.models.ssr.SSR

object SpecialDocumentSsrFilter : Function1<SSR, Boolean> {
    override fun invoke(ssr: SSR): Boolean {
        return ssr.code == "MXVD" || ssr.code == "DNI" || ssr.code == "MXVI" || ssr.code == "UKIN"
    }
}
