package app.flight

import androidx.fragment.app.Fragment
import hb.l_2
import n0.a_2

class RequireActivityCreationExtras(
    internal val extrasProducer: Function0<a_2?>?,
    internal val fragment: Fragment
) : l_2<a_2>(0), Function0<a_2> {

    /**
     * The caller's extras win when the producer exists and returns non-null; otherwise the
     * activity defaults are used.
     */
    override fun invoke(): a_2 {
        val function = extrasProducer
        if (function != null) {
            val creationExtras = function.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
