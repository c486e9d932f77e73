package app.flight

import Wa.f_2
import androidx.fragment.app.K_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import hb.l_2
import n0.a_2

class OwnerCreationExtrasLambda(
    internal val extrasProducer: Function0<a_2?>?,
    internal val ownerDelegate: f_2<ViewModelStoreOwner>
) : l_2<a_2>(0), Function0<a_2> {

    /**
     * Order is caller extras first, then the owner's defaults, then the empty extras; a null at
     * any step falls through.
     */
    override fun invoke(): a_2 {
        val function = extrasProducer
        if (function != null) {
            val creationExtras = function.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        val owner = K_2.a(ownerDelegate)
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
        val defaultExtras = factoryOwner?.defaultViewModelCreationExtras
        // Falls back to the empty extras when the owner provides none
        return defaultExtras ?: a_2.a_3.b
    }
}
