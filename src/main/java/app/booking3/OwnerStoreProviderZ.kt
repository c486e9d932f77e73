package app.booking3

import androidx.fragment.app.K_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Reads the store from the owner, scoping view models to that owner.
 */
class OwnerStoreProviderZ(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    // K_2.a resolves the lazily created owner
    override fun invoke(): ViewModelStore = K_2.a(ownerLazy).viewModelStore
}
