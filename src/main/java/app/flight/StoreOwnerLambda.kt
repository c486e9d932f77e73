package app.flight

import androidx.lifecycle.ViewModelStoreOwner
import hb.l_2

class StoreOwnerLambda(
    internal val ownerProducer: Function0<ViewModelStoreOwner>
) : l_2<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    /**
     * Calls the producer every time; no result is cached here.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
