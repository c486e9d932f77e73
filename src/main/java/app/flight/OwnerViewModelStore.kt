package app.flight

import Wa.f_2
import androidx.fragment.app.K_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import hb.l_2

class OwnerViewModelStore(
    internal val ownerDelegate: f_2<ViewModelStoreOwner>
) : l_2<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * The owner comes from the delegate when invoked, so it must be ready at that point.
     */
    override fun invoke(): ViewModelStore {
        return K_2.a(ownerDelegate).viewModelStore
    }
}
